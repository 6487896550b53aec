package keys;

import java.util.Comparator;

/** Compares memory-cache keys by their image URI, ignoring the "_WxH" size suffix. */
public class KeyComparator implements Comparator<String> {
    public KeyComparator(int kind) {
    }

    @Override
    public int compare(String key1, String key2) {
        return withoutSize(key1).compareTo(withoutSize(key2));
    }

    private static String withoutSize(String key) {
        int separator = key.lastIndexOf('_');
        return separator < 0 ? key : key.substring(0, separator);
    }
}
