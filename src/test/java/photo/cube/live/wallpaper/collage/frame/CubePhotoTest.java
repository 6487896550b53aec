/*
 * Robolectric tests for the cube-photo screens: the hub that copies six face images into a
 * pictures folder, the slot screen that sends a picked photo through the gallery, uCrop and the
 * filter screen, and the handling of an unreadable crop. DeviceMedia serves the device's images
 * from a static row list, and each test installs its rows before the screen under test queries
 * them. setUp resets the static state the tests share, so every test starts with mounted storage,
 * inline AsyncTasks, no media and photoChanged false. Images written by png have a blue left
 * quarter, so a test can tell which part of a picture survived a crop.
 */
package photo.cube.live.wallpaper.collage.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore.Images.Media;
import android.widget.ImageView;

import com.yalantis.ucrop.UCropActivity;

import java.io.*;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.*;

@RunWith(RobolectricTestRunner.class)
public class CubePhotoTest {
    /**
     * Folder holding the cube's face images mypic1.png to mypic6.png (see pic), which the hub
     * fills and the slot screen reads.
     */
    static File dir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FlyCube/CubePhoto");
    }

    /** Writes a PNG: left quarter blue, the rest in the given colour. */
    static String png(File file, int w, int h, int color) throws Exception {
        // Creates missing folders, including paths such as ../../Camera that lie outside dir().
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        Canvas canvas = new Canvas(b);
        // Only the left quarter turns blue; on a 16-wide image that is columns 0 to 3, and on a
        // 3000-wide image columns 0 to 749.
        canvas.clipRect(0, 0, w / 4, h);
        canvas.drawColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is what DeviceMedia rows store as DATA and what the gallery hands back
        // as "path".
        return file.getAbsolutePath();
    }

    /**
     * Runs work posted to the main looper, such as results from background tasks, which the inline
     * executor alone does not deliver.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's MediaStore: rows of path, id, bucket name, bucket id, orientation. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Static, so rows outlive provider instances and tests; each row holds values in the order
         * of cols.
         */
        static final List<Object[]> rows = new ArrayList<>();
        /**
         * Maps a projected column name to its index in a row, so queries may only ask for these
         * five columns.
         */
        static final List<String> cols = Arrays.asList(Media.DATA, Media._ID, Media.BUCKET_DISPLAY_NAME, Media.BUCKET_ID, Media.ORIENTATION);

        /**
         * Replaces every row and registers the provider under the "media" authority, so MediaStore
         * image queries reach query below; calling it with no rows leaves an empty device.
         */
        static void install(Object[]... device) {
            rows.clear();
            rows.addAll(Arrays.asList(device));
            Robolectric.setupContentProvider(DeviceMedia.class, "media");
        }

        @Override public boolean onCreate() { return true; }
        /**
         * URI, selection and sort are ignored; with selection args, only args[0] is compared to
         * the path column, so a lookup by file path returns that row, otherwise all rows come back
         * in insertion order.
         */
        @Override public Cursor query(Uri uri, String[] proj, String sel, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(proj);
            for (Object[] r : rows)
                if (args == null || args[0].equals(r[0])) {
                    MatrixCursor.RowBuilder row = c.newRow();
                    for (String col : proj) row.add(r[cols.indexOf(col)]);
                }
            return c;
        }
        /**
         * Matches the URI's last segment to the id column, so a URI ending in 5 opens the file of
         * the row with id 5L read-only; an unknown id throws.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            for (Object[] r : rows)
                if (uri.getLastPathSegment().equals(String.valueOf(r[1])))
                    return ParcelFileDescriptor.open(new File((String) r[0]), ParcelFileDescriptor.MODE_READ_ONLY);
            throw new FileNotFoundException(uri.toString());
        }
        /**
         * Type lookups and writes are no-ops.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AsyncTask bodies run at once on the calling thread, while their results still wait on
        // the main looper until idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Empties the static rows so media from an earlier test cannot leak in.
        DeviceMedia.install();
        // The crop flow sets this static flag; clearing it keeps tests independent.
        GlobalAppData.photoChanged = false;
    }

    /**
     * setup() drives the activity through create, start and resume.
     */
    static <T extends Activity> T start(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * Consumes the next started intent and returns its target class; it throws if nothing was
     * started.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Reads only the header, giving size and MIME type without decoding pixels.
     */
    static BitmapFactory.Options bounds(File f) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(f.getPath(), o);
        return o;
    }

    static File pic(int i) {
        return new File(dir(), "mypic" + i + ".png");
    }

    @Test
    public void hubCopiesMissingPhotosOnceAndRoutesItsButtons() throws Exception {
        // First launch with no faces present: a wait dialog shows while the copy runs.
        RJDActivitySetChangeCubePhoto hub = start(RJDActivitySetChangeCubePhoto.class);
        assertEquals("Please Wait...", shadowOf(hub.progressDialog).getMessage().toString());
        idle();
        assertFalse(hub.progressDialog.isShowing());
        // Each copied face is 256 px wide.
        for (int i = 1; i <= 6; i++) assertEquals(256, bounds(pic(i)).outWidth);
        assertEquals(6, hub.selectedPaths.size());

        // All six there: nothing is copied over a changed photo.
        png(pic(2), 8, 8, Color.BLACK);
        // A null dialog shows the copy was skipped entirely, and face 2 keeps its 8 px width.
        hub = start(RJDActivitySetChangeCubePhoto.class);
        assertNull(hub.progressDialog);
        assertEquals(8, bounds(pic(2)).outWidth);

        // Two levels above dir() puts the file in a Camera folder; the row is path, id 7, bucket
        // "Camera", bucket id "c", orientation 0.
        DeviceMedia.install(new Object[]{png(new File(dir(), "../../Camera/a.png"), 40, 40, Color.RED), 7L, "Camera", "c", 0});
        GlobalAppData.backgroundMode = true;
        // The gallery button clears backgroundMode and groups device images by bucket id, so "c"
        // holds one image.
        hub.findViewById(R.id.btn_from_gallery).performClick();
        assertEquals(RJDActivityChangeCubePhoto.class.getName(), started(hub));
        assertFalse(GlobalAppData.backgroundMode);
        assertEquals(1, ((List) GlobalAppData.instance.imagesByBucket.get("c")).size());

        hub.findViewById(R.id.btn_select_cube_image).performClick();
        Intent preview = shadowOf(hub).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(WallpaperCubeService.class.getName(), ((ComponentName) preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());

        // Back opens the start screen and finishes the hub.
        hub.findViewById(R.id.rjd_backbtn).performClick();
        assertEquals(RJDActivityStartAppMainScreen.class.getName(), started(hub));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void hubCopiesAgainWhenOnePhotoIsMissing() throws Exception {
        // Faces 1 to 5 exist but 6 does not, which is enough to run the copy again.
        for (int i = 1; i <= 5; i++) png(pic(i), 8, 8, Color.BLACK);
        start(RJDActivitySetChangeCubePhoto.class);
        idle();
        assertEquals(256, bounds(pic(6)).outWidth);
    }

    /**
     * Samples the middle row at fraction fx of the width; on a 16-wide bitmap 0.9 gives column 14,
     * past the blue columns 0 to 3.
     */
    static int pixel(ImageView view, float fx) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel((int) (b.getWidth() * fx), b.getHeight() / 2);
    }

    @Test
    public void slotPhotoGoesThroughGalleryCropAndFilterScreen() throws Exception {
        // Slot i gets red 40·i, so slot 3 shows rgb(120, 0, 0).
        for (int i = 1; i <= 6; i++) png(pic(i), 16, 16, Color.rgb(40 * i, 0, 0));
        RJDActivityChangeCubePhoto slots = start(RJDActivityChangeCubePhoto.class);
        assertEquals(Color.rgb(120, 0, 0), pixel(slots.photoView3, 0.9f));

        slots.findViewById(R.id.rjd_id_image_gallery3).performClick();
        Intent gallery = shadowOf(slots).getNextStartedActivityForResult().intent;
        assertEquals(RJDActivityCustomPhotoGallery.class.getName(), gallery.getComponent().getClassName());

        // A 3000x1500 photo: its centred square starts where the blue quarter ends.
        String path = png(new File(dir(), "../../Camera/big.png"), 3000, 1500, Color.GREEN);
        DeviceMedia.install(new Object[]{path, 5L, "Camera", "c", 0});
        // The gallery result carries the picked path; the slot screen answers by requesting a
        // crop.
        shadowOf(slots).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("path", path));
        Intent cropRequest = shadowOf(slots).getNextStartedActivityForResult().intent;
        // uCrop really runs on the request, and its result is fed back to the slot screen.
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropRequest).setup().get();
        shadowOf(slots).receiveResult(cropRequest, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertEquals(RJDActivityCubePhotoFilterEffects.class.getName(), started(slots));
        Bitmap cropped = GlobalAppData.selectedBitmap;
        // The crop is a 1024 px square: 3000 − 1500 = 1500, halved is 750, which equals 3000 / 4,
        // so the square's left edge is green and column 10 reads green.
        assertEquals(1024, cropped.getWidth());
        assertEquals(1024, cropped.getHeight());
        int c = cropped.getPixel(10, 512); // JPEG keeps colours only roughly
        assertTrue(Color.green(c) > 230 && Color.blue(c) < 25);
        // The crop output is cached as a JPEG named CropImage.jpg.
        assertEquals("image/jpeg", bounds(new File(slots.getCacheDir(), "CropImage.jpg")).outMimeType);
        // After handing off to the filter screen, the slot screen finishes with photoMode 1 and
        // photoChanged set.
        assertTrue(GlobalAppData.photoChanged && GlobalAppData.photoMode == 1 && slots.isFinishing());

        // The filter screen's done (close) hands its filtered image back to this screen, into slot 3.
        RJDActivityCubePhotoFilterEffects filters = start(RJDActivityCubePhotoFilterEffects.class);
        // Filter 1 changes the pixel, as the next assertion checks.
        filters.findViewById(R.id.filter_button_1).performClick();
        filters.findViewById(R.id.close_button).performClick();
        assertEquals(RJDActivityChangeCubePhoto.class.getName(), started(filters));
        assertNotEquals(cropped.getPixel(10, 512), GlobalAppData.selectedBitmap.getPixel(10, 512));
        // On restart the slot screen writes the filtered image to face 3, shows it, records
        // "changeinsidephoto" and clears photoChanged.
        slots = start(RJDActivityChangeCubePhoto.class);
        assertEquals(1024, bounds(pic(3)).outWidth);
        // 1024 × 0.01 gives column 10, the same pixel read from selectedBitmap.
        assertEquals(GlobalAppData.selectedBitmap.getPixel(10, 512), pixel(slots.photoView3, 0.01f));
        assertEquals("true", slots.getSharedPreferences("SharePrefCube", 0).getString("changeinsidephoto", null));
        assertFalse(GlobalAppData.photoChanged);

        // Back returns to the hub and finishes.
        slots.onBackPressed();
        assertEquals(RJDActivitySetChangeCubePhoto.class.getName(), started(slots));
        assertTrue(slots.isFinishing());
    }

    @Test
    public void unreadableCropAsksToTryAgain() throws Exception {
        RJDActivityChangeCubePhoto slots = start(RJDActivityChangeCubePhoto.class);
        File broken = new File(slots.getCacheDir(), "CropImage.jpg");
        // A zero-byte file that cannot be decoded as an image.
        new FileOutputStream(broken).close();
        // Calls onActivityResult directly with code 69 and uCrop's output-URI extra pointing at
        // the empty file.
        slots.onActivityResult(69, Activity.RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(broken)));
        assertEquals("Please try again!!!", ShadowToast.getTextOfLatestToast());
        // No filter screen is started after the failed decode.
        assertNull(shadowOf(slots).getNextStartedActivity());
    }
}
