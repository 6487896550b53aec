/*
 * Builds and loads an AdMob banner that asks to be shown collapsible at the bottom, inside a
 * layout inflated from XML. Like the plain banner view, it inflates the shared container, hides
 * the loading panel and sizes an anchored adaptive banner from the screen width in dp. It takes
 * the unit id from the same string resource, but stores it in CollapsibleBannerAdConfig. The
 * request carries an AdMob network-extras bundle, and the listener is built with mode 1, so the
 * listener can tell this banner apart from the plain one.
 */
package photo.cube.live.wallpaper.collage.frame.AdmobApplovin;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;


import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.BannerAdListener;
import ads.CollapsibleBannerAdConfig;

import photo.cube.live.wallpaper.collage.frame.R;

public class BannerAdsViewCollapsible extends LinearLayout {
    public BannerAdsViewCollapsible(Context context, AttributeSet attrs) {
        super(context, attrs);
        View v = LayoutInflater.from(context).inflate(R.layout.banner_ad_container, this);
        final LinearLayout loading = (LinearLayout) v.findViewById(R.id.loading);
        final LinearLayout adContainer= (LinearLayout) v.findViewById(R.id.adContainer);
        loading.setVisibility(GONE);
        final AdView myBannerView = new AdView(context);
        // This overwrites the shared static id, so the last collapsible banner built sets the
        // value other readers see.
        CollapsibleBannerAdConfig.adUnitId=context.getResources().getString(R.string.banner_id);
        myBannerView.setAdUnitId(CollapsibleBannerAdConfig.adUnitId);
        Log.d("native_id",CollapsibleBannerAdConfig.adUnitId+"");
        adContainer.removeAllViews();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Screen pixels are converted to dp and truncated because the adaptive size call expects a
        // dp width, e.g. 720 px / 2.0 = 360 dp.
        int adWidth = (int)(outMetrics.widthPixels / density);
        myBannerView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context,adWidth));
        // Add the ad to a layout or view hierarchy.
        adContainer.addView(myBannerView);
        Bundle admobExtra = new Bundle();
        // Request a collapsible banner anchored at the bottom
        admobExtra.putString("collapsible", "bottom");

        // The extras bundle is attached for AdMobAdapter only, so the collapsible key reaches the
        // AdMob adapter and no other network.
        AdRequest.Builder extrasBuilder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, admobExtra);
        AdRequest adRequest = extrasBuilder.build();

        BannerAdListener bannerAdListener = new BannerAdListener(myBannerView, loading, adContainer, 1);
        myBannerView.loadAd(adRequest);
        // Set the AdListener to handle different ad events.
        myBannerView.setAdListener(bannerAdListener);

    }

}
