/*
 * Keeps one broadcaster per process, built on the application context, so it holds no activity.
 * Receiver records are indexed by receiver and by action. Message 1 on the main-looper handler
 * runs deliverPending, which empties the queue and calls each live receiver on the main thread.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import records.BroadcastEntry;

/**
 * In-process broadcasts: callers fill the tables under the {@code receivers} lock, queue entries
 * in {@code pendingBroadcasts} and post message 1, which delivers them on the main thread.
 */
public class LocalBroadcaster {
    private static final Object LOCK = new Object();
    private static LocalBroadcaster instance;

    public final Context appContext;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> receivers = new HashMap<>();
    public final HashMap<String, ArrayList<ReceiverRecord>> actions = new HashMap<>();
    public final ArrayList<BroadcastEntry> pendingBroadcasts = new ArrayList<>();
    public final Handler handler;

    private LocalBroadcaster(Context context) {
        appContext = context;
        // Bound to the main looper, so delivery runs on the main thread whichever thread posted
        // message 1; other message codes get the default handling.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    deliverPending();
                } else {
                    super.handleMessage(msg);
                }
            }
        };
    }

    public static LocalBroadcaster getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new LocalBroadcaster(context.getApplicationContext());
            }
            return instance;
        }
    }

    private void deliverPending() {
        // Repeats until the queue is empty, so broadcasts queued by a receiver during onReceive go
        // out in the same pass.
        while (true) {
            BroadcastEntry[] entries;
            synchronized (receivers) {
                if (pendingBroadcasts.isEmpty()) {
                    return;
                }
                // The snapshot is taken under the lock and the receivers are called outside it, so
                // receiver code never runs while the lock is held.
                entries = pendingBroadcasts.toArray(new BroadcastEntry[0]);
                pendingBroadcasts.clear();
            }
            for (BroadcastEntry entry : entries) {
                for (Object item : entry.receivers) {
                    ReceiverRecord record = (ReceiverRecord) item;
                    // Checked at delivery time, so a record unregistered after its broadcast was
                    // queued is skipped.
                    if (!record.dead) {
                        record.receiver.onReceive(appContext, entry.intent);
                    }
                }
            }
        }
    }
}
