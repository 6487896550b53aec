package config;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import loader.ConfigBuilder;

/** Turns the filled-in ConfigBuilder into the image loader's configuration. */
public class LoaderConfiguration {
    public final ImageLoaderConfiguration configuration;

    public LoaderConfiguration(ConfigBuilder builder) {
        // The memory cache already refuses several sizes of one image (FuzzyKeyMemoryCache), so the
        // library is not asked to wrap it a second time.
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.context)
                .taskExecutor(builder.taskExecutor)
                .taskExecutorForCachedImages(builder.cachedTaskExecutor)
                .memoryCache(builder.memoryCache)
                .diskCache(builder.diskCache)
                .imageDownloader(builder.downloader)
                .imageDecoder(builder.decoder)
                .defaultDisplayImageOptions(builder.displayOptions);
        if (builder.loggingEnabled) {
            b.writeDebugLogs();
        }
        configuration = b.build();
    }
}
