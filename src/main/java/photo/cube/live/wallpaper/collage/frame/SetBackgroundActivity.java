/*
 * Lets the user pick one of fifteen image views as a background choice, with a native ad shown
 * above them. onCreate always builds the ad view and requests an ad, but it collapses the ad
 * container to zero height when there is no network. Tapping image n stores the string form of n
 * under "wallpaper_bgs" in the private "SharePrefCube" preferences, commits it, shows a toast and
 * closes the activity. The resume, pause and destroy callbacks pass on to the ad view, so they
 * depend on onCreate having created it.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class SetBackgroundActivity extends Activity{
	/**
	 * Opened in onCreate; the editor below comes from it and is shared by all fifteen click
	 * listeners.
	 */
	private SharedPreferences sharedPref;
	private SharedPreferences.Editor prefEditor;
	/**
	 * Assigned in both branches of the network check, so it is non-null whenever the lifecycle
	 * callbacks run.
	 */
	private NativeExpressAdView mNativeExpressAdView;
	private ImageView wallbacks1, wallbacks2, wallbacks3, wallbacks4, wallbacks5,
			wallbacks6, wallbacks7, wallbacks8, wallbacks9, wallbacks10,
			wallbacks11, wallbacks12, wallbacks13, wallbacks14, wallbacks15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_bg);
		// The network check only decides whether the ad container keeps its height; both branches
		// create the ad view and load an ad.
		if (AppState.isNetworkConnected(getApplicationContext())==true) {
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
			 mNativeExpressAdView = new NativeExpressAdView(this);
			// AdSize takes width and height in density-independent pixels, so this asks for a 320
			// by 150 dp ad.
			mNativeExpressAdView.setAdSize(new AdSize(320, 150));
			mNativeExpressAdView
					.setAdUnitId(getResources().getString(R.string.natine_medium));



			AdRequest.Builder builder = new AdRequest.Builder();
			// Registers the emulator as a test device, so requests made from an emulator get test
			// ads.
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adContainer.addView(mNativeExpressAdView);
			// The request is tagged as child-directed before it is built and loaded.
			mNativeExpressAdView.loadAd(builder.tagForChildDirectedTreatment(true).build());

		}else
		{
			// Offline: the ad view is still set up but its container is collapsed
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
			mNativeExpressAdView  = new NativeExpressAdView(this);
			mNativeExpressAdView .setAdSize(new AdSize(320, 150));
			mNativeExpressAdView
					.setAdUnitId(getResources().getString(R.string.natine_medium));

			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adContainer.addView(mNativeExpressAdView);
			mNativeExpressAdView.loadAd(builder.tagForChildDirectedTreatment(true).build());
			// This edits the container's existing LayoutParams in place. That takes effect because
			// it runs in onCreate, before the first layout pass. A height of 0 means the ad takes
			// no space even if it loads later.
			LayoutParams params = adContainer.getLayoutParams();
			params.height = 0;

		}

		// Any code that reads this choice must use the same file name, "SharePrefCube", and the
		// same key, "wallpaper_bgs".
		sharedPref = getSharedPreferences("SharePrefCube", Context.MODE_PRIVATE);
		prefEditor = sharedPref.edit();

		// Each cast assumes set_bg holds an ImageView with this id. If an id is missing,
		// findViewById returns null and the matching setOnClickListener below throws.
		wallbacks1 = (ImageView) findViewById(R.id.wallbacks1);
		wallbacks2 = (ImageView) findViewById(R.id.wallbacks2);
		wallbacks3 = (ImageView) findViewById(R.id.wallbacks3);
		wallbacks4 = (ImageView) findViewById(R.id.wallbacks4);
		wallbacks5 = (ImageView) findViewById(R.id.wallbacks5);
		wallbacks6 = (ImageView) findViewById(R.id.wallbacks6);
		wallbacks7 = (ImageView) findViewById(R.id.wallbacks7);
		wallbacks8 = (ImageView) findViewById(R.id.wallbacks8);
		wallbacks9 = (ImageView) findViewById(R.id.wallbacks9);
		wallbacks10 = (ImageView) findViewById(R.id.wallbacks10);
		wallbacks11 = (ImageView) findViewById(R.id.wallbacks11);
		wallbacks12 = (ImageView) findViewById(R.id.wallbacks12);
		wallbacks13 = (ImageView) findViewById(R.id.wallbacks13);
		wallbacks14 = (ImageView) findViewById(R.id.wallbacks14);
		wallbacks15 = (ImageView) findViewById(R.id.wallbacks15);

		// The same pattern repeats for every image. It stores the image's one-based number as a
		// string, so image 1 stores "1" and image 15 stores "15".
		wallbacks1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "1");
				// commit writes synchronously, so the choice is already saved by the time finish
				// closes the activity. Its boolean result is ignored here.
				prefEditor.commit();
				// The toast uses the application context, so it stays on screen after the activity
				// finishes.
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				// Finishing right after saving means one tap both picks the background and returns
				// to the previous screen.
				finish();
			}
		});
		wallbacks2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "2");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "3");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "4");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "5");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "6");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "7");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});
		wallbacks8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "8");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "9");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From here on the values have two digits, such as "10". Readers must compare the
				// whole string, not its first character, or "1" and "10" would look alike.
				prefEditor.putString("wallpaper_bgs", "10");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "11");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "12");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "13");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks14.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prefEditor.putString("wallpaper_bgs", "14");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

		wallbacks15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The highest value this activity can store is "15". No tap ever writes anything
				// outside "1" to "15".
				prefEditor.putString("wallpaper_bgs", "15");
				prefEditor.commit();
				Toast.makeText(getApplicationContext(),
						"Background change successfully", Toast.LENGTH_SHORT)
						.show();
				finish();

			}
		});

	}
	@Override
	public void onResume() {
		super.onResume();
		// Restarts the ad view's refresh after the activity itself has resumed.
		mNativeExpressAdView.resume();

	}
	@Override
	public void onPause() {
		// Pauses the ad view before the activity pauses, so it stops working while the screen is
		// hidden.
		mNativeExpressAdView.pause();

		super.onPause();
	}
	@Override
	public void onDestroy() {

		// Releases the ad view's resources. It must not be used after this call.
		mNativeExpressAdView.destroy();
		super.onDestroy();
	}

}
