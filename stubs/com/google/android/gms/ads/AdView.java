/* Stand-in for the Google Mobile Ads SDK (not served here): no network, and no ad ever fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner view; the stand-in stays empty and reports each load as failed. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The request of the last load. */
    public AdRequest getRequest() {
        return request;
    }

    /** Loads a banner for the request: the stand-in never fills, so the listener hears of a failure. */
    public void loadAd(AdRequest request) {
        this.request = request;
        post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
