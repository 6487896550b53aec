/*
 * Decodes a file in the background at a sample size that fits the screen and saves it as "mypic"
 * plus the face number. Then, on the main thread, it shows the bitmap in that face's view and
 * flags the change in preferences. GlobalAppData.photoIndex must hold the face number (1 to 6) for
 * the whole run, since both halves read it.
 */
package helpers;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityChangeCubePhoto;

/** Loads a photo scaled to the screen and stores it in the face slot GlobalAppData.photoIndex. */
@SuppressWarnings("deprecation")
public class PhotoLoadTask extends AsyncTask<String, Void, Bitmap> {
    private final RJDActivityChangeCubePhoto activity;

    public PhotoLoadTask(RJDActivityChangeCubePhoto activity) {
        this.activity = activity;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        // Like the crop branch, an index outside 1 to 6 writes nothing.
        if (paths[0] == null || GlobalAppData.photoIndex < 1 || GlobalAppData.photoIndex > 6) return null;
        // The largest power-of-two sample that keeps the image at least the screen's size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: a 4000x6000 image on a 1000x1500 screen goes from 1 to 2 (2000x3000 still
        // fits), then to 4 (1000x1500 just fits), and stops, since 8 would give 500x750.
        while (options.outWidth / (options.inSampleSize * 2) >= activity.screensize.x
                && options.outHeight / (options.inSampleSize * 2) >= activity.screensize.y) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(paths[0], options);
        if (bitmap != null) activity.saveBitmapTo(bitmap, "mypic" + GlobalAppData.photoIndex + ".png");
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap == null) return;
        activity.bitmap = bitmap;
        ImageView[] views = {activity.photoView1, activity.photoView2, activity.photoView3,
                activity.photoView4, activity.photoView5, activity.photoView6};
        // Face 1 maps to photoView1 at array index 0.
        views[GlobalAppData.photoIndex - 1].setImageBitmap(bitmap);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("changeinsidephoto", "true");
        editor.commit();
        GlobalAppData.photoChanged = false;
    }
}
