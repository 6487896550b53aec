package effects;

import adjust.Adjuster;
import filters.ImageFilter;

/** Holds the adjuster of the chosen filter; null for a filter without a parameter. */
public class FilterAdjuster {

    public final Adjuster adjuster;

    public FilterAdjuster(ImageFilter filter) {
        adjuster = filter != null && filter.isAdjustable() ? new Adjuster(filter) : null;
    }
}
