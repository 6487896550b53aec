/* Stand-in for the Google Mobile Ads SDK (not served here): no network, and no ad ever fills. */
package com.google.android.gms.ads;

/** Told what became of an ad; every method does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
