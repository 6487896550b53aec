/*
 * Shows the name-entry screen. EnterNameClickHandler instances with indices 0 and 1 handle the
 * save and back buttons. The system back key opens RJDActivityStartAppMainScreen and finishes this
 * activity.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import handlers.EnterNameClickHandler;

import photo.cube.live.wallpaper.collage.frame.R;

public class RJDActivityEnterNameTextLive extends Activity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rjdcube_enter_name_layout);
		findViewById(R.id.rll_app_save_btn).setOnClickListener(new EnterNameClickHandler(this,0));
		findViewById(R.id.rjd_backbtn).setOnClickListener(new EnterNameClickHandler(this,1));
	}

	@Override
	public final void onBackPressed() {
		// Starts the main screen explicitly and finishes, so Back always lands there whatever the
		// back stack holds.
		Intent back_home_screen = new Intent(RJDActivityEnterNameTextLive.this,RJDActivityStartAppMainScreen.class);
		startActivity(back_home_screen);
		finish();
	}
}
