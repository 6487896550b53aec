/*
 * Hosts an AdMob banner inside a layout inflated from XML and starts loading it as soon as the
 * view is built. The constructor inflates a shared container layout, hides its loading panel and
 * creates an AdView. It takes the ad unit id from a string resource and sizes the banner as an
 * anchored adaptive banner that spans the screen width. It then sends a plain request and hands
 * the AdView, the loading panel and the container to a BannerAdListener with mode 0.
 */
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


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.BannerAdListener;
import ads.BannerAdConfig;

import photo.cube.live.wallpaper.collage.frame.R;

public class BannerAdsView extends LinearLayout {
    public BannerAdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.banner_ad_container, this);
        final LinearLayout loading = (LinearLayout) v.findViewById(R.id.loading);
        final LinearLayout adContainer= (LinearLayout) v.findViewById(R.id.adContainer);
        loading.setVisibility(GONE);
        final AdView myBannerView = new AdView(context);
        // The id is written to a static field, so any other code reading BannerAdConfig.adUnitId
        // sees the most recently built banner's id.
        BannerAdConfig.adUnitId=context.getResources().getString(R.string.banner_id);
        myBannerView.setAdUnitId(BannerAdConfig.adUnitId);
        Log.d("native_id",BannerAdConfig.adUnitId+"");
        // Add the ad to a layout or view hierarchy.
        adContainer.removeAllViews();
        adContainer.addView(myBannerView);
        AdRequest.Builder extrasBuilder = new AdRequest.Builder();
        AdRequest adRequest = extrasBuilder.build();

        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // The adaptive size API takes dp, so pixels are divided by density and truncated, e.g.
        // 1080 px / 2.625 = 411 dp.
        int adWidth = (int)(outMetrics.widthPixels / density);
        BannerAdListener bannerAdListener = new BannerAdListener(myBannerView, loading, adContainer, 0);
        myBannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,adWidth));
        myBannerView.loadAd(adRequest);
        myBannerView.setAdListener(bannerAdListener);
    }

}
