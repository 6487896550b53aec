package listeners;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

/** Click listener of the current screens; the int selects the job. */
public class ScreenClickListener implements View.OnClickListener {
    public static final int PERMISSION_REQUEST = 100;

    private final int mode;
    private final Activity activity;

    public ScreenClickListener(int mode, Activity activity) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 5:
                // The permission screen's "get permission": asks for what the photos need on
                // this release; the answer reaches ActPermission.onRequestPermissionsResult.
                String[] permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
                } else {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE};
                }
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST);
                break;
            case 6:
                // The privacy policy's back button.
                activity.onBackPressed();
                break;
        }
    }
}
