/*
 * Sets up the app's home screen. It first asks for storage permission on API 23 and later. If any
 * of the FlyCube folders or the six default cube photos is missing from external storage, an
 * AsyncTask copies the folders and files there from the assets. It also runs two ads: an
 * interstitial that reloads whenever it is closed, and a native ad that is shrunk to zero height
 * when offline. Three text buttons open the background editor, the photo editor or the live
 * wallpaper picker. The native ad view is created in every onCreate, because onResume, onPause and
 * onDestroy call it without a null check.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import photo.cube.wallpaper.RJDRenderGLEngine;

public class MainActivity extends Activity {
	/**
	 * Stays empty until onCreate sets it, so makeCubePhotoDir only works after onCreate.
	 */
	private String cubePhotoDir = "";

	private InterstitialAd mInterstitialAd;
	private TextView txtsetwallpaper, txtchangecubephoto, txtchangebackground;
	private Boolean isPics = false;
	/**
	 * Relative folder paths, listed parent before child because doInBackground creates them with
	 * single-level mkdir.
	 */
	private ArrayList<String> arraypics = new ArrayList<String>();
	/**
	 * Each entry is both the asset name to read and the destination path under external storage.
	 */
	private ArrayList<String> arraypics2 = new ArrayList<String>();
	/**
	 * Assigned just before the copy task starts; doInBackground reads assets through it.
	 */
	private AssetManager AM;
	
	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Repeats the storage check whatever the request code and whether or not the grant was
        // given.
        loadPhotoFromAssetsToSDCARD();
    }
	private void loadPhotoFromAssetsToSDCARD() {

		isPics = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isPics) {

			String pathcubePhoto = Environment.getExternalStorageDirectory() + "/FlyCube/";
			String fullpathcubePhoto = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/";

			String Default1 = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/mypic1.jpg";
			String Default2 = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/mypic2.jpg";
			String Default3 = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/mypic3.jpg";
			String Default4 = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/mypic4.jpg";
			String Default5 = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/mypic5.jpg";
			String Default6 = Environment.getExternalStorageDirectory() + "/FlyCube/CubePhoto/mypic6.jpg";

			File filepathcubePhoto = new File(pathcubePhoto);
			File filefullpathcubePhoto = new File(fullpathcubePhoto);

			File fileDefault1 = new File(Default1);
			File fileDefault2 = new File(Default2);
			File fileDefault3 = new File(Default3);
			File fileDefault4 = new File(Default4);
			File fileDefault5 = new File(Default5);
			File fileDefault6 = new File(Default6);

			// If any one of the eight paths is missing, all seven files are copied again, and
			// FileOutputStream truncates the photos that already exist.
			if (!filepathcubePhoto.exists() || !filefullpathcubePhoto.exists() || !fileDefault1.exists()
					|| !fileDefault2.exists() || !fileDefault3.exists() || !fileDefault4.exists()
					|| !fileDefault5.exists() || !fileDefault6.exists()) {
				AM = getAssets();
				new DefaultLoadingPics().execute();
			}

		} else {
			Toast.makeText(getApplicationContext(), "Please, Insert External Storage To Install This App.. \n Relaunch The App..", 3000).show();
		}

	}

	private NativeExpressAdView mNativeExpressAdView;

	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_manage);
		
		// From API 23 storage access needs a runtime grant, and it is asked for only while write
		// access is missing, in one request: a second one made while the first is pending is refused.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			 
			   if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			     != PackageManager.PERMISSION_GRANTED) {
			    ActivityCompat.requestPermissions(this, new String[]   {Manifest.permission.WRITE_EXTERNAL_STORAGE,
			    		Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			   }
			}
		
		// The permission request is asynchronous, so on a first launch this check can run before
		// the user answers; onRequestPermissionsResult runs it again.
		loadPhotoFromAssetsToSDCARD();
		
		// Same folder that loadPhotoFromAssetsToSDCARD checks, but as an absolute path.
		cubePhotoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FlyCube/CubePhoto/";
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstial));
		// Loading a new ad after each close keeps one ready for the next showInterstitial call.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		requestNewInterstitial();

		// Both branches build and load the same ad view, so the lifecycle methods always have an
		// object; offline, the container's height is then set to 0.
		if (AppState.isNetworkConnected(getApplicationContext())) {
			RelativeLayout adss = (RelativeLayout) findViewById(R.id.adView);
			mNativeExpressAdView = new NativeExpressAdView(this);
			// The ad size is given in dp: 320 wide by 150 high.
			mNativeExpressAdView.setAdSize(new AdSize(320, 150));
			// Set the ad unit ID for the ad view.
			mNativeExpressAdView.setAdUnitId(getResources().getString(R.string.natine_medium));
			// Create the loading ad request.
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

			// Optionally populate the ad request builder.
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

			adss.addView(mNativeExpressAdView);
			mNativeExpressAdView.loadAd(adRequestBuilder.tagForChildDirectedTreatment(true).build());

		} else {
			RelativeLayout adss = (RelativeLayout) findViewById(R.id.adView);
			mNativeExpressAdView = new NativeExpressAdView(this);
			mNativeExpressAdView.setAdSize(new AdSize(320, 150));
			// Set the ad unit ID for the ad view.
			mNativeExpressAdView.setAdUnitId(getResources().getString(R.string.natine_medium));
			// Create the loading ad request.
			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

			// Optionally populate the ad request builder.
			adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

			adss.addView(mNativeExpressAdView);
			mNativeExpressAdView.loadAd(adRequestBuilder.tagForChildDirectedTreatment(true).build());
			adss.getLayoutParams().height = 0;

		}

		txtchangebackground = (TextView) findViewById(R.id.txtphotoside3);
		txtchangecubephoto = (TextView) findViewById(R.id.txtphotoside2);
		txtsetwallpaper = (TextView) findViewById(R.id.txtphotoside1);

		txtchangebackground.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// If no interstitial is loaded yet, this click only starts a new ad load.
				startActivity(new Intent(MainActivity.this, SetBackgroundActivity.class));
				showInterstitial();
			}
		});

		txtchangecubephoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SetPhotoActivity.class));
				showInterstitial();
			}
		});

		txtsetwallpaper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Three attempts follow: a preview of RJDRenderGLEngine, then the generic live
					// wallpaper chooser, then a custom action; if all three fail, the last failure
					// is ignored.
					ComponentName component = new ComponentName(MainActivity.this, RJDRenderGLEngine.class);
					Intent i = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component);
					startActivityForResult(i, 1);
				} catch (ActivityNotFoundException e) {
					try {
						startActivityForResult(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), 1);
					} catch (ActivityNotFoundException er) {
						try {
							Intent i = new Intent();
							i.setAction("com.example.mydemo.Wallpaper_Activity");
							startActivity(i);
						} catch (ActivityNotFoundException err) {
						}
					}

				}

			}
		});

	}

	public void fillFolderList() {
		arraypics.clear();
		arraypics.add("FlyCube/");
		arraypics.add("FlyCube/back/");
		arraypics.add("FlyCube/CubePhoto/");
	}

	public void fillPhotoFileList() {
		arraypics2.clear();

		arraypics2.add("FlyCube/CubePhoto/mypic1.jpg");
		arraypics2.add("FlyCube/CubePhoto/mypic2.jpg");
		arraypics2.add("FlyCube/CubePhoto/mypic3.jpg");
		arraypics2.add("FlyCube/CubePhoto/mypic4.jpg");
		arraypics2.add("FlyCube/CubePhoto/mypic5.jpg");
		arraypics2.add("FlyCube/CubePhoto/mypic6.jpg");
		// A .nomedia file tells the Android media scanner to skip this folder, so the photos don't
		// show up in galleries.
		arraypics2.add("FlyCube/CubePhoto/.nomedia");

	}

	public class DefaultLoadingPics extends AsyncTask<Void, Void, Void> {
		// Each task's own, so a second task can't leave the first one's dialog open.
		private ProgressDialog PD;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			PD = new ProgressDialog(MainActivity.this);
			PD.setMessage("Please Wait...");
			PD.setIndeterminate(false);
			PD.setCancelable(false);
			PD.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			fillFolderList();

			// mkdir creates only one level, so this works only because parents come first in the
			// list; its result is not checked.
			for (int i = 0; i < arraypics.size(); i++) {
				String strFile = Environment.getExternalStorageDirectory() + "/" + arraypics.get(i);
				File file = new File(strFile);
				if (!file.exists()) {
					Log.e("folder", strFile);
					file.mkdir();
				}
			}

			fillPhotoFileList();

			for (int i = 0; i < arraypics2.size(); i++) {
				String path = arraypics2.get(i);

				String filesdcard = Environment.getExternalStorageDirectory() + "/" + arraypics2.get(i);
				try {
					// If an asset is missing, this throws into the outer catch, and only that file
					// is skipped.
					InputStream in = AM.open(path);
					OutputStream out;
					try {
						out = new FileOutputStream(filesdcard);
						try {
							copyAssetFile(in, out);
							in.close();
							out.flush();
							out.close();

						} catch (Exception e) {
							e.printStackTrace();
							// The partial file is deleted, so for a photo the next launch's
							// existence check sees it missing and copies it again.
							new File(filesdcard).delete();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		public void copyAssetFile(InputStream in, OutputStream out) throws IOException {
			Log.e("Copy", "copy");
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at the end of the stream, which ends the loop; for example, a
			// 2500-byte asset is written in chunks of 1024, 1024 and 452 bytes.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after every file has been tried, whether or not the copies
			// succeeded.
			PD.dismiss();
		}
	}

	/**
	 * Creates the cubePhotoDir folder along with any missing parents, and only logs the result.
	 */
	public void makeCubePhotoDir() {
		File file = new File(cubePhotoDir);
		// A folder that already exists is left alone; only the outcome is printed.
		if (file.exists() && file.isDirectory()) {
			System.out.println("Directory exist");
		} else {
			try {
				boolean result = file.mkdirs();
				if (result) {
					System.out.println("Directory created");
				} else {
					System.out.println("Directory is not created");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Shows the interstitial if it is loaded, otherwise requests a new one.
	private void showInterstitial() {
		// The null check covers calls made before onCreate has created the ad.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			requestNewInterstitial();
		}
	}

	// Requests a new interstitial unless one is already loaded.
	private void requestNewInterstitial() {
		if (!mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The ad view is paused and resumed together with the activity so it doesn't keep working
		// in the background.
		mNativeExpressAdView.resume();
	}

	
	@Override
	public void onPause() {
		mNativeExpressAdView.pause();
		super.onPause();
	}

	
	@Override
	public void onDestroy() {
		// The ad view is destroyed before super.onDestroy, while the activity is still valid.
		mNativeExpressAdView.destroy();
		super.onDestroy();
	}
}
