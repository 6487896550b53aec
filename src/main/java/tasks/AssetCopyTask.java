/*
 * Works in three steps. Before the work, on the UI thread, it shows a non-cancellable dialog
 * stored in the activity's progressDialog field. In the background it copies each entry of
 * activity.assetPaths from the activity's assets to a file at that relative path under the public
 * Pictures folder. Afterwards, on the UI thread, it appends the absolute paths it wrote to
 * activity.selectedPaths and dismisses the same dialog.
 */
package tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivitySetChangeCubePhoto;

/** Copies the hub's bundled cube photos to the same paths under Pictures behind a wait dialog. */
@SuppressWarnings("deprecation")
public class AssetCopyTask extends AsyncTask<Void, Void, ArrayList<String>> {
    private final RJDActivitySetChangeCubePhoto activity;

    public AssetCopyTask(RJDActivitySetChangeCubePhoto activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Please Wait...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        new File(pictures, "FlyCube/CubePhoto").mkdirs();
        ArrayList<String> written = new ArrayList<>();
        for (Object assetPath : activity.assetPaths) {
            File target = new File(pictures, (String) assetPath);
            try (InputStream in = activity.assets.open((String) assetPath);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                written.add(target.getAbsolutePath());
            } catch (IOException e) {
                // A failed copy is logged and skipped, so written holds only the files that were
                // copied to the end.
                Log.e("AssetCopyTask", "cannot copy " + assetPath, e);
            }
        }
        return written;
    }

    @Override
    protected void onPostExecute(ArrayList<String> written) {
        activity.selectedPaths.addAll(written);
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
    }
}
