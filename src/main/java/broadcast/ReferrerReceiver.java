/*
 * On each broadcast, reads the stored REFERRER_DATA value from AppPreferences and writes it to the
 * debug log; the intent's contents are not used.
 */
package broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import prefs.AppPreferences;

/** The splash's local receiver of ACTION_UPDATE_DATA: logs the stored install referrer. */
public class ReferrerReceiver extends BroadcastReceiver {
    private final Activity activity;

    public ReferrerReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing key gives null, which is logged as the text null.
        String referrer = AppPreferences.get(activity).getString("REFERRER_DATA", null);
        Log.d("ReferrerReceiver", "Referrer data: " + referrer);
    }
}
