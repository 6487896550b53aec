package photo.cube.live.wallpaper.collage.frame.AdmobApplovin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.HashMap;

import l1.f_2;
import l1.g_2;
import l1.h_2;
import l1.j_2;

import ads.BannerAdListener;
import ads.BannerAdConfig;

import photo.cube.live.wallpaper.collage.frame.R;

/**
 * Inflates its own container and fills it with a banner as soon as it is built from layout.
 */
public class BannerAdsView extends LinearLayout {
    public BannerAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.banner_ad_container, this);
        final LinearLayout loading = (LinearLayout) v.findViewById(R.id.loading);
        final LinearLayout adContainer= (LinearLayout) v.findViewById(R.id.adContainer);
        HashMap adMap = BannerAdConfig.adMap;
        // The loading view is hidden before the banner is attached.
        loading.setVisibility(GONE);
        final j_2 myBannerView = new j_2(context);
        // Static shared field: the last banner view built decides the value the config holds.
        BannerAdConfig.adUnitId=context.getResources().getString(R.string.banner_id);
        myBannerView.setAdUnitId(BannerAdConfig.adUnitId);
        Log.d("native_id",BannerAdConfig.adUnitId+"");
        // Add the ad to a layout or view hierarchy.
        adContainer.removeAllViews();
        adContainer.addView(myBannerView);
        f_2 extrasBuilder = new f_2(4);
        g_2 adRequestBuilder = new g_2(extrasBuilder);

        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Width in density-independent units, truncated by the cast, for example 1080 px / 2.75 =
        // 392.
        int adWidth = (int)(outMetrics.widthPixels / density);
        // The last argument, 0, tells this plain banner apart from the collapsible one, which
        // passes 1.
        BannerAdListener bannerAdListener = new BannerAdListener(myBannerView, loading, adContainer, 0);
        myBannerView.setAdSize(h_2.a(context,adWidth));
        myBannerView.a(adRequestBuilder);
        myBannerView.setAdListener(bannerAdListener);
    }

}
