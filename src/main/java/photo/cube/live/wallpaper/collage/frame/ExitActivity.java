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

/**
 * Exit screen that shows a web page when online and offers two buttons: close this screen, or open
 * MoreAppsActivity.
 */
public class ExitActivity extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	private Button Exitapps, Reteunsapps;
	private WebView Webviews;

 @SuppressLint("SetJavaScriptEnabled")
 @Override
 protected void onCreate(Bundle savedInstanceState) 
 {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.c959);
  
  
  
  
  try{
		Webviews = (WebView) findViewById(R.id.webView);

		// When offline the WebView is hidden, so the layout shows only the buttons.
		if (AppState.isNetworkConnected(getApplicationContext())) {
			Webviews.getSettings().setJavaScriptEnabled(true);
			Webviews.getSettings().setLoadWithOverviewMode(true);
			Webviews.getSettings().setUseWideViewPort(true);

			// The page name is AppUtils.exit followed by this package name and ".html", so each
			// app package gets its own page.
			Webviews.loadUrl(AppState.exit+getPackageName()+".html");

			Webviews.setBackgroundColor(Color.TRANSPARENT);
			Webviews.setVisibility(View.VISIBLE);

		} else {
			Webviews.setVisibility(View.GONE);
		}

	} catch (Exception e) {
	}
  
  
  
  Exitapps = (Button) findViewById(R.id.Exitapps);
  Reteunsapps = (Button) findViewById(R.id.Reteunsapps);

  Exitapps.setOnClickListener(new OnClickListener() {

   @Override
   public void onClick(View v) {
	   
	   finish();

   }
  });

  Reteunsapps.setOnClickListener(new OnClickListener() {

   @SuppressLint("InlinedApi")
@Override
   public void onClick(View v) {

	   Intent Exit = new Intent(ExitActivity.this.getApplicationContext(),
				MoreAppsActivity.class);
		Exit.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		Exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(Exit);
		// Finishing after the start keeps Back from returning to this screen.
		finish();
		
		
   }
   
  });


 }

}
