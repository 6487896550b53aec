/*
 * Drives the app's filter and background screens through Robolectric with a generated 64×48 photo
 * placed in GlobalAppData.selectedBitmap, the static field the screens read. One test covers the
 * cube photo filters: previews, apply, intensity bar, compare and hand-back. The others cover the
 * fifteen built-in background tiles, a gallery pick that goes through UCrop into the background
 * filter, and saving a filtered background. tearDown resets the shared statics so one test's state
 * doesn't reach the next.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {

    private Bitmap photo;

    @Before
    public void setUp() {
        // A photo with every kind of colour, so that distinct filters give distinct pictures.
        photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Each pixel gets red 4x, green 5y and blue 255−2x−2y, so (30,20) is
                // (120,100,155). The extremes stay in range: red at most 252, green at most 235,
                // blue at least 35.
                photo.setPixel(x, y, Color.rgb(x * 4, y * 5, 255 - x * 2 - y * 2));
            }
        }
        GlobalAppData.selectedBitmap = photo;
    }

    @After
    public void tearDown() {
        GlobalAppData.selectedBitmap = null;
        // backgroundMode is static and the gallery test sets it to true, so it is put back here as
        // well.
        GlobalAppData.backgroundMode = false;
    }

    /**
     * Reads the bitmap that the filter view shows through its first child, which the test expects
     * to be an ImageView holding a BitmapDrawable.
     */
    private static Bitmap shown(View gpuImageView) {
        ImageView image = (ImageView) ((ViewGroup) gpuImageView).getChildAt(0);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /**
     * Filter buttons and background tiles carry their picture as a background bitmap, so this
     * reads that bitmap.
     */
    private static Bitmap background(View view) {
        return ((BitmapDrawable) view.getBackground()).getBitmap();
    }

    private static void press(View view, int action) {
        // A single-pointer event at (1,1) with times 0 is enough for listeners that look only at
        // the action.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void cubePhotoFiltersPreviewApplyAdjustCompareAndHandBack() {
        RJDActivityCubePhotoFilterEffects activity =
                Robolectric.buildActivity(RJDActivityCubePhotoFilterEffects.class).setup().get();
        // The previews must equal this exact 100×100 thumbnail after filtering and bordering, so
        // it must be built the way the screen builds its own.
        Bitmap thumb = ThumbnailUtils.extractThumbnail(photo, 100, 100);
        Bitmap[] previews = new Bitmap[25];
        for (int i = 0; i < 25; i++) {
            // Buttons are found by name, filter_button_1 to filter_button_25, so the count of 25
            // must match the layout.
            View button = activity.findViewById(activity.getResources().getIdentifier(
                    "filter_button_" + (i + 1), "id", activity.getPackageName()));
            previews[i] = background(button);
            // The border makes the preview 6 pixels wider than the 100-pixel thumbnail, and its
            // corner is white.
            assertEquals(106, previews[i].getWidth());
            assertEquals(Color.WHITE, previews[i].getPixel(0, 0));
            button.performClick();
            // the preview is the photo through the very filter the tap applied
            assertTrue("button " + (i + 1), previews[i].sameAs(
                    RJDActivityCubePhotoFilterEffects.addBorder(activity.currentFilter.apply(thumb))));
            // Every filter must change the picture shown rather than pass the photo through.
            assertFalse(shown(activity.filterView).sameAs(photo));
            // Checking against every earlier preview makes all 25 previews pairwise distinct,
            // which the many colours of the photo allow.
            for (int j = 0; j < i; j++) {
                assertFalse((j + 1) + " looks like " + (i + 1), previews[i].sameAs(previews[j]));
            }
        }
        // button 10 (faded) has a parameter; moving the bar changes the picture
        activity.findViewById(R.id.filter_button_10).performClick();
        assertEquals(View.VISIBLE, activity.intensitySeekBar.getVisibility());
        Bitmap atMiddle = shown(activity.filterView);
        activity.intensitySeekBar.setProgress(100);
        assertFalse(shown(activity.filterView).sameAs(atMiddle));
        // button 6 (grey) has none
        activity.findViewById(R.id.filter_button_6).performClick();
        assertEquals(View.GONE, activity.intensitySeekBar.getVisibility());
        int grey = shown(activity.filterView).getPixel(30, 20);
        // At (30,20) the photo is (120,100,155); a grey result must bring red and blue to the same
        // value.
        assertEquals(Color.red(grey), Color.blue(grey));

        View compare = activity.findViewById(R.id.compare_button);
        // Down must show the unfiltered original, and up must hide it again as INVISIBLE rather
        // than GONE.
        press(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.originalView.getVisibility());
        press(compare, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, activity.originalView.getVisibility());

        // Closing hands the filtered bitmap back through GlobalAppData.selectedBitmap, starts the
        // change-cube-photo screen and finishes this one.
        activity.findViewById(R.id.close_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RJDActivityChangeCubePhoto.class.getName(), next.getComponent().getClassName());
        assertTrue(GlobalAppData.selectedBitmap.sameAs(shown(activity.filterView)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundTilesStoreTheirNumber() {
        RJDActivityChangeCubeBackground activity =
                Robolectric.buildActivity(RJDActivityChangeCubeBackground.class).setup().get();
        // Index 0 stays unused so that colours[n] lines up with tile n, from 1 to 15.
        int[] colours = new int[16];
        for (int n = 1; n <= 15; n++) {
            View tile = activity.findViewById(activity.getResources().getIdentifier(
                    "rjd_id_image_back" + n, "id", activity.getPackageName()));
            Bitmap picture = BitmapFactory.decodeResource(activity.getResources(),
                    activity.getResources().getIdentifier("bg" + n, "drawable", activity.getPackageName()));
            colours[n] = background(tile).getPixel(0, 0);
            // Each tile must show drawable bgN, and no two tiles may share a top-left colour,
            // which catches a tile wired to the wrong picture.
            assertEquals(picture.getPixel(0, 0), colours[n]);
            for (int m = 1; m < n; m++) {
                assertFalse(colours[m] == colours[n]);
            }
            tile.performClick();
            // Tapping a tile must store its number as a string under wallpaper_bgs in
            // SharePrefCube, show the toast and start the main screen; all 15 taps run on the same
            // activity.
            assertEquals(String.valueOf(n), activity.getSharedPreferences("SharePrefCube", Activity.MODE_PRIVATE)
                    .getString("wallpaper_bgs", null));
            assertEquals("Background change successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(RJDActivityStartAppMainScreen.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(activity.isFinishing());

        // A fresh activity checks that back also returns to the main screen and finishes.
        RJDActivityChangeCubeBackground back =
                Robolectric.buildActivity(RJDActivityChangeCubeBackground.class).setup().get();
        back.onBackPressed();
        assertEquals(RJDActivityStartAppMainScreen.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void galleryPhotoGoesThroughCropToBackgroundFilter() throws Exception {
        // a photo of the device, as the gallery lists it
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Inserting through the resolver with RELATIVE_PATH creates a real media store row, so the
        // DATA column yields a file path, the same column GalleryLoader reads.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String path;
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // selectedBitmap starts null, so the 48×48 check below can only pass on the bitmap loaded
        // from the crop result.
        GlobalAppData.selectedBitmap = null;
        GlobalAppData.backgroundMode = true;
        RJDActivityChangeCubeBackground activity =
                Robolectric.buildActivity(RJDActivityChangeCubeBackground.class).setup().get();
        // Cleared after setup, so the assertion after the click shows that the gallery button
        // itself fills imagesByBucket.
        GlobalAppData.instance.imagesByBucket = null;
        activity.findViewById(R.id.rjd_id_back_gallery).performClick();
        assertNotNull(GlobalAppData.instance.imagesByBucket);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RJDActivityCustomPhotoGallery.class.getName(), gallery.intent.getComponent().getClassName());
        assertEquals(1008, gallery.requestCode);
        // Replies as the gallery would, with the chosen file under the "path" extra; the screen
        // must then start UCrop for a result.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("path", path));
        Intent cropRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), cropRequest.getComponent().getClassName());
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        // UCrop itself runs in the test and must report RESULT_OK; its result intent is then fed
        // back to the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        shadowOf(activity).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // 48 by 48 is a square of the shorter side of the 64×48 photo.
        assertEquals(48, GlobalAppData.selectedBitmap.getWidth());
        assertEquals(48, GlobalAppData.selectedBitmap.getHeight());
        assertEquals(RJDActivityBackgroundFilter.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundFilterSavesBackJpg() {
        // Saving writes to the public Pictures folder, so external storage is marked mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RJDActivityBackgroundFilter activity =
                Robolectric.buildActivity(RJDActivityBackgroundFilter.class).setup().get();
        // rjd_Effect20 is contrast, which has a parameter
        activity.findViewById(R.id.rjd_Effect20).performClick();
        assertEquals(View.VISIBLE, activity.intensitySeekBar.getVisibility());
        Bitmap atMiddle = shown(activity.gpuImageView);
        assertFalse(atMiddle.sameAs(photo));
        // Progress 0 must leave the photo unchanged; 90 then gives the strong contrast that the
        // saved pixel is checked against.
        activity.intensitySeekBar.setProgress(0);
        assertTrue(shown(activity.gpuImageView).sameAs(photo));
        activity.intensitySeekBar.setProgress(90);

        View compare = activity.findViewById(R.id.rjd_compare_button);
        press(compare, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.previewImageView.getVisibility());
        press(compare, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, activity.previewImageView.getVisibility());

        activity.findViewById(R.id.rjd_save_button).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "FlyCube/CubePhoto/Back.jpg");
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(written);
        // the strong contrast pushes this pixel's red from 40 to 0 and its blue from 207 to full
        int pixel = written.getPixel(10, 10);
        // JPEG is lossy, so the pixel is checked against bounds rather than exact values.
        assertTrue(Color.red(pixel) < 20 && Color.blue(pixel) > 235);
        // A saved custom background is recorded as "0", apart from the tile numbers 1 to 15.
        assertEquals("0", activity.getSharedPreferences("SharePrefCube", Activity.MODE_PRIVATE)
                .getString("wallpaper_bgs", null));
        assertEquals("Background change successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(RJDActivityStartAppMainScreen.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
