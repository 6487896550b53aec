/*
 * Renders both wallpaper services into a 320x480 bitmap and judges each picture by counting exact
 * pixel colours. Before each test, storage writes six solid-colour face photos and a blue
 * background jpg, sets background choice "0" and a user text. start creates an engine, swaps in a
 * surface that paints into screen and makes the lifecycle calls the system would make, so the
 * first frame is already drawn; each later frame comes from nextFrame advancing the main looper 40
 * ms. The tests cover steady turning, reloading photos when a flag is set, stopping when hidden or
 * destroyed, and choices of older jpgs, font and background.
 */
package photo.cube.live.wallpaper.collage.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;
import photo.cube.wallpaper.RJDRenderGLEngine;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * Face colours compared exactly; PNG keeps them lossless, while jpgs need the tolerance check
     * used later.
     */
    static final int[] SET_A = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA};
    static final int[] SET_B = {0xFF804000, 0xFF008040, 0xFF400080, 0xFF808000, 0xFF008080, 0xFF800080};
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The preferences that hold the background choice and the photo-reload flag read by the
     * engines.
     */
    SharedPreferences cube = app.getSharedPreferences("SharePrefCube", 0);
    Bitmap screen = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
    File dir;

    /** A surface whose canvas draws into {@link #screen}. */
    class BitmapSurface extends Surface {
        /**
         * Each lock returns a new canvas over screen, so every frame draws straight into the
         * shared bitmap; posting does nothing.
         */
        @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(screen); }
        @Override public void unlockCanvasAndPost(Canvas canvas) { }
    }

    @Before
    public void storage() throws Exception {
        // Reported as mounted so the app's checks on external storage pass.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FlyCube/CubePhoto");
        dir.mkdirs();
        writePhotos(dir, SET_A, ".png");
        write(new File(dir, "Back.jpg"), Color.BLUE, Bitmap.CompressFormat.JPEG);
        cube.edit().putString("wallpaper_bgs", "0").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("userText", "ANNA").commit();
    }

    static void write(File f, int color, Bitmap.CompressFormat format) throws Exception {
        Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(format, 100, out); }
    }

    static void writePhotos(File dir, int[] colors, String ext) throws Exception {
        for (int i = 0; i < 6; i++) {
            // ext picks the codec; files are named mypic1 to mypic6.
            write(new File(dir, "mypic" + (i + 1) + ext), colors[i], ext.equals(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
        }
    }

    /** Starts the engine the way the system does, with its surface drawing into {@link #screen}. */
    WallpaperService.Engine start(WallpaperService service) {
        WallpaperService.Engine engine = service.onCreateEngine();
        // Sets private framework fields on the holder and the engine so drawing works without a
        // real window.
        ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface", new BitmapSurface());
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        return engine;
    }

    void nextFrame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
    }

    static boolean contains(Bitmap b, int color) {
        // Samples every other pixel in both directions, so a region only 1 px wide can be missed.
        for (int y = 0; y < b.getHeight(); y += 2) for (int x = 0; x < b.getWidth(); x += 2) if (b.getPixel(x, y) == color) return true;
        return false;
    }

    /**
     * Counts how many of the set's colours appear anywhere in the bitmap.
     */
    static int facesShown(Bitmap b, int[] set) {
        int n = 0;
        for (int c : set) if (contains(b, c)) n++;
        return n;
    }

    @Test
    public void bothServicesDrawTurningCubeOverBackgroundWithName() {
        for (WallpaperService service : new WallpaperService[]{
                Robolectric.setupService(WallpaperCubeService.class), Robolectric.setupService(RJDRenderGLEngine.class)}) {
            // Cleared to transparent so output from the previous service cannot satisfy the
            // checks.
            screen.eraseColor(0);
            start(service);
            Bitmap first = screen.copy(Bitmap.Config.ARGB_8888, false);
            // Background choice "0" gives a blue corner (blue > 200, red < 60 allows for jpg
            // error), and white in rows 360 to 439 is the drawn name.
            int corner = first.getPixel(5, 5);
            assertTrue(Color.blue(corner) > 200 && Color.red(corner) < 60);
            assertTrue(contains(Bitmap.createBitmap(first, 0, 360, 320, 80), Color.WHITE));
            // 400 frames turn the cube 800 degrees: every face comes round, and no frame jumps.
            int[] most = new int[6];
            int[] before = pixels(first);
            // 400 frames of 40 ms is 16 s of looper time; 800 degrees over 400 frames is 2 degrees
            // a frame.
            for (int frame = 0; frame < 400; frame++) {
                nextFrame();
                int[] now = pixels(screen);
                int changed = 0;
                for (int p = 0; p < now.length; p++) if (now[p] != before[p]) changed++;
                // Every frame must redraw something, yet fewer than 6000 of the 153,600 pixels,
                // which rules out jumps.
                assertTrue("frame " + frame + " changed " + changed + " px", changed > 0 && changed < 6000);
                for (int f = 0; f < 6; f++) {
                    int area = 0;
                    for (int c : now) if (c == SET_A[f]) area++;
                    most[f] = Math.max(most[f], area);
                }
                before = now;
            }
            // Each face must at some frame cover more than 10000 px, about 6.5% of the screen.
            for (int f = 0; f < 6; f++) assertTrue("face " + (f + 1) + " covers at most " + most[f] + " px", most[f] > 10000);
        }
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void reloadsChangedPhotosAndStopsWhenHiddenOrDestroyed() throws Exception {
        WallpaperService.Engine engine = start(Robolectric.setupService(WallpaperCubeService.class));
        // Rewriting the files alone changes nothing on screen; only changeinsidephoto "true" makes
        // the engine reload, after which it sets the flag back to "false".
        writePhotos(dir, SET_B, ".png");
        nextFrame();
        assertEquals(0, facesShown(screen, SET_B));
        cube.edit().putString("changeinsidephoto", "true").commit();
        nextFrame();
        // Two or more, because only part of the cube faces the viewer at once.
        assertTrue(facesShown(screen, SET_B) >= 2);
        assertEquals(0, facesShown(screen, SET_A));
        assertEquals("false", cube.getString("changeinsidephoto", null));

        // While hidden, one second of looper time draws nothing; becoming visible draws at once,
        // and after destroy nothing is drawn again.
        engine.onVisibilityChanged(false);
        screen.eraseColor(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(contains(screen, Color.WHITE));
        engine.onVisibilityChanged(true);
        assertTrue(contains(screen, Color.WHITE));
        engine.onDestroy();
        screen.eraseColor(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(contains(screen, Color.WHITE));
    }

    @Test
    public void olderJpgPhotosFontAndBackgroundChoicesChangeTheFrame() throws Exception {
        // Face 1 has only the older jpg; faces 2..6 have a png saved before their jpg.
        new File(dir, "mypic1.png").delete();
        // The pngs are dated an hour back, so the jpgs written next are newer.
        for (int i = 2; i <= 6; i++) new File(dir, "mypic" + i + ".png").setLastModified(System.currentTimeMillis() - 3_600_000);
        File older = new File(Environment.getExternalStorageDirectory(), "FlyCube/CubePhoto");
        older.mkdirs();
        writePhotos(older, SET_B, ".jpg");
        WallpaperService.Engine gl = start(Robolectric.setupService(RJDRenderGLEngine.class));
        // No SET_A colour on the GL engine's screen shows that the newer jpgs were used on every
        // face.
        assertEquals(0, facesShown(screen, SET_A));
        gl.onDestroy();
        WallpaperService.Engine engine = start(Robolectric.setupService(WallpaperCubeService.class));
        Bitmap font1 = screen.copy(Bitmap.Config.ARGB_8888, false);
        assertEquals(0, facesShown(font1, SET_A));
        int centre = font1.getPixel(160, 240);
        boolean near = false;
        // JPEG shifts exact values, so the centre only has to lie within a summed RGB distance of
        // 40 of some SET_B colour.
        for (int c : SET_B) near |= Math.abs(Color.red(c) - Color.red(centre)) + Math.abs(Color.green(c) - Color.green(centre)) + Math.abs(Color.blue(c) - Color.blue(centre)) < 40;
        assertTrue(near);

        engine.onDestroy();
        // With font "4" the top 360 rows stay the same while the whole frame differs, so only the
        // text band changes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("changeFont", "4").commit();
        start(Robolectric.setupService(WallpaperCubeService.class));
        assertTrue(Bitmap.createBitmap(font1, 0, 0, 320, 360).sameAs(Bitmap.createBitmap(screen, 0, 0, 320, 360)));
        assertFalse(font1.sameAs(screen));

        // A new background choice takes effect on the next frame without a restart.
        cube.edit().putString("wallpaper_bgs", "3").commit();
        nextFrame();
        assertNotEquals(font1.getPixel(5, 5), screen.getPixel(5, 5));
    }
}
