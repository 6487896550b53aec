package com.google.android.gms.internal.ads;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import filters.FilterRenderer;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityBackgroundFilter;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCubePhotoFilterEffects;

/** Small helpers of the current screens. */
public final class ir {
    /** Filter code of each filter button index (index 7 is not used). */
    private static final int[] FILTER_CODES = {57, 59, 16, 65, 67, 68, 69, 0, 18, 21, 22, 23, 48, 49,
            53, 54, 55, 4, 13, 14, 2, 10, 9, 8, 17, 20};

    public static String j(String first, String second) {
        return first + second;
    }

    /** Shows a preview on a filter button, then sets the renderer to the next preview's filter. */
    public static void q(Button button, Drawable preview, Context context, int code, FilterRenderer renderer) {
        button.setBackground(preview);
        renderer.setFilter(gw.e(context, code));
    }

    /** The same as q, for the cube-photo filter screen. */
    public static void r(Button button, Drawable preview, RJDActivityCubePhotoFilterEffects activity, int code,
                         FilterRenderer renderer) {
        q(button, preview, activity, code, renderer);
    }

    /** A click on the button applies the filter of its index on the background filter screen. */
    public static void u(final RJDActivityBackgroundFilter activity, final int index, Button button) {
        button.setOnClickListener(v ->
                RJDActivityBackgroundFilter.applyFilter(activity, gw.e(activity, FILTER_CODES[index])));
    }

    /** A click on the button applies the filter of its index on the cube-photo filter screen. */
    public static void v(final RJDActivityCubePhotoFilterEffects activity, final int index, Button button) {
        button.setOnClickListener(v ->
                RJDActivityCubePhotoFilterEffects.setFilter(activity, gw.e(activity, FILTER_CODES[index])));
    }
}
