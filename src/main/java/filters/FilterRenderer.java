package filters;

import android.content.Context;
import android.graphics.Bitmap;

/** Renders bitmaps through one filter at a time, on the CPU. */
public class FilterRenderer {

    private ImageFilter filter;

    public FilterRenderer(Context context) {
    }

    public void setFilter(ImageFilter filter) {
        this.filter = filter;
    }

    /** A new bitmap: the source through the current filter, or an unfiltered copy when none is set. */
    public Bitmap getFilteredBitmap(Bitmap source) {
        if (filter == null) {
            return source.copy(Bitmap.Config.ARGB_8888, false);
        }
        return filter.apply(source);
    }
}
