/*
 * Routes each progress change of the intensity bar to the adjuster of the filter chosen on the
 * screen it serves. It then asks that screen's GPU view to render again, so the new strength shows
 * at once.
 */
package controls;

import android.app.Activity;
import android.widget.SeekBar;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityBackgroundFilter;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCubePhotoFilterEffects;

import adjust.Adjuster;

/** Intensity bar of a filter screen (1 background, 2 cube photo): hands the progress to the filter and re-renders. */
public class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {

    private final int screen;
    private final Activity activity;

    public SeekBarChangeHandler(int screen, Activity activity) {
        this.screen = screen;
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any screen code other than 1 or 2 ignores the bar; fromUser is not checked, so progress
        // set from code is applied too.
        switch (screen) {
            case 1:
                RJDActivityBackgroundFilter background = (RJDActivityBackgroundFilter) activity;
                Adjuster backgroundAdjuster = background.filterController.adjuster;
                // Null when the chosen filter has no parameter (see FilterAdjuster), and then the
                // bar changes nothing; otherwise progress 75 becomes intensity 75 / 50 = 1.5.
                if (backgroundAdjuster != null) {
                    backgroundAdjuster.adjust(progress);
                    background.gpuImageView.requestRender();
                }
                break;
            case 2:
                RJDActivityCubePhotoFilterEffects cube = (RJDActivityCubePhotoFilterEffects) activity;
                Adjuster cubeAdjuster = cube.adjuster.adjuster;
                if (cubeAdjuster != null) {
                    cubeAdjuster.adjust(progress);
                    cube.filterView.requestRender();
                }
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
