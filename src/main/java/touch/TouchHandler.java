/*
 * Picks the original image by screen number: 2 reads the background filter's previewImageView and
 * 3 the cube photo screen's originalView, each after casting the activity it was given. It shows
 * that image on a press and hides it on release or cancel.
 */
package touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityBackgroundFilter;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCubePhotoFilterEffects;

/** Compare button of a filter screen (2 background, 3 cube photo): the original shows while it is held. */
public class TouchHandler implements View.OnTouchListener {

    private final int screen;
    private final Activity activity;

    public TouchHandler(int screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView original;
        switch (screen) {
            case 2:
                original = ((RJDActivityBackgroundFilter) activity).previewImageView;
                break;
            case 3:
                original = ((RJDActivityCubePhotoFilterEffects) activity).originalView;
                break;
            default:
                // For any other number the touch is left unhandled.
                return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            original.setVisibility(View.VISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            original.setVisibility(View.INVISIBLE);
        }
        // Consuming the down is what makes the later up or cancel reach this listener; a cancel
        // hides the original too, so it can't stay visible.
        return true;
    }
}
