/* Stand-in for the Google Mobile Ads SDK banner API (obfuscated names; not served here): no network, and no ad ever fills. */
package l1;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

/** A banner view; the stand-in stays empty and reports each load as failed. */
public class j_2 extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener listener;
    private g_2 request;

    public j_2(Context context) {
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
    public g_2 getRequest() {
        return request;
    }

    /** Loads a banner for the request: the stand-in never fills, so the listener hears of a failure. */
    public void a(g_2 request) {
        this.request = request;
        post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
