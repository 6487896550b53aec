package callbacks;

import android.app.Activity;

/** Runs a screen's pending back action. */
public final class PendingAction {
    /** The action that the next call of {@link #run} runs. */
    public static Runnable next;

    public static void run(Activity activity) {
        next.run();
    }
}
