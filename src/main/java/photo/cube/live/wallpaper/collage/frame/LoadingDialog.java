/*
 * Wraps a ProgressDialog that spins without a percentage and ignores the back key; callers set a
 * message, show it, then dismiss it.
 */
package photo.cube.live.wallpaper.collage.frame;

import android.app.Activity;
import android.app.ProgressDialog;

/** A spinning "wait" dialog that the user can't dismiss. */
public class LoadingDialog {
    private final ProgressDialog dialog;

    public LoadingDialog(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog() {
        // Dismissing only while shown lets callers call this twice, or before showing, without
        // effect.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
