/*
 * Runs a fullscreen screen that asks for photo access and decides what happens once the system
 * reports a permission result. A tap on the text view is handed to ScreenClickListener with code
 * 5, and back presses go to ExitOnBackCallback. When a result arrives, the handler checks the
 * permission that applies to the running Android version. On API 33+ that is READ_MEDIA_IMAGES, on
 * 23–32 it is both storage read and write, and below 23 nothing is checked. If access is held, it
 * opens RJDActivityStartAppMainScreen and finishes. Otherwise it shows a fullscreen dialog whose
 * close and exit buttons go to PermissionDialogListener with modes 0 and 1.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import callbacks.ExitOnBackCallback;

import listeners.ScreenClickListener;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Objects;

import dialogs.PermissionDialogListener;

import photo.cube.live.wallpaper.collage.frame.R;

public class ActPermission extends AppCompatActivity {

    public  final static int MODE_DEFAULT =0;

    /**
     * Builds a fresh dialog on each call, so repeated denials each show a new instance.
     */
    public final void showPermissionDialog() {
        final Dialog _permission_dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        _permission_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _permission_dialog.setContentView(R.layout.permission_dialog);
        // requireNonNull throws if the dialog has no window, and the transparent background lets
        // the layout's own drawing show through.
        Objects.requireNonNull(_permission_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only touches outside are ignored; the back key can still cancel the dialog because
        // setCancelable is left at its default.
        _permission_dialog.setCanceledOnTouchOutside(false);
        AppCompatButton close = _permission_dialog.findViewById(R.id.close);
        AppCompatButton exit = _permission_dialog.findViewById(R.id.exit);
        close.setOnClickListener(new PermissionDialogListener(this,_permission_dialog,0));
        exit.setOnClickListener(new PermissionDialogListener(this,_permission_dialog,1));
        _permission_dialog.show();

    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.act_permission);


        TextView permiss_text = findViewById(R.id.getpermission);

        permiss_text.setOnClickListener(new ScreenClickListener(5, this));

        getOnBackPressedDispatcher().addCallback(this, new ExitOnBackCallback(this, true));

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Intent in = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ActPermission.this, READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                showPermissionDialog();
            } else {
                in = new Intent(ActPermission.this, RJDActivityStartAppMainScreen.class);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ActPermission.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(ActPermission.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                in = new Intent(ActPermission.this, RJDActivityStartAppMainScreen.class);
            } else {
                showPermissionDialog();

            }
        } else {
            in = new Intent(ActPermission.this, RJDActivityStartAppMainScreen.class);
        }

        // in stays null when the dialog was shown, so the activity remains open for the user to
        // choose.
        if (in != null) {
            startActivity(in);
            finish();
        }
    }
}
