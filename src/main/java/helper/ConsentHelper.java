package helper;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;

import java.util.Comparator;

/** A memory cache that keeps one size of each image: putting one removes the others. */
public class ConsentHelper extends FuzzyKeyMemoryCache {
    public ConsentHelper(MemoryCache cache, Comparator<String> keyComparator, int kind) {
        super(cache, keyComparator);
    }
}
