/*
 * Opens the main screen from the background picker, then finishes the picker so that back does not
 * return to it.
 */
package callbacks;

import android.content.Intent;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubeBackground;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityStartAppMainScreen;

/** Back on the background picker: returns to the main screen. */
public class BackPressAction implements Runnable {

    private final RJDActivityChangeCubeBackground activity;

    public BackPressAction(RJDActivityChangeCubeBackground activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, RJDActivityStartAppMainScreen.class);
        // If a main screen is already in the task, the activities above it are closed instead of
        // another copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
