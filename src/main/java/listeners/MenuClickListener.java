/*
 * Routes the main screen's buttons by index: 0 cube-photo hub, 1 background tiles, 2 name entry, 3
 * this app's live-wallpaper preview, 4 privacy policy, 5 the store page from
 * @string/more_apps_link. Indices 0, 1, 2 and 4 open a screen and finish the current one; 3 and 5
 * leave it open, and any other index does nothing.
 */
package listeners;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.PrivacyPolicy;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubeBackground;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityEnterNameTextLive;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivitySetChangeCubePhoto;
import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;
import photo.cube.live.wallpaper.collage.frame.WallpaperCubeService;

/** The main screen's six buttons; the index selects the target. */
public class MenuClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int index;

    public MenuClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                openScreen(new Intent(activity, RJDActivitySetChangeCubePhoto.class));
                break;
            case 1:
                // Set before the background screen opens; the cube-photo hub's gallery button sets
                // it back to false, so the flag tells which flow began last.
                GlobalAppData.backgroundMode = true;
                openScreen(new Intent(activity, RJDActivityChangeCubeBackground.class));
                break;
            case 2:
                openScreen(new Intent(activity, RJDActivityEnterNameTextLive.class));
                break;
            case 3:
                // This app's wallpaper preview; the generic chooser where the preview is missing.
                try {
                    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    // Names WallpaperCubeService as the component to preview, so the system shows
                    // this wallpaper directly.
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(activity, WallpaperCubeService.class));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The nested try turns a missing chooser into a toast instead of a crash.
                    try {
                        activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
                    } catch (ActivityNotFoundException e2) {
                        Toast.makeText(activity, "No live wallpaper picker found", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
                openScreen(new Intent(activity, PrivacyPolicy.class));
                break;
            case 5:
                // A device with no handler for the store link gets a toast.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(activity.getString(R.string.more_apps_link))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No app store found", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /** Screens that return by starting the main screen anew, so this one steps aside. */
    private void openScreen(Intent intent) {
        activity.startActivity(intent);
        // Finishing after the start means back from the new screen cannot return here; those
        // screens come back by starting the main screen again.
        activity.finish();
    }
}
