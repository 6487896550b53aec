package decode;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/** Decodes images for the loader, logging when asked to. */
public class ImageDecoder extends BaseImageDecoder {
    public ImageDecoder(int kind, boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
