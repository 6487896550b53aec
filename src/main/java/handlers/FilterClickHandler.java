/*
 * Only action 7 does anything: it renders activity.sourceBitmap through activity.currentFilter,
 * hands the result over in the static GlobalAppData.selectedBitmap and replaces this screen with
 * the face-slot screen.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import filters.FilterRenderer;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubePhoto;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCubePhotoFilterEffects;

/** Buttons of the cube-photo filter screen; 7 = done: hand the filtered photo to the face-slot screen. */
public class FilterClickHandler implements View.OnClickListener {

    private final RJDActivityCubePhotoFilterEffects activity;
    private final int action;

    public FilterClickHandler(RJDActivityCubePhotoFilterEffects activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 7) {
            FilterRenderer renderer = new FilterRenderer(activity);
            // With no filter chosen, the renderer returns a plain ARGB_8888 copy of the source.
            renderer.setFilter(activity.currentFilter);
            GlobalAppData.selectedBitmap = renderer.getFilteredBitmap(activity.sourceBitmap);
            activity.startActivity(new Intent(activity, RJDActivityChangeCubePhoto.class));
            // Finishing removes this screen from the back stack, so leaving the face-slot screen
            // does not land here again.
            activity.finish();
        }
    }
}
