/* Stand-in for the Google Mobile Ads SDK (not served here): no network, and no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;

/** Starts the ads SDK; the stand-in has nothing to start and reports completion at once. */
public final class MobileAds {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete();
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete();
    }
}
