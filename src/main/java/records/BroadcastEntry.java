package records;

import android.content.Intent;

import java.util.ArrayList;

/** A broadcast waiting for delivery: the intent and the receiver records it matched. */
public class BroadcastEntry {
    public final Intent intent;
    public final ArrayList receivers;

    public BroadcastEntry(Intent intent, int kind, ArrayList receivers) {
        this.intent = intent;
        this.receivers = receivers;
    }
}
