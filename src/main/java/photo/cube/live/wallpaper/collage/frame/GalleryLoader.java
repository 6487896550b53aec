package photo.cube.live.wallpaper.collage.frame;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;

/** Lists the device's images as rows of thumbnails in a layout; a tap hands the image's path on. */
public class GalleryLoader {

    /** Told the path of the tapped image. */
    public interface SetImagePath {
        void setPath(String path);
    }

    private static final int COLUMNS = 3;

    public GalleryLoader(Activity activity, LinearLayout layout, final SetImagePath listener) {
        int size = activity.getResources().getDisplayMetrics().widthPixels / COLUMNS;
        String[] columns = { MediaStore.Images.Media.DATA };
        LinearLayout row = null;
        int count = 0;
        try (Cursor cursor = activity.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                final String path = cursor.getString(0);
                if (count++ % COLUMNS == 0) {
                    row = new LinearLayout(activity);
                    layout.addView(row);
                }
                ImageView thumb = new ImageView(activity);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumb.setOnClickListener(v -> listener.setPath(path));
                row.addView(thumb, new LinearLayout.LayoutParams(size, size));
                Glide.with(activity).load(new File(path)).into(thumb);
            }
        } catch (SecurityException e) {
            // No read access to the device's images: the list stays empty.
        }
    }
}
