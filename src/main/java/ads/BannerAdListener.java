package ads;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

import com.google.android.gms.ads.AdView;

/** Shows a banner's container once an ad loads and collapses it when loading fails. */
public class BannerAdListener extends AdListener {
    private final AdView banner;
    private final LinearLayout loading;
    private final LinearLayout container;
    private final int kind;

    /** @param kind 0 for the plain banner, 1 for the collapsible one */
    public BannerAdListener(AdView banner, LinearLayout loading, LinearLayout container, int kind) {
        this.banner = banner;
        this.loading = loading;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        container.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d("banner_ad", (kind == 1 ? "collapsible " : "") + banner.getAdUnitId()
                + " failed to load: " + errorCode);
        container.setVisibility(View.GONE);
    }
}
