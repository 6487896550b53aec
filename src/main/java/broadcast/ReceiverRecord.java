package broadcast;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/** One registration in LocalBroadcaster: a receiver and the filter it listens with. */
public class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /** Set while a broadcast is being matched, so a receiver is picked once. */
    public boolean broadcasting;
    /** Set on unregistering; a dead record gets no more broadcasts. */
    public boolean dead;

    public ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
        this.filter = filter;
        this.receiver = receiver;
    }
}
