/*
 * Robolectric tests for the splash, home, background, photo, crop, exit and more-apps screens,
 * plus the scaled decoder in BitmapUtils and the pan behaviour of TouchImageView. Faces here are
 * JPEGs under FlyCube/CubePhoto at the root of external storage, and screens share state through
 * AppState's static fields. The crop path runs in two steps: CropActivity leaves a square bitmap
 * in AppState.croppedPhoto and sets photoPending, then SetPhotoActivity writes that bitmap into
 * the chosen face's file the next time it starts. setUp runs AsyncTasks inline, mounts storage and
 * clears photoPending before each test.
 */
package photo.cube.live.wallpaper.collage.frame;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import photo.cube.wallpaper.RJDRenderGLEngine;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    /**
     * Toast shown when no activity can open the store link.
     */
    private static final String NO_STORE = "You don't have Google Play installed";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppState.photoPending = false;
    }

    /**
     * Path of face n, mypic1.jpg to mypic6.jpg.
     */
    private static File face(int n) {
        return new File(Environment.getExternalStorageDirectory(), "FlyCube/CubePhoto/mypic" + n + ".jpg");
    }

    /**
     * Writes a solid-colour JPEG at quality 100 and returns its path.
     */
    private static String jpg(File f, int w, int h, int color) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return f.getPath();
    }

    /** JPEG keeps colours only nearly. */
    private static void assertNear(int want, int got) {
        // Sums the per-channel differences: (250, 2, 1) against pure red gives 5 + 2 + 1 = 8,
        // which passes.
        assertTrue(Math.abs(Color.red(want) - Color.red(got)) + Math.abs(Color.green(want) - Color.green(got))
                + Math.abs(Color.blue(want) - Color.blue(got)) < 12);
    }

    /**
     * The view's drawable must be a BitmapDrawable.
     */
    private static Bitmap shown(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Clicks a view in either a dialog or an activity, then idles so work posted by the click runs
     * before the assertions.
     */
    private static void click(Object screen, int id) {
        (screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((Activity) screen).findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page is one of the app's bundled assets: opening it fails when it is missing. */
    private void assertBundled(String url) throws Exception {
        // The URL is the failure message.
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // Strips the asset prefix and opens the file; a missing asset throws and fails the test.
        app.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void slashAsksForWriteAccessThenOpensHome() throws Exception {
        SlashActivity a = Robolectric.buildActivity(SlashActivity.class).setup().get();
        // The splash page is AppState.start + package name + ".html", and it must be a bundled
        // asset.
        String page = shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(AppState.start + app.getPackageName() + ".html", page);
        assertBundled(page);
        click(a, R.id.startapps123);
        // Without write access, start only requests the permission and opens nothing else.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Result -1 is a denial; the dialog that follows sends its right button to this app's
        // details settings.
        a.onRequestPermissionsResult(1, new String[] { WRITE_EXTERNAL_STORAGE }, new int[] { -1 });
        click(ShadowDialog.getLatestDialog(), R.id.btnright);
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, start opens the home screen.
        click(a, R.id.startapps123);
        assertEquals(MainActivity.class.getName(), started(a));
        click(a, R.id.moreappss13);
        assertEquals(AppState.moreApps, shadowOf(a).getNextStartedActivity().getDataString());
        // From here on, intents that resolve to no activity fail, so rate-us falls back to the
        // NO_STORE toast.
        shadowOf(app).checkActivities(true);
        click(a, R.id.rateus123);
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(a));
    }

    @Test
    public void offlineStartAndExitShowNoPage() {
        // A null active network makes the device offline: the page view gets zero height and the
        // exit screen hides its page.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SlashActivity a = Robolectric.buildActivity(SlashActivity.class).setup().get();
        assertEquals(0, a.findViewById(R.id.webView).getHeight());
        a.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to Exit ?", shadowOf(ask).getMessage());
        // button1 is the dialog's positive button, and pressing it finishes the splash.
        click(ask, android.R.id.button1);
        assertTrue(a.isFinishing());
        ExitActivity e = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(View.GONE, e.findViewById(R.id.webView).getVisibility());
    }

    @Test
    public void homeCopiesFacesAndOpensItsThreeEntries() {
        // Granting write access up front lets home start copying at once.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please Wait...", shadowOf(wait).getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
        for (int n = 1; n <= 6; n++) {
            assertNotNull(BitmapFactory.decodeFile(face(n).getPath()));
        }
        // A .nomedia file sits next to the copied faces.
        assertTrue(new File(face(1).getParent(), ".nomedia").exists());
        click(a, R.id.txtphotoside3);
        assertEquals(SetBackgroundActivity.class.getName(), started(a));
        click(a, R.id.txtphotoside2);
        assertEquals(SetPhotoActivity.class.getName(), started(a));
        click(a, R.id.txtphotoside1);
        // The first entry opens the live wallpaper preview for RJDRenderGLEngine.
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(a, RJDRenderGLEngine.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void homeAsksOnceAndEachCopyClosesItsWait() {
        List<Runnable> copies = new ArrayList<>();
        // Tasks are queued instead of run, so dialogs can be checked before any copy finishes.
        ShadowPausedAsyncTask.overrideExecutor(copies::add);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        Dialog first = ShadowDialog.getLatestDialog();
        // Result 0 grants both permissions, and a second wait dialog opens for another copy.
        a.onRequestPermissionsResult(1, new String[] { WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE }, new int[] { 0, 0 });
        assertNotSame(first, ShadowDialog.getLatestDialog());
        // Running both queued copies and idling closes both dialogs.
        copies.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backgroundTapStoresItsNumber() {
        SetBackgroundActivity a = Robolectric.buildActivity(SetBackgroundActivity.class).setup().get();
        // Tapping background 7 stores "7" under wallpaper_bgs, shows a toast and finishes.
        click(a, R.id.wallbacks7);
        assertEquals("7", app.getSharedPreferences("SharePrefCube", 0).getString("wallpaper_bgs", null));
        assertEquals("Background change successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void facesShowAndACropIsStoredAsThatFace() throws Exception {
        jpg(face(1), 60, 60, Color.RED);
        SetPhotoActivity a = Robolectric.buildActivity(SetPhotoActivity.class).setup().get();
        assertEquals(60, shown(a.findViewById(R.id.CubePhoto1)).getWidth());
        // Face 2 does not exist, so its view has no bitmap.
        assertNull(shown(a.findViewById(R.id.CubePhoto2)));
        // Tapping face 3's change button opens the crop screen and finishes this one.
        click(a, R.id.ChangePhotoCube3);
        assertEquals(CropActivity.class.getName(), started(a));
        assertTrue(a.isFinishing());
        // Sets the shared state a finished crop leaves, so the next start of this screen saves it
        // into face 3.
        AppState.croppedPhoto = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        AppState.croppedPhoto.eraseColor(Color.GREEN);
        AppState.cropReady = 1;
        AppState.photoPending = true;
        Robolectric.buildActivity(SetPhotoActivity.class).setup();
        // Face 3 now holds the green crop, the change is recorded, and the pending flag is
        // cleared.
        assertNear(Color.GREEN, BitmapFactory.decodeFile(face(3).getPath()).getPixel(25, 25));
        assertEquals("true", app.getSharedPreferences("SharePrefCube", 0).getString("changeinsidephoto", null));
        assertFalse(AppState.photoPending);
    }

    @Test
    public void cropListsImagesAndReturnsFramedSquare() throws Exception {
        ContentValues row = new ContentValues();
        row.put(Media.DISPLAY_NAME, "p.jpg");
        // Adds an image row to the emulated MediaStore, then writes a 400×300 blue JPEG at the
        // path it reports.
        app.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor c = app.getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] { Media.DATA }, null, null)) {
            c.moveToFirst();
            jpg(new File(c.getString(0)), 400, 300, Color.BLUE);
        }
        // Offline, so the dialog's nativeDialog view gets zero height.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        CropActivity a = Robolectric.buildActivity(CropActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.linear_gallery)).getChildAt(0)).getChildAt(0).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(0, d.findViewById(R.id.nativeDialog).getLayoutParams().height);
        // Idling lets the picked image load into the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNear(Color.BLUE, shown(d.findViewById(R.id.touchDialogs)).getPixel(1, 1));
        // Redo leaves croppedPhoto 400 px high.
        click(d, R.id.btn_redo);
        assertEquals(400, AppState.croppedPhoto.getHeight());
        // Done produces a square as wide as the screen, sets photoPending and opens the photo
        // screen.
        click(d, R.id.btn_done);
        int side = a.getResources().getDisplayMetrics().widthPixels;
        assertEquals(side, AppState.croppedPhoto.getWidth());
        assertEquals(side, AppState.croppedPhoto.getHeight());
        assertNear(Color.BLUE, AppState.croppedPhoto.getPixel(side / 2, side / 2));
        assertTrue(AppState.photoPending);
        assertEquals(SetPhotoActivity.class.getName(), started(a));
    }

    @Test
    public void exitOpensMoreAppsWhichOpensTheStore() throws Exception {
        ExitActivity e = Robolectric.buildActivity(ExitActivity.class).setup().get();
        String page = shadowOf((WebView) e.findViewById(R.id.webView)).getLastLoadedUrl();
        // The exit page is AppState.exit + package name + ".html", and it must be a bundled asset.
        assertEquals(AppState.exit + app.getPackageName() + ".html", page);
        assertBundled(page);
        click(e, R.id.Reteunsapps);
        assertEquals(MoreAppsActivity.class.getName(), started(e));
        assertTrue(e.isFinishing());
        // More-apps opens the store link as soon as it starts and finishes; with no activity to
        // handle it, it shows the NO_STORE toast instead.
        MoreAppsActivity m = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppState.moreApps, store.getDataString());
        assertTrue(m.isFinishing());
        shadowOf(app).checkActivities(true);
        Robolectric.buildActivity(MoreAppsActivity.class).setup();
        assertEquals(NO_STORE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decodeKeepsAtLeastTheAskedSize() throws Exception {
        String p = jpg(new File(app.getCacheDir(), "s.jpg"), 400, 300, Color.RED);
        // A 400×300 image asked for 100×100: halving gives 200×150, both at least the target,
        // while halving again gives 100×75 with 75 under 100, so the width is 200.
        assertEquals(200, BitmapUtils.decodeScaledBitmap(p, new Point(100, 100)).getWidth());
        // Asked for 100×160, one halving would give a height of 150, under 160, so the full 400
        // width is kept.
        assertEquals(400, BitmapUtils.decodeScaledBitmap(p, new Point(100, 160)).getWidth());
        // A missing file yields null.
        assertNull(BitmapUtils.decodeScaledBitmap(p + "x", new Point(10, 10)));
    }

    @Test
    public void cropPhotoCoversFrameThenFollowsDrag() {
        TouchImageView v = new TouchImageView(app, null);
        v.layout(0, 0, 200, 200);
        // A 100×50 image in a 200×200 view is scaled to cover: max(200/100, 200/50) = 4, giving
        // 400×200 and a centring shift of (200 − 400) / 2 = −100.
        v.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        float[] m = new float[9];
        v.getImageMatrix().getValues(m);
        assertEquals(4, m[Matrix.MSCALE_X], 0.01);
        assertEquals(-100, m[Matrix.MTRANS_X], 0.01);
        v.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Dragging from (50,50) to (70,40) moves the image by (20, −10), so the translation
        // becomes (−80, −10).
        v.onTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_MOVE, 70, 40, 0));
        v.getImageMatrix().getValues(m);
        assertEquals(-80, m[Matrix.MTRANS_X], 0.01);
        assertEquals(-10, m[Matrix.MTRANS_Y], 0.01);
    }
}
