/*
 * Shows the six cube face photos and saves a replacement photo into the matching face file. A tap
 * on a change button stores the face number 1 to 6 in AppState.photonumber, opens CropActivity and
 * finishes this screen. When the screen is created again with AppState.photoPending set, onCreate
 * picks one of two routes. If AppState.cropReady is 1, it saves AppState.croppedPhoto directly;
 * otherwise PicFromGallary decodes an image path off the main thread. Either route writes the
 * bitmap to mypicN.jpg, shows it in slot N and sets "changeinsidephoto" to "true" in the
 * "SharePrefCube" preferences.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Shows the six cube face photos, stored as mypic1.jpg to mypic6.jpg under FlyCube/CubePhoto on
 * external storage. Tapping a change button records which face to edit and hands over to
 * CropActivity.
 */
public class SetPhotoActivity extends Activity implements View.OnClickListener {

	/**
	 * Face previews: slot N shows file mypicN.jpg and is the target when AppState.photonumber
	 * equals N.
	 */
	private ImageView CubePhoto1, CubePhoto2, CubePhoto3, CubePhoto4,
			CubePhoto5, CubePhoto6;

	/**
	 * Change buttons; onClick maps each one to its face number.
	 */
	private ImageView ChangePhotoCube1, ChangePhotoCube2, ChangePhotoCube3,
			ChangePhotoCube4, ChangePhotoCube5, ChangePhotoCube6;

	private static final int GALLERY_REQUEST = 3;

