package web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.PrivacyPolicy;

/** WebViewClient of the privacy policy: hides the progress bar once the page has loaded. */
public class PrivacyWebViewClient extends WebViewClient {
    private final int mode;
    private final PrivacyPolicy activity;

    public PrivacyWebViewClient(int mode, PrivacyPolicy activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
