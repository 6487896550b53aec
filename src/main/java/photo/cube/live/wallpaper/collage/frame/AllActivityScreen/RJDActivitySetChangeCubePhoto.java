/*
 * Prepares the cube photo screen. prepareCubePhotos checks that external storage is mounted and
 * that the FlyCube folders and six mypic PNGs exist under the public Pictures directory. If any of
 * them is missing, it fills assets and assetPaths and starts an AssetCopyTask given this activity.
 * Three CubePhotoClickHandler instances, indexed 0 to 2, handle the buttons, and any permission
 * result runs the check again.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import handlers.CubePhotoClickHandler;

import photo.cube.live.wallpaper.collage.frame.R;

import tasks.AssetCopyTask;

@SuppressWarnings("deprecation")
public class RJDActivitySetChangeCubePhoto extends Activity {
	
	/**
	 * Cleared at the start of every prepareCubePhotos call; nothing in this class adds to it.
	 */
	public final ArrayList selectedPaths = new ArrayList();
	public final ArrayList assetPaths = new ArrayList(); //all assets path
	/**
	 * Set only on the path that starts the copy task, just before the task is created.
	 */
	public AssetManager assets;
	public ProgressDialog progressDialog;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.rjdcube_bottom_photo_settings_layout);
		prepareCubePhotos();
		
		findViewById(R.id.btn_from_gallery).setOnClickListener(new CubePhotoClickHandler(this,0));
		findViewById(R.id.btn_select_cube_image).setOnClickListener(new CubePhotoClickHandler(this,1));
		findViewById(R.id.rjd_backbtn).setOnClickListener(new CubePhotoClickHandler(this,2));
	}
	
	// Copies the bundled cube photos to external storage when any of them is missing
	public final void prepareCubePhotos() {
		// Clearing first keeps repeated calls, such as the one after a permission result, from
		// adding the six asset paths twice.
		this.selectedPaths.clear();
		this.assetPaths.clear();
		
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			
			String PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/";
			String PATH_IMG = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/";
			
			// Paths relative to the assets root. They match the subpath each file has under
			// Pictures, for example mypic1.png in FlyCube/CubePhoto/.
			this.assetPaths.add("FlyCube/CubePhoto/mypic1.png");
			this.assetPaths.add("FlyCube/CubePhoto/mypic2.png");
			this.assetPaths.add("FlyCube/CubePhoto/mypic3.png");
			this.assetPaths.add("FlyCube/CubePhoto/mypic4.png");
			this.assetPaths.add("FlyCube/CubePhoto/mypic5.png");
			this.assetPaths.add("FlyCube/CubePhoto/mypic6.png");
			
			
			String path1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/mypic1.png";
			String path2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/mypic2.png";
			String path3 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/mypic3.png";
			String path4 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/mypic4.png";
			String path5 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/mypic5.png";
			String path6 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/FlyCube/CubePhoto/mypic6.png";
		
			
			File folder=new File(PATH);
			File folderImg=new File(PATH_IMG);
			File mypic1=new File(path1);
			File mypic2=new File(path2);
			File mypic3=new File(path3);
			File mypic4=new File(path4);
			File mypic5=new File(path5);
			File mypic6=new File(path6);
			
			// The if has an empty body, so only the else does anything: one missing folder or
			// picture among the eight checks starts the copy task.
			if(folder.exists() && folderImg.exists() && mypic1.exists() && mypic2.exists() && mypic3.exists() && mypic4.exists() && mypic5.exists() && mypic6.exists());
			else {
				this.assets=getAssets();
				new AssetCopyTask(RJDActivitySetChangeCubePhoto.this).execute(new Void[0]);
			}
			
		} else {
			// With storage not mounted, nothing is copied and the user only gets this toast.
			Toast.makeText(getApplicationContext(),
					"Please, Insert External Storage To Install This App.. \n Relaunch The App..", Toast.LENGTH_LONG).show();
		}
	}
	
	
	@Override
	public final void onBackPressed() {
		// Back always opens the main screen and finishes this one, like the name-entry screen.
		Intent homeActivityIntent=new Intent(RJDActivitySetChangeCubePhoto.this,RJDActivityStartAppMainScreen.class);
		startActivity(homeActivityIntent);
		finish();
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Runs the check again after any permission result, whatever the grant results are.
		prepareCubePhotos();
	}
}
