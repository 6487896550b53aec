/*
 * Routes the cube-photo hub's three buttons by the action number given at construction; any other
 * number does nothing.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import listeners.MenuClickListener;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubePhoto;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivitySetChangeCubePhoto;

/** The cube-photo hub's buttons: 0 from gallery, 1 live-wallpaper preview, 2 back. */
public class CubePhotoClickHandler implements View.OnClickListener {
    private final RJDActivitySetChangeCubePhoto activity;
    private final int action;

    public CubePhotoClickHandler(RJDActivitySetChangeCubePhoto activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // The gallery's images are loaded before the face-slot screen opens.
                // backgroundMode is then cleared so the shared flag no longer marks the background
                // flow that MenuClickListener's index 1 starts.
                GlobalAppData.instance.loadImages();
                GlobalAppData.backgroundMode = false;
                activity.startActivity(new Intent(activity, RJDActivityChangeCubePhoto.class));
                break;
            case 1:
                // Reuses the main screen's preview branch, which does not finish the activity, so
                // the hub stays open.
                new MenuClickListener(activity, 3).onClick(view);
                break;
            case 2:
                activity.onBackPressed();
                break;
        }
    }
}