	/**
	 * photoDir and SavedPicPath name the same folder. saveToSdCard writes through photoDir, while
	 * onCreate reads by joining a file name onto SavedPicPath, so both must keep pointing at one
	 * place.
	 */
	private File photoDir;
	private String SavedPicPath;
	/**
	 * Kept as a field so the catch block in saveToSdCard can still reach the stream and close it
	 * after a failed write.
	 */
	private OutputStream outputStream;
	private Point screenSize;
	private NativeExpressAdView mNativeExpressAdView;
	/**
	 * Source image path taken from the intent's "path" extra; Getbitmapfrom_View reads it during
	 * the background decode.
	 */
	private String photoPath;
	/**
	 * Result of the latest background decode; Getbitmapfrom_View recycles the previous bitmap
	 * first and leaves this null when decoding fails.
	 */
	private Bitmap photoBitmap;
	private SharedPreferences prefs;
	private int picpos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_photo);

		screenSize = get_w_h();

		// Both branches build and load the same ad view; the offline branch also collapses its
		// container.
		if (AppState.isNetworkConnected(getApplicationContext())) {
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
			mNativeExpressAdView = new NativeExpressAdView(this);
			// Set the ad size and ad unit ID for the NativeExpressAdView.
			mNativeExpressAdView.setAdSize(new AdSize(320, 150));
			mNativeExpressAdView
					.setAdUnitId(getResources().getString(R.string.natine_medium));

			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adContainer.addView(mNativeExpressAdView);

			// Start loading the ad.
			mNativeExpressAdView.loadAd(adRequestBuilder.tagForChildDirectedTreatment(true).build());
		} else {
			RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView);
			mNativeExpressAdView = new NativeExpressAdView(this);
			// Set the ad size and ad unit ID for the NativeExpressAdView.
			mNativeExpressAdView.setAdSize(new AdSize(320, 150));
			mNativeExpressAdView
					.setAdUnitId(getResources().getString(R.string.natine_medium));

			AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
			adRequestBuilder
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adContainer.addView(mNativeExpressAdView);

			// Start loading the ad.
			mNativeExpressAdView.loadAd(adRequestBuilder.tagForChildDirectedTreatment(true).build());

			// The ad view is still created offline and only hidden by zero height, so onResume,
			// onPause and onDestroy can call it without a null check.
			adContainer.getLayoutParams().height = 0;
		}

		// Same preference file and "changeinsidephoto" key that all three save routes below write
		// to.
		prefs = getSharedPreferences("SharePrefCube", Context.MODE_PRIVATE);

		CubePhoto1 = (ImageView) findViewById(R.id.CubePhoto1);
		CubePhoto2 = (ImageView) findViewById(R.id.CubePhoto2);
		CubePhoto3 = (ImageView) findViewById(R.id.CubePhoto3);
		CubePhoto4 = (ImageView) findViewById(R.id.CubePhoto4);
		CubePhoto5 = (ImageView) findViewById(R.id.CubePhoto5);
		CubePhoto6 = (ImageView) findViewById(R.id.CubePhoto6);

		ChangePhotoCube1 = (ImageView) findViewById(R.id.ChangePhotoCube1);
		ChangePhotoCube1.setOnClickListener(this);
		ChangePhotoCube2 = (ImageView) findViewById(R.id.ChangePhotoCube2);
		ChangePhotoCube2.setOnClickListener(this);
		ChangePhotoCube3 = (ImageView) findViewById(R.id.ChangePhotoCube3);
		ChangePhotoCube3.setOnClickListener(this);
		ChangePhotoCube4 = (ImageView) findViewById(R.id.ChangePhotoCube4);
		ChangePhotoCube4.setOnClickListener(this);
		ChangePhotoCube5 = (ImageView) findViewById(R.id.ChangePhotoCube5);
		ChangePhotoCube5.setOnClickListener(this);
		ChangePhotoCube6 = (ImageView) findViewById(R.id.ChangePhotoCube6);
		ChangePhotoCube6.setOnClickListener(this);

		ChangePhotoCube1.setOnClickListener(this);

		photoDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/FlyCube/CubePhoto/");
		SavedPicPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/FlyCube/CubePhoto/";

		final String bitmapPath_a = SavedPicPath + "mypic1.jpg";
		final String bitmapPath_b = SavedPicPath + "mypic2.jpg";
		final String bitmapPath_c = SavedPicPath + "mypic3.jpg";
		final String bitmapPath_d = SavedPicPath + "mypic4.jpg";
		final String bitmapPath_e = SavedPicPath + "mypic5.jpg";
		final String bitmapPath_f = SavedPicPath + "mypic6.jpg";

		// decodeFile returns null for a missing or unreadable file, and setImageBitmap(null)
		// leaves that face empty, so a face never saved shows nothing.
		Bitmap mBitmap1 = BitmapFactory.decodeFile(bitmapPath_a);
		Bitmap mBitmap2 = BitmapFactory.decodeFile(bitmapPath_b);
		Bitmap mBitmap3 = BitmapFactory.decodeFile(bitmapPath_c);
		Bitmap mBitmap4 = BitmapFactory.decodeFile(bitmapPath_d);
		Bitmap mBitmap5 = BitmapFactory.decodeFile(bitmapPath_e);
		Bitmap mBitmap6 = BitmapFactory.decodeFile(bitmapPath_f);

		CubePhoto1.setImageBitmap(mBitmap1);
		CubePhoto2.setImageBitmap(mBitmap2);
		CubePhoto3.setImageBitmap(mBitmap3);
		CubePhoto4.setImageBitmap(mBitmap4);
		CubePhoto5.setImageBitmap(mBitmap5);
		CubePhoto6.setImageBitmap(mBitmap6);

		// Only runs when AppState.photoPending is set. When cropReady is 1, the bitmap already in
		// AppState.croppedPhoto is saved. Otherwise a path from the intent is decoded in the
		// background.
		try {
			if (AppState.photoPending) {
				if (AppState.cropReady == 1) {
					// A photonumber outside 1 to 6 saves nothing, but the preference below is
					// still set to "true".
					switch (AppState.photonumber) {
					case 1:
						saveToSdCard(AppState.croppedPhoto, "mypic1.jpg");
						CubePhoto1.setImageBitmap(AppState.croppedPhoto);
						break;
					case 2:
						saveToSdCard(AppState.croppedPhoto, "mypic2.jpg");
						CubePhoto2.setImageBitmap(AppState.croppedPhoto);
						break;
					case 3:
						saveToSdCard(AppState.croppedPhoto, "mypic3.jpg");
						CubePhoto3.setImageBitmap(AppState.croppedPhoto);
						break;
					case 4:
						saveToSdCard(AppState.croppedPhoto, "mypic4.jpg");
						CubePhoto4.setImageBitmap(AppState.croppedPhoto);
						break;
					case 5:
						saveToSdCard(AppState.croppedPhoto, "mypic5.jpg");
						CubePhoto5.setImageBitmap(AppState.croppedPhoto);
						break;
					case 6:
						saveToSdCard(AppState.croppedPhoto, "mypic6.jpg");
						CubePhoto6.setImageBitmap(AppState.croppedPhoto);
						break;
					default:
						break;
					}

					SharedPreferences.Editor editors1 = prefs.edit();
					editors1.putString("changeinsidephoto", "true");
					editors1.commit();
					
					// With the flag cleared, a later onCreate skips this block and shows only the
					// files on disk, which now include the saved crop.
					AppState.photoPending = false;
				} else {
					// photoPath is read from the "path" extra only when a "frame" key is also
					// present; otherwise it keeps its previous value.
					Bundle extra = getIntent().getExtras();
					if (extra != null) {
						if (extra.containsKey("frame")) {
							photoPath = extra.getString("path");
						}
					}

					// The task decodes the photoPath field itself; the argument passed to execute
					// is not read.
					PicFromGallary z1 = new PicFromGallary();
					z1.execute(photoPath);

				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Display.getSize is tried first; on platforms where that method is missing, the
	 * NoSuchMethodError falls back to the older getWidth and getHeight.
	 */
	@SuppressLint("NewApi")
	private Point get_w_h() {
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		Point size = new Point();
		try {
			display.getSize(size);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			size.x = display.getWidth();
			size.y = display.getHeight();
		}
		return size;
	}

	/**
	 * Decodes photoPath on a background thread while a LoadingDialog is shown. Back on the main
	 * thread, it saves and shows photoBitmap in the face slot given by AppState.photonumber.
	 */
	private class PicFromGallary extends AsyncTask<String, Void, Bitmap> {

		LoadingDialog pds;

		protected void onPreExecute() {
			super.onPreExecute();
			pds = new LoadingDialog(SetPhotoActivity.this);
			pds.setMessage("Please Wait...");
			pds.showDialog();
		}

		/**
		 * The bitmap is passed on through the photoBitmap field rather than the return value, so
		 * onPostExecute ignores its result argument.
		 */
		protected Bitmap doInBackground(String... URL) {
			Getbitmapfrom_View(true, photoPath);
			return null;
		}

		/**
		 * When the decode failed, photoBitmap is null: saveToSdCard leaves the file as it is, and
		 * setImageBitmap(null) clears that preview.
		 */
		protected void onPostExecute(Bitmap result) {
			switch (AppState.photonumber) {
			case 1:
				saveToSdCard(photoBitmap, "mypic1.jpg");
				CubePhoto1.setImageBitmap(photoBitmap);
				break;
			case 2:
				saveToSdCard(photoBitmap, "mypic2.jpg");
				CubePhoto2.setImageBitmap(photoBitmap);
				break;
			case 3:
				saveToSdCard(photoBitmap, "mypic3.jpg");
				CubePhoto3.setImageBitmap(photoBitmap);
				break;
			case 4:
				saveToSdCard(photoBitmap, "mypic4.jpg");
				CubePhoto4.setImageBitmap(photoBitmap);
				break;
			case 5:
				saveToSdCard(photoBitmap, "mypic5.jpg");
				CubePhoto5.setImageBitmap(photoBitmap);
				break;
			case 6:
				saveToSdCard(photoBitmap, "mypic6.jpg");
				CubePhoto6.setImageBitmap(photoBitmap);
				break;

			default:
				break;
			}

			SharedPreferences.Editor editors1 = prefs.edit();
			editors1.putString("changeinsidephoto", "true");
			editors1.commit();
			
			if (pds != null) {
				pds.dismissDialog();
			}
		}
	}

	/**
	 * Decodes photopath into photoBitmap, scaled toward the display size or a third of it for
	 * large images. Both values of check run the same steps. screenSize is recomputed first
	 * because the shrink below divides it in place, and repeated calls must not keep shrinking it.
	 */
	private void Getbitmapfrom_View(boolean check, String photopath) {

		screenSize = null;
		screenSize = get_w_h();

		if (check) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// inJustDecodeBounds reads only the image's width and height into options, without
			// allocating pixels.
			BitmapFactory.decodeFile(photoPath, options);
			// Example: a 4000 by 3000 photo on a 1080 by 1920 display has a side of at least 1500,
			// so the target becomes 360 by 640. A 1200 by 900 photo keeps the full 1080 by 1920
			// target.
			if (options.outHeight >= 1500 || options.outWidth >= 1500) {
				screenSize.x = screenSize.x / 3;
				screenSize.y = screenSize.y / 3;
			}

			// Frees the previous decode's pixels before allocating the new bitmap.
			if (photoBitmap != null) {
				photoBitmap.recycle();
				photoBitmap = null;
			}

			try {
				photoBitmap = BitmapUtils.decodeScaledBitmap(photopath, screenSize);
			} catch (OutOfMemoryError ex) {
				if (photoBitmap != null) {
					photoBitmap.recycle();
					photoBitmap = null;
					System.gc();
				}
			} catch (Exception e) {
			}

		} else {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(photoPath, options);

			if (options.outHeight >= 1500 || options.outWidth >= 1500) {
				screenSize.x = screenSize.x / 3;
				screenSize.y = screenSize.y / 3;
			}

			if (photoBitmap != null) {
				photoBitmap.recycle();
				photoBitmap = null;
			}

			try {

				photoBitmap = BitmapUtils.decodeScaledBitmap(photopath, screenSize);

			} catch (OutOfMemoryError ex) {
				if (photoBitmap != null) {
					photoBitmap.recycle();
					photoBitmap = null;
					System.gc();
				}

			} catch (Exception e) {
			}

		}

	}

	/**
	 * The face number is handed over only through AppState.photonumber. onCreate and
	 * PicFromGallary read it back when this screen is created again. An unknown view id keeps the
	 * previous number but still opens CropActivity.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ChangePhotoCube1:
			AppState.photonumber = 1;
			break;
		case R.id.ChangePhotoCube2:
			AppState.photonumber = 2;
			break;
		case R.id.ChangePhotoCube3:
			AppState.photonumber = 3;
			break;
		case R.id.ChangePhotoCube4:
			AppState.photonumber = 4;
			break;
		case R.id.ChangePhotoCube5:
			AppState.photonumber = 5;
			break;
		case R.id.ChangePhotoCube6:
			AppState.photonumber = 6;
			break;

		default:
			break;
		}

		Intent i = new Intent(this, CropActivity.class);
		startActivity(i);
		this.finish();
	}

	/**
	 * On KitKat and later this uses ACTION_PICK on the MediaStore images; on older versions it
	 * uses ACTION_GET_CONTENT. The crop extras ask for a 200 by 200 square bitmap returned inline
	 * in the result's "data" extra. The result arrives in onActivityResult under GALLERY_REQUEST.
	 */
	private void take_from_gallery() {
		Intent i;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			i = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			i = new Intent();
			i.setAction(Intent.ACTION_GET_CONTENT);
		}
		i.setType("image/*");
		i.putExtra("crop", "true");
		i.putExtra("outputX", 200);
		i.putExtra("outputY", 200);
		i.putExtra("aspectX", 1);
		i.putExtra("aspectY", 1);
		i.putExtra("scale", true);
		i.putExtra("return-data", true);
		startActivityForResult(Intent.createChooser(i, "Complete action using"),
				GALLERY_REQUEST);
	}

	/**
	 * Reads the inline "data" bitmap and saves it to the face slot given by picpos. The preference
	 * is set whenever data is non-null, even when the extras are missing. Any exception, such as a
	 * non-Bitmap "data" extra, ends in the toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			if (requestCode == GALLERY_REQUEST) {
				if (data != null) {
					Bundle extra = data.getExtras();
					if (extra != null) {
						Bitmap img1 = (Bitmap) extra.getParcelable("data");
						switch (picpos) {
						case 1:
							saveToSdCard(img1, "mypic1.jpg");
							CubePhoto1.setImageBitmap(img1);
							break;
						case 2:
							saveToSdCard(img1, "mypic2.jpg");
							CubePhoto2.setImageBitmap(img1);
							break;
						case 3:
							saveToSdCard(img1, "mypic3.jpg");
							CubePhoto3.setImageBitmap(img1);
							break;
						case 4:
							saveToSdCard(img1, "mypic4.jpg");
							CubePhoto4.setImageBitmap(img1);
							break;
						case 5:
							saveToSdCard(img1, "mypic5.jpg");
							CubePhoto5.setImageBitmap(img1);
							break;
						case 6:
							saveToSdCard(img1, "mypic6.jpg");
							CubePhoto6.setImageBitmap(img1);
							break;
						default:
							break;
						}
					}
					
					SharedPreferences.Editor editors1 = prefs.edit();
					editors1.putString("changeinsidephoto", "true");
					editors1.commit();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "Can not find image crop app",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Writes bitmap as a JPEG at quality 100 to photoDir/fileName, overwriting any existing file. Failures
	 * are printed and swallowed. photoDir is not created here. A null bitmap (a failed decode) leaves
	 * the file as it is, since opening it would already empty it.
	 */
	public void saveToSdCard(Bitmap bitmap, String fileName) {
		if (bitmap == null) return;
		try {
			outputStream = new FileOutputStream(new File(photoDir, fileName));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			try { outputStream.close(); } catch (Exception e2) {}
		}
	}

	/**
	 * mNativeExpressAdView is created on both branches of onCreate, so it is non-null here and in
	 * onPause and onDestroy.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Resume the NativeExpressAdView.
		mNativeExpressAdView.resume();
	}

	@Override
	public void onPause() {
		// Pause the NativeExpressAdView.
		mNativeExpressAdView.pause();

		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the NativeExpressAdView.
		mNativeExpressAdView.destroy();
		super.onDestroy();
	}

}
