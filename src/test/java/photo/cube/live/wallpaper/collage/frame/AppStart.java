/*
 * Picks what to start from -Dstart.target. With no target it uses the launcher intent; a wallpaper
 * service is drawn by drawWallpaper, which returns early. A widget provider gets one widget
 * created with the cube widget layout, and any other class is started as an activity. The
 * resulting root view's visible texts are printed; it is laid out at 480×800 if it has no size
 * yet, then drawn to a bitmap and written as a PNG to -Dstart.png, target/start.png by default.
 */
package photo.cube.live.wallpaper.collage.frame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command (tools/start): starts the launcher activity, or the activity, wallpaper service
 * or widget named by -Dstart.target, as a phone would, prints what shows and writes a PNG of it.
 * Not a test of its own: Surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String target = System.getProperty("start.target", "");
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // load throws ClassNotFoundException when no prefix matches, which ends the run.
        Class<?> type = target.isEmpty() ? null : load(target);
        View shown;
        if (type != null && WallpaperService.class.isAssignableFrom(type)) {
            drawWallpaper(type.asSubclass(WallpaperService.class), png);
            return;
        }
        if (type != null && AppWidgetProvider.class.isAssignableFrom(type)) {
            AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
            int id = shadowOf(manager).createWidget(type.asSubclass(AppWidgetProvider.class), R.layout.rjd_app_widget_cube);
            shown = shadowOf(manager).getViewFor(id);
            System.out.println("Widget " + type.getName());
        } else {
            Intent intent = type != null ? new Intent(RuntimeEnvironment.getApplication(), type)
                    : RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // Each screen that the shown one starts is started in turn, as the system would.
            for (int hop = 0; intent != null && hop < 5; hop++) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                intent = shadowOf(activity).getNextStartedActivity();
                // An intent without a component can't be built as an activity here, so the chain
                // stops on the current screen.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("Asks the system for: " + intent);
                    intent = null;
                }
            }
            System.out.println("Activity " + activity.getClass().getName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog still showing covers the activity, so its window is the one printed and
            // drawn.
            shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                    : activity.getWindow().getDecorView();
        }
        printTexts(shown);
        // A width of 0 means the view was never laid out, as with a widget view, so it is measured
        // exactly and laid out at 480×800 before drawing.
        int width = shown.getWidth() > 0 ? shown.getWidth() : 480;
        int height = shown.getHeight() > 0 ? shown.getHeight() : 800;
        if (shown.getWidth() == 0) {
            shown.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            shown.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + png.getAbsolutePath());
    }

    /** A class by its full name, or by its name within the app's package or its screens' package. */
    private static Class<?> load(String name) throws ClassNotFoundException {
        // Prefixes are tried in order, so a full name wins over the same short name. For example,
        // "AppStart" fails bare and then matches photo.cube.live.wallpaper.collage.frame.AppStart.
        for (String prefix : new String[]{"", "photo.cube.live.wallpaper.collage.frame.", "photo.cube.live.wallpaper.collage.frame.AllActivityScreen."}) {
            try {
                return Class.forName(prefix + name);
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** Lets the service's engine draw a few frames on a stand-in surface and saves the last. */
    private static void drawWallpaper(Class<? extends WallpaperService> type, File png) throws Exception {
        // Robolectric builds and creates the service, and the engine comes from it.
        WallpaperService.Engine engine = Robolectric.setupService(type).onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The holder has no real surface here: this one hands out a canvas over the bitmap.
        ReflectionHelpers.setField(engine.getSurfaceHolder(), "mSurface", new Surface() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(screen);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        });
        ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
        // The lifecycle calls follow the system's order: engine created, surface created, then
        // made visible.
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        engine.onVisibilityChanged(false);
        System.out.println("Wallpaper " + type.getName() + " (frames for 1 s)");
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view's subtree is skipped, except for a root without a parent, such as a widget
        // view, which isShown reports as not shown.
        if (!view.isShown() && view.getParent() != null) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
