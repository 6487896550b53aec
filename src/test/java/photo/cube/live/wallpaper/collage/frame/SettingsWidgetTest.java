/*
 * Robolectric tests for the settings screen CubePreferences and the home-screen widget
 * RJDWidgetProvider, both of which read and write the app's default SharedPreferences. The
 * settings test edits the user's name in a dialog and opens the live wallpaper preview. The widget
 * test captures the RemoteViews it publishes, checks that tapping the widget opens settings, and
 * checks that a broadcast steps the font setting.
 */
package photo.cube.live.wallpaper.collage.frame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsWidgetTest {
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Clicks a row using the adapter's own view, then idles so a dialog the click posts is shown.
     */
    void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsEditNameOpenPreviewAndBack() {
        // Set to true before start; creating the screen resets it to false.
        prefs.edit().putBoolean("adMobilecoreExitShown", true).commit();
        // The same extra the widget adds when it opens this screen.
        Intent start = new Intent(app, CubePreferences.class).putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
        CubePreferences screen = Robolectric.buildActivity(CubePreferences.class, start).setup().get();
        assertFalse(prefs.getBoolean("adMobilecoreExitShown", true));
        ListView list = screen.findViewById(android.R.id.list);
        // Two rows: the name editor and the wallpaper preview.
        assertEquals(2, list.getAdapter().getCount());

        click(list, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = screen.nameEditor;
        assertEquals("ENTER YOUR NAME", name.getText().toString());
        // 58 characters are typed, but the editor keeps only 50.
        name.setText("0123456789012345678901234567890123456789012345678901234567");
        assertEquals(50, name.length());
        name.setText("MIA");
        // The positive button saves the name under userText, and reopening the editor shows it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MIA", prefs.getString("userText", null));
        click(list, 0);
        assertEquals("MIA", screen.nameEditor.getText().toString());

        click(list, 1);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(app, WallpaperCubeService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void widgetShowsLayoutTapOpensSettingsAndStepsFont() {
        RemoteViews[] shown = new RemoteViews[1];
        // Captures the views passed to updateAppWidget and checks they are for this provider.
        AppWidgetManager manager = new AppWidgetManager(app, null) {
            @Override
            public void updateAppWidget(ComponentName provider, RemoteViews views) {
                assertEquals(new ComponentName(app, RJDWidgetProvider.class), provider);
                shown[0] = views;
            }
        };
        new RJDWidgetProvider().onUpdate(app, manager, new int[]{1});
        assertEquals(R.layout.rjd_app_widget_cube, shown[0].getLayoutId());
        // Inflates the remote views so the widget's button can be clicked.
        View widget = shown[0].apply(app, new FrameLayout(app));
        widget.findViewById(R.id.changeCubeImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CubePreferences.class.getName(), settings.getComponent().getClassName());
        assertEquals("DOUBLE_CLICK_ACCESS", settings.getStringExtra("DOUBLE_CLICK_ACCESS"));
        // Opened from a non-activity context, the settings intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Each "widget_change_image" broadcast moves changeFont up one: from unset to "2", then to
        // "3".
        new RJDWidgetProvider().onReceive(app, new Intent("widget_change_image"));
        assertEquals("2", prefs.getString("changeFont", null));
        new RJDWidgetProvider().onReceive(app, new Intent("widget_change_image"));
        assertEquals("3", prefs.getString("changeFont", null));
    }
}
