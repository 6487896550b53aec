package photo.cube.live.wallpaper.collage.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

/** Decodes image files at a reduced size. */
public class BitmapUtils {

    /**
     * Decodes the file with the largest power-of-two sample size that keeps both sides at least
     * as large as max; null when the file can't be decoded.
     */
    public static Bitmap decodeScaledBitmap(String path, Point max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= Math.max(1, max.x)
                && options.outHeight / (sample * 2) >= Math.max(1, max.y)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
