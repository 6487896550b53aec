package loader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** The loader's default display options. */
public class DisplayOptions {
    public final DisplayImageOptions options = DisplayImageOptions.createSimple();
}
