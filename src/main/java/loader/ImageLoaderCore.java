package loader;

import com.nostra13.universalimageloader.core.ImageLoader;

import config.LoaderConfiguration;

/** The process-wide image loader, created once by GlobalAppData. */
public class ImageLoaderCore extends ImageLoader {
    public static volatile ImageLoaderCore instance;

    public void init(LoaderConfiguration configuration) {
        init(configuration.configuration);
    }
}
