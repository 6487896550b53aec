/*
 * Shows the six cube face photos stored as mypic1.png to mypic6.png in a Pictures subfolder and
 * lets the user replace one. Tapping a face records its slot in GlobalAppData.photoIndex and opens
 * RJDActivityCustomPhotoGallery for request code 1008. onActivityResult resolves the chosen file
 * to a MediaStore URI, crops it square with UCrop, decodes it into GlobalAppData.selectedBitmap
 * and moves to a filter screen. When onCreate later runs with GlobalAppData.photoChanged set and
 * photoMode 1, it writes that bitmap to the recorded slot's file, shows it, and marks
 * changeinsidephoto in shared preferences. With any other photoMode, it hands a path from the
 * intent to PhotoLoadTask.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import callbacks.PendingAction;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

import helpers.BackPressCallback;
import helpers.PhotoLoadTask;

public class RJDActivityChangeCubePhoto extends Activity implements View.OnClickListener {

    /**
     * Opened in onCreate on the same SharePrefCube file the other screens use. This screen writes
     * to it only after storing a new photo in a slot.
     */
    public SharedPreferences prefs;
    public Point screensize;
    public Bitmap bitmap;

    public ImageView photoView1, photoView2, photoView3, photoView4, photoView5, photoView6;


    /**
     * Folder holding the six face images, which saveBitmapTo resolves filenames against. onCreate
     * assigns it before the block that may call saveBitmapTo.
     */
    public File photoDir;
    /**
     * Path passed to PhotoLoadTask. It is assigned from the launching intent's path extra only
     * when the extras also contain a frame key.
     */
    public String photoPath;

    /**
     * Writes the bitmap as JPEG at quality 100 under photoDir with the given name, replacing any
     * existing file. Exceptions are printed and swallowed, so the caller cannot tell whether the
     * write succeeded.
     */
    public final void saveBitmapTo(Bitmap bitmap, String filename) {
        try {
            File outFile = new File(photoDir, filename);
            OutputStream out = new FileOutputStream(outFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public final Point getScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError ignore) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImageUri = null;
        String selectedImagePath = null;


        if (requestCode == 1008 && resultCode == RESULT_OK
                && null != data) {
            String path = data.getStringExtra("path");

            if (path != null) {
                File imageFile = new File(path);
                String absolutePath = imageFile.getAbsolutePath();

                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{absolutePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    cursor.close();
                    selectedImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                } else {
                    if (cursor != null) cursor.close();
                    // When the file is missing, no row is inserted and selectedImageUri keeps its
                    // initial null.
                    if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        selectedImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }


                UCrop.of(selectedImageUri, Uri.fromFile(new File(getCacheDir(), "CropImage.jpg")))
                        .withAspectRatio(1.0f, 1.0f).withMaxResultSize(1024, 1024).withOptions(new UCrop.Options() {{
                            setCompressionFormat(Bitmap.CompressFormat.JPEG);
                        }}).start(this);
            }
        } else if (data != null) {
            // Any result other than an OK 1008 with data is checked for a UCrop output URI;
            // results without one are ignored.
            Uri croppedUri = UCrop.getOutput(data);
            if (croppedUri != null) {

                BitmapFactory.Options bitOps = new BitmapFactory.Options();
                Cursor cursor = getContentResolver().query(croppedUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor == null) {
                    selectedImagePath = croppedUri.getPath();
                } else {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    selectedImagePath = cursor.getString(idx);
                    cursor.close();
                }
                GlobalAppData.selectedBitmap = BitmapFactory.decodeFile(selectedImagePath, bitOps);
                if (GlobalAppData.selectedBitmap != null) {
                    Intent intent;
                    // backgroundMode chooses the background filter screen. Otherwise photoMode and
                    // photoChanged are set, so that onCreate here stores the result if this
                    // activity is created again.
                    if (GlobalAppData.backgroundMode) {
                        intent = new Intent(this, RJDActivityBackgroundFilter.class);

                    } else {
                        GlobalAppData.photoMode = 1;


                        GlobalAppData.photoChanged = true;
                        intent = new Intent(this, RJDActivityCubePhotoFilterEffects.class);
                    }
                    startActivity(intent);
                    // finish ends this instance, while the photoIndex chosen in onClick stays in
                    // GlobalAppData for the next onCreate.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please try again!!!", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rjd_activity_change_cube_photo);
        screensize = getScreenSize();

        prefs = getSharedPreferences("SharePrefCube", MODE_PRIVATE);
        photoView1 = findViewById(R.id.rjd_photo_view1);
        photoView2 = findViewById(R.id.rjd_photo_view2);
        photoView3 = findViewById(R.id.rjd_photo_view3);
        photoView4 = findViewById(R.id.rjd_photo_view4);
        photoView5 = findViewById(R.id.rjd_photo_view5);
        photoView6 = findViewById(R.id.rjd_photo_view6);

        ((ImageView) findViewById(R.id.rjd_id_image_gallery1)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.rjd_id_image_gallery2)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.rjd_id_image_gallery3)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.rjd_id_image_gallery4)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.rjd_id_image_gallery5)).setOnClickListener(this);

        ((ImageView) findViewById(R.id.rjd_id_image_gallery6)).setOnClickListener(this);

        // photoDir and path name the same folder: photoDir is used by saveBitmapTo, and path
        // builds the six file names read just below.
        photoDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/FlyCube/CubePhoto/");

        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/FlyCube/CubePhoto/";
        String file1 = path + "mypic1.png";
        String file2 = path + "mypic2.png";
        String file3 = path + "mypic3.png";
        String file4 = path + "mypic4.png";
        String file5 = path + "mypic5.png";
        String file6 = path + "mypic6.png";
        // decodeFile returns null for a missing or unreadable file, so an empty slot leaves its
        // view blank.
        Bitmap photo1 = BitmapFactory.decodeFile(file1);
        Bitmap photo2 = BitmapFactory.decodeFile(file2);
        Bitmap photo3 = BitmapFactory.decodeFile(file3);
        Bitmap photo4 = BitmapFactory.decodeFile(file4);
        Bitmap photo5 = BitmapFactory.decodeFile(file5);
        Bitmap photo6 = BitmapFactory.decodeFile(file6);
        photoView1.setImageBitmap(photo1);
        photoView2.setImageBitmap(photo2);
        photoView3.setImageBitmap(photo3);
        photoView4.setImageBitmap(photo4);
        photoView5.setImageBitmap(photo5);
        photoView6.setImageBitmap(photo6);

        // Any exception thrown inside this block is caught and discarded, and the screen still
        // shows the six views set above.
        try {
            // Nothing is saved unless photoChanged is set, which the crop flow does together with
            // setting photoMode to 1.
            if (GlobalAppData.photoChanged) {
                if (GlobalAppData.photoMode == 1) {


                    // photoIndex picks the slot; for example, 3 writes mypic3.png and shows the
                    // bitmap in photoView3. A value outside 1 to 6 matches no case, but the
                    // preference below is still written and photoChanged is still cleared.
                    switch (GlobalAppData.photoIndex) {
                        case 1:
                            saveBitmapTo(GlobalAppData.selectedBitmap, "mypic1.png");
                            photoView1.setImageBitmap(GlobalAppData.selectedBitmap);
                            break;
                        case 2:
                            saveBitmapTo(GlobalAppData.selectedBitmap, "mypic2.png");
                            photoView2.setImageBitmap(GlobalAppData.selectedBitmap);
                            break;
                        case 3:
                            saveBitmapTo(GlobalAppData.selectedBitmap, "mypic3.png");
                            photoView3.setImageBitmap(GlobalAppData.selectedBitmap);
                            break;
                        case 4:
                            saveBitmapTo(GlobalAppData.selectedBitmap, "mypic4.png");
                            photoView4.setImageBitmap(GlobalAppData.selectedBitmap);
                            break;
                        case 5:
                            saveBitmapTo(GlobalAppData.selectedBitmap, "mypic5.png");
                            photoView5.setImageBitmap(GlobalAppData.selectedBitmap);
                            break;
                        case 6:
                            saveBitmapTo(GlobalAppData.selectedBitmap, "mypic6.png");
                            photoView6.setImageBitmap(GlobalAppData.selectedBitmap);
                            break;


                    }

                    @SuppressLint("CommitPrefEdits")
                    SharedPreferences.Editor cubeEditor1 = prefs.edit();
                    // commit writes synchronously, and photoChanged is cleared right after it, so
                    // a later onCreate does not save the same bitmap again.
                    cubeEditor1.putString("changeinsidephoto", "true");
                    cubeEditor1.commit();
                    GlobalAppData.photoChanged = false;

                } else {


                    // For any other photoMode, the path comes from the intent's path extra and is
                    // read only when a frame key is also present.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        if (extras.containsKey("frame")) {
                            photoPath = extras.getString("path");
                        }
                    }


                    // PhotoLoadTask is started with photoPath whether or not the extras set it; on
                    // a fresh instance with no matching extras, the value passed is null.
                    new PhotoLoadTask(this).execute(photoPath);

                }

            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onBackPressed() {
        PendingAction.next = new BackPressCallback(this);
        PendingAction.run(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rjd_id_image_gallery1) {
            GlobalAppData.photoIndex = 1;

            Intent intent = new Intent(RJDActivityChangeCubePhoto.this,
                    RJDActivityCustomPhotoGallery.class);
            startActivityForResult(intent, 1008);


        } else if (i == R.id.rjd_id_image_gallery2) {
            GlobalAppData.photoIndex = 2;

            Intent intent = new Intent(RJDActivityChangeCubePhoto.this,
                    RJDActivityCustomPhotoGallery.class);
            startActivityForResult(intent, 1008);


        } else if (i == R.id.rjd_id_image_gallery3) {
            GlobalAppData.photoIndex = 3;

            Intent intent = new Intent(RJDActivityChangeCubePhoto.this,
                    RJDActivityCustomPhotoGallery.class);
            startActivityForResult(intent, 1008);


        } else if (i == R.id.rjd_id_image_gallery4) {
            GlobalAppData.photoIndex = 4;

            Intent intent = new Intent(RJDActivityChangeCubePhoto.this,
                    RJDActivityCustomPhotoGallery.class);
            startActivityForResult(intent, 1008);


        } else if (i == R.id.rjd_id_image_gallery5) {
            GlobalAppData.photoIndex = 5;

            Intent intent = new Intent(RJDActivityChangeCubePhoto.this,
                    RJDActivityCustomPhotoGallery.class);
            startActivityForResult(intent, 1008);


        } else if (i == R.id.rjd_id_image_gallery6) {
            GlobalAppData.photoIndex = 6;

            Intent load = new Intent(this, RJDActivityCustomPhotoGallery.class);
            startActivityForResult(load, 1008);

        } else {
            Intent load = new Intent(this, RJDActivityCustomPhotoGallery.class);
            startActivityForResult(load, 1008);
        }
    }
}
