package helpers;

import android.view.View;
import android.widget.Toast;

import callbacks.BackPressAction;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubeBackground;

/** A background tile: item i (0..14) is tile ((i + 8) % 15) + 1, stored as the chosen background; then back to the main screen. */
public class ItemClickHandler implements View.OnClickListener {

    private final RJDActivityChangeCubeBackground activity;
    private final int item;

    public ItemClickHandler(RJDActivityChangeCubeBackground activity, int item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.prefsEditor.putString("wallpaper_bgs", String.valueOf((item + 8) % 15 + 1));
        activity.prefsEditor.commit();
        Toast.makeText(activity, "Background change successfully", Toast.LENGTH_SHORT).show();
        new BackPressAction(activity).run();
    }
}
