/*
 * Splash screen that first runs a consent request and then, after a short delay, either
 * initializes the mobile ads SDK (when the device is online) or goes straight to openNextScreen.
 * openNextScreen picks the main screen or a permission screen from the Android version and the
 * storage permissions already granted. While the activity is resumed, its ReferrerReceiver is
 * listed for the "ACTION_UPDATE_DATA" action in the LocalBroadcaster's receivers and actions maps.
 * It is added in onResume and removed in onPause by editing those maps directly while holding the
 * lock of the receivers map.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.gms.ads.MobileAds;

import consent.ConsentHelper;

import broadcast.LocalBroadcaster;
import broadcast.ReceiverRecord;

import broadcast.ReferrerReceiver;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.AdsInitCallback;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

@SuppressLint("SetJavaScriptEnabled")
public class RJDActivitySplashScreen extends AppCompatActivity  {


    /**
     * Holds a reference to this activity. The same instance is the key used both to add and to
     * remove registrations, so it must stay the same object across resume and pause.
     */
    public final ReferrerReceiver localReceiver = new ReferrerReceiver(this);


    public static final int defaultIndex = 0;

    /**
     * Offline devices skip ad setup and leave at once. When online, control passes to
     * AdsInitCallback after MobileAds finishes initializing. Any exception is rethrown unchecked
     * rather than handled here.
     */
    public final void loadAdsThenContinue() {
        try {
            if (GlobalAppData.isOnline(getApplicationContext())) {
                MobileAds.initialize(this, new AdsInitCallback(this));
            } else {
                openNextScreen();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }




    /**
     * Routes to the main screen only when every storage permission the running Android version
     * needs is granted, and to ActPermission otherwise. For example, on API 30 with READ granted
     * but WRITE denied, hasWrite is false and ActPermission opens.
     */
    public final void openNextScreen() {
        Intent intent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ – needs READ_MEDIA_IMAGES
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED) {
                intent = new Intent(this, RJDActivityStartAppMainScreen.class);
            } else {
                intent = new Intent(this, ActPermission.class);
            }

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6–12 – needs READ + WRITE_EXTERNAL_STORAGE
            boolean hasRead = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;

            boolean hasWrite = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;

            if (hasRead && hasWrite) {
                intent = new Intent(this, RJDActivityStartAppMainScreen.class); // ✅ both granted
            } else {
                intent = new Intent(this, ActPermission.class); // ❌ missing one
            }

        } else {
            // Android ≤5 – permissions granted at install time
            intent = new Intent(this, RJDActivityStartAppMainScreen.class);
        }

        startActivity(intent);
        // Removes the splash from the back stack, so pressing back on the next screen does not
        // return here.
        finish();
    }



    /**
     * Undoes onResume. It removes this receiver's record list from the receivers map, then for
     * each action of each record removes every record of this receiver from that action's list. An
     * action key whose list becomes empty is dropped, so the actions map keeps no empty lists.
     */
    @Override
    public final void onPause() {
        // unregister the receiver from the local broadcast manager
        LocalBroadcaster broadcastManager = LocalBroadcaster.getInstance(this);
        ReferrerReceiver receiver = this.localReceiver;
        HashMap receivers = broadcastManager.receivers;
        // The whole removal runs under the same lock onResume takes, so code that syncs on it
        // never sees the two maps half updated.
        synchronized (receivers) {
            ArrayList records = (ArrayList) broadcastManager.receivers.remove(receiver);
            if (records != null) {
                // Walks backwards so that removing by index never shifts elements that have not
                // been visited yet; the inner loop over action records does the same.
                for (int i = records.size() - 1; i >= 0; i--) {
                    ReceiverRecord record = (ReceiverRecord) records.get(i);
                    // Every removed record, whether from the receivers map or an action list, gets
                    // its dead flag set.
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList actionRecords = (ArrayList) broadcastManager.actions.get(action);
                        if (actionRecords != null) {
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                ReceiverRecord actionRecord = (ReceiverRecord) actionRecords.get(k);
                                if (actionRecord.receiver == receiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            if (actionRecords.size() <= 0) {
                                broadcastManager.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        // register the receiver with the local broadcast manager
        LocalBroadcaster broadcastManager = LocalBroadcaster.getInstance(this);
        ReferrerReceiver receiver = this.localReceiver;
        // The filter has a single action, so the loop below runs once and files the record under
        // "ACTION_UPDATE_DATA".
        IntentFilter filter = new IntentFilter("ACTION_UPDATE_DATA");
        synchronized (broadcastManager.receivers) {
            ReceiverRecord record = new ReceiverRecord(filter, receiver);
            ArrayList records = (ArrayList) broadcastManager.receivers.get(receiver);
            // The first registration of this receiver creates a new list, and later calls append
            // to it. Without the removal in onPause, each resume would add one more record.
            if (records == null) {
                records = new ArrayList<>(1);
                broadcastManager.receivers.put(receiver, records);
            }
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList actionRecords = (ArrayList) broadcastManager.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcastManager.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        super.onResume();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splace_screen);

        // The ad step waits for the consent helper's callback and then 600 ms more on a Handler
        // tied to this thread's looper.
        new ConsentHelper(this).requestConsent(() -> {
            new Handler().postDelayed(this::loadAdsThenContinue, 600);
        });

        // The progress bar stays visible while consent and ad setup run; leaving the screen ends
        // it.
        ProgressBar progressBar2 = findViewById(R.id.imageView4);
        progressBar2.setVisibility(View.VISIBLE);

    }

}
