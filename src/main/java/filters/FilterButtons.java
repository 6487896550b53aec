package filters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityBackgroundFilter;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCubePhotoFilterEffects;

/** The filter buttons of both filter screens: their previews and clicks. */
public final class FilterButtons {
    /** Filter code of each filter button index (index 7 is not used). */
    private static final int[] FILTER_CODES = {57, 59, 16, 65, 67, 68, 69, 0, 18, 21, 22, 23, 48, 49,
            53, 54, 55, 4, 13, 14, 2, 10, 9, 8, 17, 20};

    /** Shows a preview on a filter button, then sets the renderer to the next preview's filter. */
    public static void showPreview(Button button, Drawable preview, Context context, int code, FilterRenderer renderer) {
        button.setBackground(preview);
        renderer.setFilter(FilterCatalog.filterFor(context, code));
    }

    /** A click on the button applies the filter of its index on the background filter screen. */
    public static void applyOnClick(final RJDActivityBackgroundFilter activity, final int index, Button button) {
        button.setOnClickListener(v ->
                RJDActivityBackgroundFilter.applyFilter(activity, FilterCatalog.filterFor(activity, FILTER_CODES[index])));
    }

    /** A click on the button applies the filter of its index on the cube-photo filter screen. */
    public static void applyOnClick(final RJDActivityCubePhotoFilterEffects activity, final int index, Button button) {
        button.setOnClickListener(v ->
                RJDActivityCubePhotoFilterEffects.setFilter(activity, FilterCatalog.filterFor(activity, FILTER_CODES[index])));
    }
}
