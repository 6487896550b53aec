/*
 * Main menu screen. On create it goes full screen, makes sure the Pictures/FlyCube/CubePhoto
 * folder exists, and wires six menu buttons to MenuClickListener instances told apart by the
 * indexes 0 to 5. Back presses are caught to show a Yes/No exit dialog, whose two buttons share
 * ExitClickListener with 0 for Yes and 1 for No.
 */
package photo.cube.live.wallpaper.collage.frame.AllActivityScreen;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import listeners.ExitClickListener;
import listeners.MenuClickListener;

import photo.cube.live.wallpaper.collage.frame.R;

public class RJDActivityStartAppMainScreen extends AppCompatActivity {


    /**
     * A new builder is made on each back press, so this field holds the builder of the latest
     * dialog.
     */
    public AlertDialog.Builder exitDialogBuilder;

    /**
     * Overrides the default back action, so back alone does not close the screen; what each answer
     * does is up to ExitClickListener.
     */
    @Override
    public final void onBackPressed() {
        try {
            exitDialogBuilder = new AlertDialog.Builder(this, R.style.funny_dialog);
            exitDialogBuilder.setMessage("Are you sure want to exit?");
            exitDialogBuilder.setCancelable(true);
            exitDialogBuilder.setPositiveButton("Yes", new ExitClickListener(this, 0));
            exitDialogBuilder.setNegativeButton("No", new ExitClickListener(this, 1));
            AlertDialog alertDialog = exitDialogBuilder.create();
            alertDialog.show();
            // Colors are set after show() because AlertDialog creates its buttons only when shown,
            // and getButton returns null before that. A missing color resource is caught below and
            // only logged.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.btnbg));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.btnbg));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public final void onPause() {
        super.onPause();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main_screen);

        // mkdirs also creates missing parent folders. The result is only logged, so a failure does
        // not stop the screen from loading.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/FlyCube/CubePhoto/");
        String message;
        if (!folder.exists()) {
            Log.d("TAG", "Folder doesn't exist, creating it...");
            message = "Folder creation " + (folder.mkdirs() ? "success" : "failed");
        } else {
            message = "Folder already exists.";
        }
        Log.d("TAG", message);

        // The index passed with this activity is the only thing that tells the six listeners
        // apart.
        findViewById(R.id.btnmain_collage).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.btnmain_effect).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.btnmain_edit).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.btnjerc_gallery).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.btnjerc_folder).setOnClickListener(new MenuClickListener(this, 4));
        findViewById(R.id.btn_all_apps).setOnClickListener(new MenuClickListener(this, 5));
    }


}
