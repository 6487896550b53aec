package androidx.fragment.app;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back-key callback; mode 1 (the permission screen) leaves the app. */
public class L_2 extends OnBackPressedCallback {
    private final Activity activity;
    private final int mode;

    public L_2(Activity activity, boolean enabled, int mode) {
        super(enabled);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void handleOnBackPressed() {
        if (mode == 1) {
            activity.finishAffinity();
        }
    }
}
