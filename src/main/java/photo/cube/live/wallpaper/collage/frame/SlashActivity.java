/*
 * Start screen that records the display width, height and density in AppState, preloads an
 * interstitial ad and offers start, rate and more-apps buttons. Start opens MainActivity only once
 * write storage permission is held, then shows the interstitial if one has loaded. A denied
 * permission result opens a dialog that links to the app's settings page. Online, a web view loads
 * AppState.start plus the package name plus ".html"; offline, the web view is collapsed. Back goes
 * to MainActivity when online and asks for confirmation when offline.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class SlashActivity extends Activity {

	private WebView webView;

	private ImageView start, rate, more;

	/**
	 * Reloaded after each close so a fresh ad is ready for the next showInterstitial.
	 */
	InterstitialAd mInterstitialAd;

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.slash);

		mInterstitialAd = new InterstitialAd(this);

		mInterstitialAd.setAdUnitId(getString(R.string.interstial));

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		// Screen size and density are stored in AppState fields for use outside this activity.
		Display d = getWindowManager().getDefaultDisplay();
		Point s = new Point();
		d.getSize(s);
		AppState.width = s.x;
		AppState.height = s.y;
		AppState.density = getResources().getDisplayMetrics().density;

		// mkdirs also creates any missing parent folders; nothing here depends on its boolean
		// result.
		File file1 = new File(Environment.getExternalStorageDirectory()
				+ "/2131230783/");
		if (!file1.exists()) {
			file1.mkdirs();
		}

		start = (ImageView) findViewById(R.id.startapps123);
		rate = (ImageView) findViewById(R.id.rateus123);
		more = (ImageView) findViewById(R.id.moreappss13);

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// The main screen opens only once write permission is held. Without it, is_write
					// starts the request and the user must tap start again.
					if (is_write()) {
						// With CLEAR_TOP plus SINGLE_TOP, a MainActivity already in the task is
						// reused, and the activities above it are removed. This screen is not
						// finished, so it stays below MainActivity.
						startActivity(new Intent(SlashActivity.this,
								MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP));
						showInterstitial();
					}
					
				} catch (Exception e) {
				}

			}
		});

		rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The market: scheme needs an app that handles it; without one, startActivity
				// throws ActivityNotFoundException and the toast is shown instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SlashActivity.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse(AppState.moreApps);
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(myAppLinkToMarket);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(SlashActivity.this,
							"You don't have Google Play installed",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		try {

			webView = (WebView) findViewById(R.id.webView);

			if (AppState.isNetworkConnected(getApplicationContext())) {

				// Wide viewport with overview mode scales the page to the view's width.
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);

				webView.loadUrl(AppState.start + getPackageName() + ".html");

				// Transparent background lets the layout show behind the page.
				webView.setBackgroundColor(0x00000000);
				webView.setVisibility(View.VISIBLE);

			} else {
				// Zero height collapses the web view offline instead of leaving an empty area.
				webView.getLayoutParams().height = 0;
			}

		} catch (Exception e) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onBackPressed() {
		try {
			// Online, back skips the exit prompt and opens MainActivity while finishing this
			// screen. Offline, back asks before finishing.
			if (AppState.isNetworkConnected(getApplicationContext())) {

				Intent i = new Intent(this, MainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			} else {
				AlertDialog.Builder adb1 = new AlertDialog.Builder(this);

				adb1.setMessage("Are you sure want to Exit ?");

				adb1.setCancelable(true);

				adb1.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@SuppressLint("InlinedApi")
							@Override
							public void onClick(DialogInterface dialog, int id) {
								try {

									finish();

								} catch (Exception e) {
								}
							}
						});

				adb1.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						});

				android.app.AlertDialog alert11 = adb1.create();

				alert11.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Full-screen dialog shown after a denial. The left button only closes it. The right button
	 * opens this package's app-details settings page, where the permission can be granted by hand.
	 */
	private void take_permission() {

		final Dialog d = new Dialog(this,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.granted_permiss);
		d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		d.setCanceledOnTouchOutside(false);
		Button b1 = (Button) d.findViewById(R.id.btnleft);
		Button b2 = (Button) d.findViewById(R.id.btnright);

		b1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});

		b2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				Intent i = new Intent();
				i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri u = Uri.fromParts("package", getPackageName(), null);
				i.setData(u);
				startActivity(i);
				Toast.makeText(getApplicationContext(),
						"Please Give Permission First !!!", Toast.LENGTH_SHORT)
						.show();
			}
		});

		d.show();

	}

	/**
	 * Handles results for every request code, including the 1 sent by is_write. Only the first
	 * entry is checked, which matches the single permission requested there.
	 */
	@SuppressLint("NewApi")
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An interrupted request delivers empty results
		if (grantResults.length > 0
				&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			take_permission();
		}

	}

	/**
	 * Below Android M the permission is granted at install, so this returns true. On M and later
	 * it returns the current grant state and, when the permission is missing, starts an
	 * asynchronous request whose answer arrives in onRequestPermissionsResult.
	 */
	@SuppressLint("NewApi")
	public boolean is_write() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

				ActivityCompat
						.requestPermissions(
								SlashActivity.this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								1);
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}

	}

	private void showInterstitial() {
		// Show the ad if it's ready. Otherwise request a new one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {

			// No ad to show, so only a load is requested and the screen carries on without an
			// interstitial.
			requestNewInterstitial();
		}
	}

	/**
	 * Skipping the load while an ad is already loaded keeps a ready ad from being replaced.
	 */
	private void requestNewInterstitial() {
		// Request a new ad if one isn't already loaded.
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}

	}

}
