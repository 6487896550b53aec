/*
 * Shows an exit screen with two buttons and an optional web page. When the network is connected, a
 * WebView with JavaScript enabled loads a remote page; offline, the WebView is hidden. One button
 * just closes this screen; the other opens MoreAppsActivity and then closes this screen.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

public class ExitActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	private Button exitButton, moreAppsButton;
	private WebView webView;

 @SuppressLint("SetJavaScriptEnabled")
 @Override
 protected void onCreate(Bundle savedInstanceState) 
 {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.c959);
  
  
  
  
  // Any exception while setting up the WebView is swallowed, so the buttons below still get their
  // listeners.
  try{
		webView = (WebView) findViewById(R.id.webView);

		if (AppState.isNetworkConnected(getApplicationContext())) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);

			// The page name is AppState.exit followed by this package name and ".html", so each
			// app package gets its own page.
			webView.loadUrl(AppState.exit+getPackageName()+".html");

			// A transparent background lets the layout behind show through the loaded page.
			webView.setBackgroundColor(Color.TRANSPARENT);
			webView.setVisibility(View.VISIBLE);

		} else {
			// GONE also removes the view's space from the layout, not just its drawing.
			webView.setVisibility(View.GONE);
		}

	} catch (Exception e) {
	}
  
  
  
  exitButton = (Button) findViewById(R.id.Exitapps);
  moreAppsButton = (Button) findViewById(R.id.Reteunsapps);

  exitButton.setOnClickListener(new OnClickListener() {

   @Override
   public void onClick(View v) {
	   
	   finish();

   }
  });

  moreAppsButton.setOnClickListener(new OnClickListener() {

   @SuppressLint("InlinedApi")
@Override
   public void onClick(View v) {

	   Intent moreAppsIntent = new Intent(ExitActivity.this.getApplicationContext(),
				MoreAppsActivity.class);
		// setFlags replaces every flag, then addFlags ORs in CLEAR_TOP, so the intent carries both
		// flags.
		moreAppsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		moreAppsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(moreAppsIntent);
		// Finishing means Back from MoreAppsActivity doesn't return to this screen.
		finish();
		
		
   }
   
  });


 }

}
