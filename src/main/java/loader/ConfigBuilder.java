/*
 * Holds image-loader settings in public fields and has no logic of its own. Each field keeps
 * Java's default (null, 0 or false) until a caller assigns it, so readers must treat unset values
 * as those defaults.
 */
package loader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/** The image loader's settings as GlobalAppData fills them in, field by field. */
public class ConfigBuilder {
    public Executor taskExecutor;
    public Executor cachedTaskExecutor;
    /**
     * Zero until assigned, and no range is checked here.
     */
    public int threadPoolSize;
    public int threadPriority;
    public boolean denyMultipleSizes;
    public long diskCacheSize;
    public MemoryCache memoryCache;
    public DiskCache diskCache;
    public FileNameGenerator fileNameGenerator;
    public ImageDownloader downloader;
    public ImageDecoder decoder;
    public DisplayImageOptions displayOptions;
    public boolean loggingEnabled;
    public Context context;
}
