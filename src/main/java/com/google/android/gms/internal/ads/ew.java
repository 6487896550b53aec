package com.google.android.gms.internal.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/** Runs a screen's back action, after an interstitial when one is loaded. */
public final class ew {
    /** The action to run once the ad is closed, or at once when there is none. */
    public static Runnable i;
    public static InterstitialAd h;

    public static void a(Activity activity) {
        final Runnable action = i;
        if (h != null && h.isLoaded()) {
            h.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    action.run();
                }
            });
            h.show();
        } else {
            action.run();
        }
    }
}
