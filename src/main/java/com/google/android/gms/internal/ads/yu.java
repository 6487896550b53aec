package com.google.android.gms.internal.ads;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** The image loader's memory cache: least recently used bitmaps go past maxSize bytes. */
public class yu extends LruMemoryCache {
    public yu(int maxSize, int kind) {
        super(maxSize);
    }
}
