/*
 * Lets the user pick a photo from a gallery, crop it in a full-screen square dialog, and hand the
 * result to SetPhotoActivity. onCreate builds a GalleryLoader with this activity as its callback.
 * When a path is picked, setPath stores it and opens cropDialog. A ProgressDialogLoader then
 * decodes the file off the main thread into albumBitmap and shows it in the dialog's
 * TouchImageView. AppState.croppedPhoto is shared by the loader, the rotate button and the Done
 * button. Done replaces it with a snapshot of the square frame.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Shows the image gallery and, once a path is picked, a full-screen square crop dialog; Done
 * captures the frame into AppState.croppedPhoto and opens SetPhotoActivity.
 */
public class CropActivity extends Activity implements GalleryLoader.SetImagePath{
	/**
	 * Built in onCreate with this activity as the SetImagePath callback, so gallery picks arrive
	 * in setPath.
	 */
	private GalleryLoader galleryLoader;
	private LinearLayout linearView;
	private NativeExpressAdView adView;
	/**
	 * strPathnew2 holds the last picked path and is read by the background decode.
	 */
	private String strPathnew,strPathnew2;
	/**
	 * Reassigned by ProgressDialogLoader.onPreExecute, so after cropDialog it refers to the dialog
	 * built there.
	 */
	private Dialog cropDialogvar;	
	public static String path1=null;
	private NativeExpressAdView nativeDialog;
	/**
	 * Reset to 0 on every onCreate.
	 */
	public static int end=0;	
	/**
	 * The decoded image. It is recycled before each new decode and stays null when decoding fails.
	 */
	private Bitmap albumBitmap;
	TouchImageView imgDialog;
	RelativeLayout cropFrame;
	Display dia2;
	int screenWidths1,screenHeight1;
	Point psview;
	/**
	 * Target decode size. It is fetched fresh on each decode because the one-third scaling divides
	 * its fields in place and would otherwise shrink it again.
	 */
	private Point point1s;

	@Override
	public void onBackPressed() {
		// Marks the result as cancelled for a caller that started this activity for a result.
		setResult(RESULT_CANCELED);
		finish();
		super.onBackPressed();
	}

