package com.google.android.gms.internal.ads;

import android.app.Activity;

/** Runs a screen's pending back action. */
public final class ew {
    /** The action that the next call of {@link #a} runs. */
    public static Runnable i;

    public static void a(Activity activity) {
        i.run();
    }
}
