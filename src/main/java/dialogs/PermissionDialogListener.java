package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Buttons of the permission dialog: 0 close dismisses it, 1 exit also leaves the app. */
public class PermissionDialogListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;
    private final int mode;

    public PermissionDialogListener(Activity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (mode == 1) {
            activity.finishAffinity();
        }
    }
}
