package loader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import java.util.concurrent.Executor;

import decode.ImageDecoder;
import download.ImageDownloader;
import naming.NameGenerator;
import storage.DiskCache;

/** The image loader's settings as GlobalAppData fills them in, field by field. */
public class ConfigBuilder {
    public Executor taskExecutor;
    public Executor cachedTaskExecutor;
    public int threadPoolSize;
    public int threadPriority;
    public boolean denyMultipleSizes;
    public long diskCacheSize;
    public MemoryCache memoryCache;
    public DiskCache diskCache;
    public NameGenerator fileNameGenerator;
    public ImageDownloader downloader;
    public ImageDecoder decoder;
    public DisplayOptions displayOptions;
    public boolean loggingEnabled;
    public Context context;
}
