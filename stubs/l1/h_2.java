/* Stand-in for the Google Mobile Ads SDK banner API (obfuscated names; not served here): no network, and no ad ever fills. */
package l1;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.AdSize;

/** Adaptive banner sizes. */
public final class h_2 {
    private h_2() {
    }

    /**
     * The anchored adaptive banner for the given width in dp: height in proportion to a 320x50
     * banner, at most 15% of the screen height and 90 dp, at least 50 dp.
     */
    public static AdSize a(Context context, int widthDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxHeight = Math.min(90, Math.round(dm.heightPixels / dm.density * 0.15f));
        int height = Math.max(50, Math.min(maxHeight, Math.round(widthDp * 50f / 320f)));
        return new AdSize(widthDp, height);
    }
}
