/*
 * Drives a home-screen widget whose button broadcasts back to this same provider, which then opens
 * the cube settings screen. onUpdate builds the widget views, points the changeCubeImg click at a
 * "widget_settings" broadcast and pushes the views to every instance of this provider at once.
 * onReceive first lets the base class dispatch standard widget actions. It then handles two custom
 * actions. "widget_change_image" reads the counter from CubePreferences.getFontPreference, adds
 * one and stores it back as a string under "changeFont". "widget_settings" launches
 * CubePreferences in a new task.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

public class RJDWidgetProvider extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager widgetManager, int[] widgetIDS) {
        RemoteViews widget = new RemoteViews(context.getPackageName(), R.layout.rjd_app_widget_cube);
        ComponentName componentName = new ComponentName(context, RJDWidgetProvider.class);
        // An explicit intent to this provider's class makes the click broadcast arrive back in
        // onReceive below.
        Intent settingsIntent = new Intent(context, getClass());
        settingsIntent.setAction("widget_settings");
        PendingIntent settingsPendingIntent;

        // Request code 0 and a fixed action mean every update reuses one matching PendingIntent;
        // Android 12+ requires a mutability flag, hence FLAG_IMMUTABLE.
        settingsPendingIntent = PendingIntent.getBroadcast(context, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);
        widget.setOnClickPendingIntent(R.id.changeCubeImg, settingsPendingIntent);
        // Updating by ComponentName applies the views to all placed instances, so the widgetIDS
        // array is not consulted.
        widgetManager.updateAppWidget(componentName, widget);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if ("widget_change_image".equals(intent.getAction())) {
            // The stored value must parse as an int or parseInt throws; e.g. "3" becomes 4 and is
            // saved as "4".
            int counter = Integer.parseInt(CubePreferences.getFontPreference(context)) + 1;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("changeFont", String.valueOf(counter));
            // commit writes synchronously, so the new value is on disk before onReceive returns.
            editor.commit();
        }
        if ("widget_settings".equals(intent.getAction())) {
            Intent preferencesIntent = new Intent(Intent.ACTION_MAIN).setClass(context, CubePreferences.class);
            preferencesIntent.putExtra("DOUBLE_CLICK_ACCESS", "DOUBLE_CLICK_ACCESS");
            // Starting an activity from a receiver context needs FLAG_ACTIVITY_NEW_TASK, and
            // CLEAR_TASK combined with it replaces any existing task for that activity.
            preferencesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            preferencesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            preferencesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(preferencesIntent);
        }
    }
}
