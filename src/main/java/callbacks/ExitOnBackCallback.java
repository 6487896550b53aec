package callbacks;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back-key callback of the permission screen: leaves the app. */
public class ExitOnBackCallback extends OnBackPressedCallback {
    private final Activity activity;

    public ExitOnBackCallback(Activity activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        activity.finishAffinity();
    }
}
