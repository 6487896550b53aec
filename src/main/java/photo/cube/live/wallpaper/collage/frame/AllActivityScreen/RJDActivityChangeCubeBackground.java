/*
 * Lets the user choose a cube background from fifteen preset images or from the app's gallery
 * screen. Each preset view gets a helpers.ItemClickHandler with its own index, and the gallery
 * button starts RJDActivityCustomPhotoGallery for request code 1008. onActivityResult turns the
 * returned file path into a MediaStore content URI and sends it to a square UCrop crop. It then
 * decodes the crop into GlobalAppData.selectedBitmap and opens the background or photo filter
 * screen, depending on GlobalAppData.backgroundMode.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import callbacks.BackPressAction;
import callbacks.PendingAction;

import java.io.File;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

public class RJDActivityChangeCubeBackground extends Activity {

    public SharedPreferences.Editor prefsEditor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rjd_activity_change_cube_back);
        prefsEditor = getSharedPreferences("SharePrefCube", MODE_PRIVATE).edit();
        // Preset indices do not follow the view order: the first eight views get 7 through 14, and
        // the last seven get 0 through 6.
        findViewById(R.id.rjd_id_image_back1).setOnClickListener(new helpers.ItemClickHandler(this, 7));

        findViewById(R.id.rjd_id_image_back2).setOnClickListener(new helpers.ItemClickHandler(this, 8));

        findViewById(R.id.rjd_id_image_back3).setOnClickListener(new helpers.ItemClickHandler(this, 9));

        findViewById(R.id.rjd_id_image_back4).setOnClickListener(new helpers.ItemClickHandler(this, 10));

        findViewById(R.id.rjd_id_image_back5).setOnClickListener(new helpers.ItemClickHandler(this, 11));

        findViewById(R.id.rjd_id_image_back6).setOnClickListener(new helpers.ItemClickHandler(this, 12));

        findViewById(R.id.rjd_id_image_back7).setOnClickListener(new helpers.ItemClickHandler(this, 13));

        findViewById(R.id.rjd_id_image_back8).setOnClickListener(new helpers.ItemClickHandler(this, 14));

        findViewById(R.id.rjd_id_image_back9).setOnClickListener(new helpers.ItemClickHandler(this, 0));

        findViewById(R.id.rjd_id_image_back10).setOnClickListener(new helpers.ItemClickHandler(this, 1));

        findViewById(R.id.rjd_id_image_back11).setOnClickListener(new helpers.ItemClickHandler(this, 2));

        findViewById(R.id.rjd_id_image_back12).setOnClickListener(new helpers.ItemClickHandler(this, 3));

        findViewById(R.id.rjd_id_image_back13).setOnClickListener(new helpers.ItemClickHandler(this, 4));

        findViewById(R.id.rjd_id_image_back14).setOnClickListener(new helpers.ItemClickHandler(this, 5));

        findViewById(R.id.rjd_id_image_back15).setOnClickListener(new helpers.ItemClickHandler(this, 6));

        // From gallery: the picked photo comes back under request code 1008, then goes to crop and filter.
        findViewById(R.id.rjd_id_back_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared app data loads its image list before the gallery screen is started.
                GlobalAppData.instance.loadImages();
                startActivityForResult(new Intent(RJDActivityChangeCubeBackground.this, RJDActivityCustomPhotoGallery.class), 1008);
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // The callback is stored in PendingAction.next before PendingAction.run is called.
        PendingAction.next = new BackPressAction(this);
        PendingAction.run(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImageUri = null;
        String selectedImagePath = null;
        // Gallery result: find the MediaStore row whose DATA column equals the absolute path and
        // build a content URI from its _ID. If no row exists but the file does, a new row is
        // inserted and its returned URI is used instead.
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
                    // The id is appended as a path segment; for example, id 42 gives the
                    // images-media content URI ending in /42.
                    selectedImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
                } else {
                    if (cursor != null) cursor.close();
                    if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        selectedImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                }


                // Crops to a 1:1 aspect ratio with output capped at 1024x1024, and writes a JPEG
                // to CropImage.jpg in the cache directory, replacing the previous crop. UCrop
                // returns its result to this same method under its own request code.
                UCrop.of(selectedImageUri, Uri.fromFile(new File(getCacheDir(), "CropImage.jpg")))
                        .withAspectRatio(1.0f, 1.0f).withMaxResultSize(1024, 1024).withOptions(new UCrop.Options() {{
                            setCompressionFormat(Bitmap.CompressFormat.JPEG);
                        }}).start(this);

            }
        } else if (data != null) {
            Uri croppedUri = UCrop.getOutput(data);
            if (croppedUri != null) {

                BitmapFactory.Options bitOps = new BitmapFactory.Options();
                Cursor cursor = getContentResolver()
                        .query(croppedUri,
                                new String[]{MediaStore.Images.Media.DATA},
                                null, null, null);
                // When the resolver returns no cursor for the cropped URI, the path is taken from
                // the URI itself; otherwise it comes from the DATA column of the first row.
                if (cursor == null) {
                    selectedImagePath = croppedUri.getPath();
                } else {
                    cursor.moveToFirst();
                    int idx = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    selectedImagePath = cursor.getString(idx);
                    cursor.close();
                }
                GlobalAppData.selectedBitmap = BitmapFactory
                        .decodeFile(
                                selectedImagePath,
                                bitOps
                        );
                // If decoding returns null, this screen stays open and shows a retry message
                // instead of moving on.
                if (GlobalAppData.selectedBitmap != null) {
                    Intent intent;
                    if (GlobalAppData.backgroundMode) {
                        intent = new Intent(this, RJDActivityBackgroundFilter.class);

                    } else {
                        // photoMode 1 and photoChanged true are the two flags
                        // RJDActivityChangeCubePhoto.onCreate checks before saving
                        // GlobalAppData.selectedBitmap into the slot held in
                        // GlobalAppData.photoIndex.
                        GlobalAppData.photoMode = 1;


                        GlobalAppData.photoChanged = true;
                        intent = new Intent(this, RJDActivityCubePhotoFilterEffects.class);
                    }
                    startActivity(intent);
                    // finish removes this chooser, so going back from the filter screen does not
                    // return here.
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "Please try again!!!", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

}
