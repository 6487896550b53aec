/*
 * Only action 7 acts: it filters the background screen's source photo, writes it to storage, marks
 * the saved photo as the chosen background and returns to the main screen.
 */
package helpers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import filters.FilterRenderer;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityBackgroundFilter;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityStartAppMainScreen;

/** Buttons of the background filter screen; 7 = save the filtered photo as the wallpaper background. */
public class ClickHandler implements View.OnClickListener {

    private final RJDActivityBackgroundFilter activity;
    private final int action;

    public ClickHandler(RJDActivityBackgroundFilter activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 7) {
            FilterRenderer renderer = new FilterRenderer(activity);
            renderer.setFilter(activity.filter);
            Bitmap filtered = renderer.getFilteredBitmap(activity.sourceBitmap);
            // saveBitmap does not create the folder.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "FlyCube/CubePhoto").mkdirs();
            RJDActivityBackgroundFilter.saveBitmap(filtered);
            // The tile screen stores 1 to 15 under this key, so 0 stands apart from every tile and
            // selects the saved photo.
            activity.prefsEditor.putString("wallpaper_bgs", "0");
            // commit finishes the write before navigation starts.
            activity.prefsEditor.commit();
            Toast.makeText(activity, "Background change successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, RJDActivityStartAppMainScreen.class);
            // CLEAR_TOP removes any screens above an existing main screen in the task instead of
            // stacking another copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
