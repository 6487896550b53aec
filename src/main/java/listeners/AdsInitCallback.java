package listeners;

import com.google.android.gms.ads.MobileAds;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivitySplashScreen;

/** Ad SDK initialisation listener of the splash: when done, the splash moves on. */
public class AdsInitCallback implements MobileAds.OnInitializationCompleteListener {
    private final RJDActivitySplashScreen splash;

    public AdsInitCallback(RJDActivitySplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onInitializationComplete() {
        splash.openNextScreen();
    }
}
