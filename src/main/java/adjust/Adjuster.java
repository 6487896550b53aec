package adjust;

import filters.ImageFilter;

/** Sets the strength of an adjustable filter from the intensity bar. */
public class Adjuster {

    private final ImageFilter filter;

    public Adjuster(ImageFilter filter) {
        this.filter = filter;
    }

    /** 0 shows the image unchanged, 50 the filter's own look, 100 twice its strength. */
    public void adjust(int percent) {
        filter.setIntensity(percent / 50f);
    }
}