	// Large source images are decoded at a third of the screen size to save memory
	private void getBitmapFromString(boolean big, final String string) {
		point1s=null;
		point1s=getscreen_width_height_pixels();

		if (big) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and allocates
			// no pixels. For example, a 4000x3000 file on a 1080x1920 screen gives a 360x640
			// target.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(string, options);

			if (options.outHeight >= 1500 || options.outWidth >= 1500) {
				point1s.x=point1s.x/3;
				point1s.y=point1s.y/3;
			}
			
			// Frees the previous image's pixels before the new one is allocated, which lowers peak
			// memory.
			if(albumBitmap!=null){
				albumBitmap.recycle();
				albumBitmap=null;
			}
			
			try {
				albumBitmap = BitmapUtils.decodeScaledBitmap(string ,point1s);
			} catch (OutOfMemoryError e) {
				// After an OutOfMemoryError or any other exception, albumBitmap is left null.
				// onPostExecute then stores null and Done shows the retry toast.
				if(albumBitmap!=null){
					albumBitmap.recycle();
					albumBitmap=null;
					System.gc();
				}
			} catch (Exception e) {
			} 

		} else {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(string, options);

			if (options.outHeight >= 1500 || options.outWidth >= 1500) {
				point1s.x=point1s.x/3;
				point1s.y=point1s.y/3;
			}
			if(albumBitmap!=null){
				albumBitmap.recycle();
				albumBitmap=null;
			}
			try {
				albumBitmap=BitmapUtils.decodeScaledBitmap(string ,point1s);
			} catch (OutOfMemoryError e) {
				if(albumBitmap!=null){
					albumBitmap.recycle();
					albumBitmap=null;
					System.gc();
				}
			} catch (Exception e) {
			} 
		}
	}
	/**
	 * Renders a view into a new ARGB_8888 bitmap of the view's size. A view that has not been
	 * measured yet is measured and laid out at the origin first. Otherwise it is re-laid out at
	 * its current bounds and drawn.
	 */
	public static Bitmap load_Image_From_Views(View v) {
		Bitmap bitmap1;
		if(v.getMeasuredHeight() <= 0) {
			v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// Bitmap.createBitmap throws IllegalArgumentException when the measured width or
			// height is zero.
			bitmap1 = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap1);
			v.layout(0, 0, v.getMeasuredWidth(),  v.getMeasuredHeight());
			v.draw(c);
			return bitmap1;
		} else {
			bitmap1 = Bitmap.createBitmap(v.getWidth(), v.getHeight(),Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap1);
			v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
			v.draw(c);
			return bitmap1;

		}
	}

	/**
	 * onPreExecute builds the dialog and shows its progress panel on the main thread.
	 * doInBackground decodes on a worker thread. onPostExecute, back on the main thread, shows the
	 * image and hides the panel.
	 */
	private class ProgressDialogLoader extends AsyncTask<String, Void, Bitmap> {
		LinearLayout lin1;
		protected void onPreExecute() {
			super.onPreExecute();

			cropDialogvar = new Dialog(CropActivity.this,
					android.R.style.Theme_Black_NoTitleBar_Fullscreen);

			cropDialogvar
					.getWindow()
					.setBackgroundDrawable(new ColorDrawable(	Color.TRANSPARENT));

			cropDialogvar.setContentView(R.layout.crop_2);


			lin1 = (LinearLayout) cropDialogvar.findViewById(R.id.progressDialog1);
			lin1.setVisibility(View.VISIBLE);


		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Decodes into the albumBitmap field and always returns null; the path comes from
			// strPathnew2, not from urls.
			getBitmapFromString(true, strPathnew2);
			return null;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			// Seeding croppedPhoto here lets the rotate button work before Done is pressed.
			AppState.croppedPhoto = albumBitmap;
			// imgDialog is assigned in cropDialog after execute returns, and onPostExecute cannot
			// run before cropDialog finishes on the main thread, so it is set by now.
			imgDialog.setImageBitmap(albumBitmap);
			lin1.setVisibility(View.GONE);
		}
	}
	@SuppressLint("NewApi")
	public void cropDialog() {
		cropDialogvar = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		cropDialogvar.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		cropDialogvar.setContentView(R.layout.crop_2);

		// execute() runs onPreExecute on this thread before returning, so cropDialogvar now holds
		// the dialog built there; the ad lines, the lookups below and show() use that one.
		try {
			new ProgressDialogLoader().execute(AppState.myids);
		} catch (Exception e) {
		}

		try {
			if(AppState.isNetworkConnected(getApplicationContext()))
			{	
				nativeDialog = (NativeExpressAdView)cropDialogvar.findViewById(R.id.nativeDialog);
				AdRequest mAdRequest = new AdRequest.Builder()
				.tagForChildDirectedTreatment(true).build();
				nativeDialog.loadAd(mAdRequest);
			} else {
				nativeDialog = (NativeExpressAdView)cropDialogvar.findViewById(R.id.nativeDialog);
				// Offline, the ad slot is collapsed to zero height instead of requesting an ad.
				nativeDialog.getLayoutParams().height=0;
			}
		} catch (Exception e) {
		}

		cropFrame = (RelativeLayout) cropDialogvar.findViewById(R.id.relDialogs);
		imgDialog = (TouchImageView) cropDialogvar.findViewById(R.id.touchDialogs);

		dia2 = getWindowManager().getDefaultDisplay();
		psview = new Point();
		dia2.getSize(psview);
		screenWidths1 = psview.x;
		screenHeight1 = psview.y;
		// Width and height both use the screen width, so the frame is square. On a 1080x1920
		// screen it is 1080x1080.
		cropFrame.getLayoutParams().width=(screenWidths1/1);
		cropFrame.getLayoutParams().height=(screenWidths1/1);


		Button btnDone = (Button) cropDialogvar.findViewById(R.id.btn_done);
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no decoded image the frame would be empty, so nothing is captured.
				AppState.croppedPhoto = albumBitmap == null ? null : load_Image_From_Views(cropFrame);
				Intent i=new Intent(CropActivity.this, SetPhotoActivity.class);
				if(AppState.croppedPhoto!=null){
					cropDialogvar.dismiss();
					// Flags in AppState are set before SetPhotoActivity starts.
					AppState.cropReady=1;
					AppState.photoPending=true;
					startActivity(i);
					// Finishing here means going back from SetPhotoActivity does not return to the
					// gallery.
					finish();
				} else{
					Toast.makeText(getApplicationContext(), "Please try again!!!", Toast.LENGTH_LONG).show();
				}
			}
		});
		final Button btnrotate = (Button) cropDialogvar.findViewById(R.id.btn_redo);

		btnrotate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Each tap rotates 90 degrees, swapping width and height; a null
					// AppState.croppedPhoto throws and is ignored.
					Matrix matrix = new Matrix();
					matrix.postRotate(90);
					// Rotation changes what imgDialog shows. Done captures cropFrame as drawn, so
					// the rotation carries into the final snapshot.
					AppState.croppedPhoto = Bitmap.createBitmap(AppState.croppedPhoto, 0, 0, AppState.croppedPhoto.getWidth(), AppState.croppedPhoto.getHeight(), matrix, true);

					imgDialog.setImageBitmap(AppState.croppedPhoto);
				} catch (Exception e) {
				}

			}
		});

		cropDialogvar.show();

	}
	@SuppressLint("NewApi")
	private Point getscreen_width_height_pixels() {
		Display display1 = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point point1 = new Point();
		try {
			display1.getSize(point1);
		} catch (NoSuchMethodError e) {
			point1.x = display1.getWidth();
			point1.y = display1.getHeight();
		}
		return point1;
	}
	@Override
	public void setPath(String imgPath1) {
		try {
			strPathnew2=imgPath1;
			cropDialog();
		} catch (Exception e) {}
	}

	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery_image);
		// Sets an initial screen size, which getBitmapFromString fetches again before each decode.
		point1s=getscreen_width_height_pixels();

		try {
			if(AppState.isNetworkConnected(getApplicationContext()))
			{
				adView = (NativeExpressAdView)findViewById(R.id.adView);
                adView.loadAd(new AdRequest.Builder()
                .tagForChildDirectedTreatment(true).build());
			} else {
				adView = (NativeExpressAdView)findViewById(R.id.adView);
                adView.getLayoutParams().height=0;
			}

		} catch (Exception e) {}

		linearView= (LinearLayout) findViewById(R.id.linear_gallery);

		galleryLoader = new GalleryLoader(this, linearView,this); 

		end=0;


	}


	@Override
	protected void onDestroy() {
		// Ad views are destroyed with the activity, covering both the gallery ad and the crop
		// dialog ad.
		System.gc();
		try {
			if (adView != null) {
				adView.destroy();
			}
			if (nativeDialog != null) {
				nativeDialog.destroy();
			}
		} catch (Exception e) {}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Ads are paused before the activity pauses and resumed after it resumes, keeping both ad
		// views in step with the lifecycle.
		try {
			if (adView != null) {
				adView.pause();
			}
			if (nativeDialog != null) {
				nativeDialog.pause();
			}
		} catch (Exception e) {}

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if (adView != null) {
				adView.resume();
			}
			if (nativeDialog != null) {
				nativeDialog.resume();
			}
		} catch (Exception e) {}
	}
}
