package listeners;

import android.app.Activity;
import android.content.DialogInterface;

/** Buttons of the main screen's exit dialog: 0 Yes leaves the app, 1 No stays. */
public class ExitClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final int mode;

    public ExitClickListener(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (mode == 0) {
            activity.finishAffinity();
        } else {
            dialog.dismiss();
        }
    }
}
