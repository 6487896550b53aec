/*
 * Robolectric tests that drive the app's start screens from outside: start-up state, the splash
 * hand-off, the image-permission screen and its dialog, the main screen's buttons and exit prompt,
 * the privacy page, name entry and the install-referrer receiver. Each test builds activities with
 * buildActivity(...).setup(), acts through clicks or callbacks, then checks started intents,
 * finishing state, dialogs, toasts, logs and shared preferences. Main-looper time moves only when
 * a test calls idle, so delayed posts run exactly when the test chooses. The application's
 * onCreate has already run before each test body starts.
 */
package photo.cube.live.wallpaper.collage.frame;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import com.nostra13.universalimageloader.core.ImageLoader;

import loader.ImageLoaderCore;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.*;
import prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {
    /**
     * Prefix for screens checked by full class-name string rather than by class literal.
     */
    private static final String SCREENS = "photo.cube.live.wallpaper.collage.frame.AllActivityScreen.";
    /**
     * The main screen's class name, which is where most hand-offs here are expected to lead.
     */
    private static final String MAIN = RJDActivityStartAppMainScreen.class.getName();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the paused main looper's clock by ms and runs every task due by then; idle(0) runs
     * only tasks that are already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Takes and removes the oldest intent the activity started that no earlier call has taken; it
     * fails with a NullPointerException if nothing was started or the intent has no component.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appStartStoresFirstLaunchOnceAndSetsUpLoader() throws Exception {
        SharedPreferences prefs = AppPreferences.get(app);
        // FIRST_LAUNCH is already positive because start-up wrote it; a second onCreate must leave
        // the same value, so it is written only when absent.
        long first = prefs.getLong("FIRST_LAUNCH", 0);
        assertTrue(first > 0);
        app.onCreate();
        assertEquals(first, prefs.getLong("FIRST_LAUNCH", 0));

        ImageLoaderCore loader = ImageLoaderCore.instance;
        assertTrue(loader.isInited());
        assertEquals("uil-images", loader.getDiskCache().getDirectory().getName());
        assertNotNull(loader.getMemoryCache());
        // Reflection reaches Universal Image Loader's private configuration and then its
        // taskExecutor to check a core pool of 3 threads; renaming either library field breaks
        // this test.
        Field f = ImageLoader.class.getDeclaredField("configuration");
        f.setAccessible(true);
        Object config = f.get(loader);
        Field ex = config.getClass().getDeclaredField("taskExecutor");
        ex.setAccessible(true);
        assertEquals(3, ((ThreadPoolExecutor) ex.get(config)).getCorePoolSize());
    }

    @Test
    public void splashOpensPermissionScreenOfflineAndMainScreenOnceGranted() {
        RJDActivitySplashScreen splash = Robolectric.buildActivity(RJDActivitySplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imageView4).getVisibility());
        // The splash starts nothing at 500 ms and has started the next screen by 600 ms, so its
        // delay lies in (500, 600] ms; offline and without permission it goes to ActPermission.
        idle(500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertEquals(ActPermission.class.getName(), next(splash));
        assertTrue(splash.isFinishing());

        // Online (ads step) and granted.
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
        // Marks the active network as validated, which isOnline reports as online; asserting that
        // first keeps a network-setup failure apart from a routing failure.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        ((ShadowNetworkCapabilities) Shadow.extract(nc)).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
        assertTrue(GlobalAppData.isOnline(app));
        splash = Robolectric.buildActivity(RJDActivitySplashScreen.class).setup().get();
        // Online and with the permission granted, the same delay now leads to the main screen.
        idle(600);
        assertEquals(MAIN, next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionScreenAsksThenOpensMainOrShowsTheDialog() {
        ActPermission screen = Robolectric.buildActivity(ActPermission.class).setup().get();
        // The button must request exactly one permission, READ_MEDIA_IMAGES.
        screen.findViewById(R.id.getpermission).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES}, asked);

        int[] denied = {PackageManager.PERMISSION_DENIED};
        // Request code 100 with a denial shows the dialog; close hides it and keeps the screen,
        // and a second denial followed by exit finishes the screen.
        screen.onRequestPermissionsResult(100, asked, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
        screen.onRequestPermissionsResult(100, asked, denied);
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(screen.isFinishing());

        // A fresh screen is needed because the first one is finishing; the grant is also set on
        // the shadow so any self-permission check agrees with the result array.
        ActPermission again = Robolectric.buildActivity(ActPermission.class).setup().get();
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES);
        again.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MAIN, next(again));

        ActPermission back = Robolectric.buildActivity(ActPermission.class).setup().get();
        // On this screen, back finishes at once without asking.
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }

    @Test
    public void mainScreenMakesFolderAndOpensEachTarget() {
        RJDActivityStartAppMainScreen main = Robolectric.buildActivity(RJDActivityStartAppMainScreen.class).setup().get();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creating the main screen makes this folder under the public pictures directory.
        assertTrue(new File(pictures, "FlyCube/CubePhoto").isDirectory());

        int[] ids = {R.id.btnmain_collage, R.id.btnmain_effect, R.id.btnmain_edit, R.id.btnjerc_gallery,
                R.id.btnjerc_folder, R.id.btn_all_apps};
        // Reset first so the assertion after the effect button proves that click sets it.
        GlobalAppData.backgroundMode = false;
        Intent[] opened = new Intent[6];
        // Each intent is read right after its click, so opened[i] belongs to ids[i]; a button that
        // starts nothing leaves null and the checks below throw.
        for (int i = 0; i < 6; i++) {
            main.findViewById(ids[i]).performClick();
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(SCREENS + "RJDActivitySetChangeCubePhoto", opened[0].getComponent().getClassName());
        assertEquals(SCREENS + "RJDActivityChangeCubeBackground", opened[1].getComponent().getClassName());
        assertTrue(GlobalAppData.backgroundMode);
        assertEquals(RJDActivityEnterNameTextLive.class.getName(), opened[2].getComponent().getClassName());
        // The gallery button opens the system live-wallpaper chooser preset to
        // WallpaperCubeService rather than an app screen.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, opened[3].getAction());
        assertEquals("photo.cube.live.wallpaper.collage.frame.WallpaperCubeService",
                ((ComponentName) opened[3].getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
                        .getClassName());
        assertEquals(PrivacyPolicy.class.getName(), opened[4].getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened[5].getAction());
        assertEquals(app.getString(R.string.more_apps_link), opened[5].getDataString());
    }

    @Test
    public void mainScreenBackAsksBeforeLeaving() {
        RJDActivityStartAppMainScreen main = Robolectric.buildActivity(RJDActivityStartAppMainScreen.class).setup().get();
        // Back only asks; the negative button dismisses the dialog and keeps the screen, the
        // positive one finishes it. idle(0) runs the dismissal that the click posts.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(main.isFinishing());
    }

    @Test
    public void storeLinkWithNoStoreToasts() {
        // With checkActivities on, an intent that nothing resolves makes startActivity throw, so
        // the store button must catch it and show a toast while the screen stays open.
        shadowOf(app).checkActivities(true);
        RJDActivityStartAppMainScreen main = Robolectric.buildActivity(RJDActivityStartAppMainScreen.class).setup().get();
        main.findViewById(R.id.btn_all_apps).performClick();
        assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void privacyPolicyShowsBundledPageAndGoesBack() throws Exception {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        // The page comes from the bundled asset; reading the asset checks that it is packaged and
        // contains the heading.
        assertEquals("file:///android_asset/videomixer.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(new String(app.getAssets().open("videomixer.html").readAllBytes()).contains("Privacy Policy"));
        assertEquals(View.VISIBLE, policy.progressBar.getVisibility());
        // onPageFinished is called by hand, since the shadow WebView loads nothing; until then the
        // progress bar stays visible.
        shadowOf(policy.webView).getWebViewClient().onPageFinished(policy.webView, "file:///android_asset/videomixer.html");
        assertEquals(View.GONE, policy.progressBar.getVisibility());
        // Back starts the main screen explicitly and finishes this one.
        policy.backButton.performClick();
        assertEquals(MAIN, next(policy));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void nameEntrySavesUserTextAndReturns() {
        RJDActivityEnterNameTextLive screen = Robolectric.buildActivity(RJDActivityEnterNameTextLive.class).setup().get();
        ((EditText) screen.findViewById(R.id.enter_name_text)).setText("Anna");
        // Save writes the text under userText in the default preferences, shows a toast and
        // returns to main.
        screen.findViewById(R.id.rll_app_save_btn).performClick();
        assertEquals("Anna", PreferenceManager.getDefaultSharedPreferences(app).getString("userText", null));
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(MAIN, next(screen));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(RJDActivityEnterNameTextLive.class).setup().get();
        // The back button also hands off to the main screen.
        screen.findViewById(R.id.rjd_backbtn).performClick();
        assertEquals(MAIN, next(screen));
    }

    /**
     * Counts log lines with tag ReferrerReceiver whose message matches exactly; the log
     * accumulates over the whole test, so the counts below are running totals.
     */
    private long referrerLogs() {
        return ShadowLog.getLogsForTag("ReferrerReceiver").stream()
                .filter(l -> "Referrer data: utm_source=test".equals(l.msg)).count();
    }

    @Test
    public void installReferrerStoredOnceAndSentToSplash() {
        // The splash stays resumed during the first broadcasts.
        ActivityController<?> splash = Robolectric.buildActivity(RJDActivitySplashScreen.class).setup();
        // Sent through the system, so the manifest's receiver is what gets it.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test");
        app.sendBroadcast(referrer);
        idle(0);
        SharedPreferences prefs = AppPreferences.get(app);
        long date = prefs.getLong("REFERRER_DATE", 0);
        assertTrue(date > 0);
        // The first referrer stores REFERRER_DATA and a positive REFERRER_DATE and produces one
        // matching log line.
        assertEquals(1, referrerLogs());

        // putExtra changes the same intent, so this broadcast and the one at 238 both carry
        // "other"; the stored data and date keep their first values, yet a second matching log
        // line appears.
        app.sendBroadcast(referrer.putExtra("referrer", "other"));
        idle(0);
        assertEquals("utm_source=test", prefs.getString("REFERRER_DATA", null));
        assertEquals(date, prefs.getLong("REFERRER_DATE", 0));
        assertEquals(2, referrerLogs());

        // After the splash pauses, a further broadcast adds no log line, so that line depends on
        // the resumed splash.
        splash.pause();
        app.sendBroadcast(referrer);
        idle(0);
        assertEquals(2, referrerLogs());
    }

    @Test
    public void referrerWithWrongActionOrNoExtrasOnlyLogs() {
        // Called directly, the receiver logs "Wrong action!" for a foreign action and "No data in
        // intent" when there are no extras, and writes neither preference.
        PackageStatusReceiver receiver = new PackageStatusReceiver();
        receiver.onReceive(app, new Intent("other.ACTION").putExtra("referrer", "x"));
        receiver.onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER"));
        assertFalse(AppPreferences.get(app).contains("REFERRER_DATA"));
        assertFalse(AppPreferences.get(app).contains("REFERRER_DATE"));
        String logs = ShadowLog.getLogsForTag("ReferrerReceiver").toString();
        assertTrue(logs.contains("Wrong action!"));
        assertTrue(logs.contains("No data in intent"));
    }
}
