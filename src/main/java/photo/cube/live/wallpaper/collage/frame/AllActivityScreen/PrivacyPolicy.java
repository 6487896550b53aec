/*
 * Shows the privacy policy from an HTML file bundled in the app assets, in a fullscreen WebView
 * with JavaScript enabled. onCreate inflates the layout, binds the back image to
 * ScreenClickListener with code 6 and calls loadContent. loadContent shows the progress bar,
 * configures the viewport and installs PrivacyWebViewClient before loading the page. The system
 * back key and the action-bar home item both go to onBackPressed, which opens
 * RJDActivityStartAppMainScreen and finishes. The WebView is paused and resumed along with the
 * activity.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import listeners.ScreenClickListener;
import androidx.appcompat.app.AppCompatActivity;

import web.PrivacyWebViewClient;

import photo.cube.live.wallpaper.collage.frame.R;

public class PrivacyPolicy extends AppCompatActivity {
    public ImageView backButton;
    public ProgressBar progressBar;
    public WebView webView;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(PrivacyPolicy.this, RJDActivityStartAppMainScreen.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_privacy_policy);
        backButton = findViewById(R.id.Move_BackButton);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);
        backButton.setOnClickListener(new ScreenClickListener(6, this));
        // If any setup step throws, the exception is discarded and the activity stays open with
        // whatever content loaded.
        try {
            webView.setClickable(true);
            webView.setFocusableInTouchMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            loadContent();
        } catch (Exception unused) {
        }
    }

    public final void loadContent() {
        // The visibility is set only when the bar is not already showing.
        if (!progressBar.isShown()) {
            progressBar.setVisibility(View.VISIBLE);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport zooms the page out so it fits the screen
        // width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new PrivacyWebViewClient(2, this));
        webView.loadUrl("file:///android_asset/videomixer.html");
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home item is handled here; every other item falls through to the superclass.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public final void  onPause(){
        // The WebView is paused before the activity's own pause, and resumed only after
        // super.onResume.
        webView.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
