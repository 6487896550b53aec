package download;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** Opens the loader's image URIs (files, content, assets, http). */
public class ImageDownloader extends BaseImageDownloader {
    public ImageDownloader(Context context) {
        super(context);
    }
}
