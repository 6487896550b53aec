package e;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import prefs.AppPreferences;

/** The splash's local receiver of ACTION_UPDATE_DATA: logs the stored install referrer. */
public class G_2 extends BroadcastReceiver {
    private final int mode;
    private final Activity activity;

    public G_2(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = AppPreferences.get(activity).getString("REFERRER_DATA", null);
        Log.d("ReferrerReceiver", "Referrer data: " + referrer);
    }
}
