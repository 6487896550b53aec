package disk;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import java.io.File;
import java.io.IOException;

import naming.NameGenerator;
import storage.DiskCache;

/** A disk cache that drops the least recently used files past maxSize bytes. */
public class SizeLimitedDiskCache extends LruDiskCache implements DiskCache {
    public SizeLimitedDiskCache(File cacheDir, File reserveCacheDir, NameGenerator nameGenerator, long maxSize)
            throws IOException {
        super(cacheDir, reserveCacheDir, nameGenerator, maxSize, 0);
    }
}
