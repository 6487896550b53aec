/*
 * Replaces the face-slot screen with the cube-photo hub: it starts the hub and then finishes
 * itself, so back from the hub does not return to the face-slot screen.
 */
package helpers;

import android.content.Intent;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubePhoto;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivitySetChangeCubePhoto;

/** Back from the face-slot screen: returns to the cube-photo hub. */
public class BackPressCallback implements Runnable {
    private final RJDActivityChangeCubePhoto activity;

    public BackPressCallback(RJDActivityChangeCubePhoto activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, RJDActivitySetChangeCubePhoto.class));
        activity.finish();
    }
}
