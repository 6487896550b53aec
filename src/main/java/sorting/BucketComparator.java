/*
 * Compares bucket ids by the names the adapter gives them, without case, so "beach" sorts before
 * "Cats"; two buckets with equal names compare as 0.
 */
package sorting;

import java.util.Comparator;

import gallery.BucketAdapter;

/** Orders bucket ids by their display names, ignoring case. */
public class BucketComparator implements Comparator<String> {
    private final BucketAdapter adapter;

    public BucketComparator(int mode, BucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(String first, String second) {
        return adapter.getBucketName(first).compareToIgnoreCase(adapter.getBucketName(second));
    }
}
