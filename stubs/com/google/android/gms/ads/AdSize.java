/* Stand-in for the Google Mobile Ads SDK (not served here): no network, and no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/** An ad's size in dp. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The anchored adaptive banner for the given width in dp: height in proportion to a 320x50
     * banner, at most 15% of the screen height and 90 dp, at least 50 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxHeight = Math.min(90, Math.round(dm.heightPixels / dm.density * 0.15f));
        int height = Math.max(50, Math.min(maxHeight, Math.round(widthDp * 50f / 320f)));
        return new AdSize(widthDp, height);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
