package basic;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

import naming.NameGenerator;
import storage.DiskCache;

/** The fallback disk cache: no size limit. */
public class SimpleDiskCache extends UnlimitedDiskCache implements DiskCache {
    public SimpleDiskCache(File cacheDir, NameGenerator nameGenerator) {
        super(cacheDir, null, nameGenerator);
    }
}
