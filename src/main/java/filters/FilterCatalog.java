package filters;

import android.content.Context;
import android.graphics.ColorMatrix;

/** The filters of the filter screens, by code. */
public final class FilterCatalog {
    /**
     * The filter for a filter code, or null for a code no button uses. Each look is a class of
     * its own (the trailing {}), because the filter screens switch only to a filter of another class.
     */
    public static ImageFilter filterFor(Context context, int code) {
        switch (code) {
            case 2: // contrast
                return new ImageFilter(scale(1.5, 1.5, 1.5, -64, -64, -64), true) {};
            case 4: // brightness
                return new ImageFilter(scale(1, 1, 1, 60, 60, 60), true) {};
            case 8: // vivid
                return new ImageFilter(saturation(2), true) {};
            case 9: // grey
                return new ImageFilter(saturation(0), false) {};
            case 10: // sepia
                return new ImageFilter(mix(.393, .769, .189, .349, .686, .168, .272, .534, .131), true) {};
            case 13: // negative
                return new ImageFilter(scale(-1, -1, -1, 255, 255, 255), false) {};
            case 14: // hue turned: red becomes green, green blue, blue red
                return new ImageFilter(mix(0, 0, 1, 1, 0, 0, 0, 1, 0), true) {};
            case 16: // warm
                return new ImageFilter(scale(1.2, 1.05, .8, 15, 0, 0), true) {};
            case 17: // cool
                return new ImageFilter(scale(.8, 1, 1.2, 0, 10, 25), true) {};
            case 18: // faded
                return new ImageFilter(scale(.7, .7, .6, 60, 50, 30), true) {};
            case 20: // rose
                return new ImageFilter(mix(1, .2, .2, 0, .7, 0, .1, 0, .8), false) {};
            case 21: // forest
                return new ImageFilter(mix(.6, 0, 0, .1, 1.1, .1, 0, 0, .6), false) {};
            case 22: // night
                return new ImageFilter(mono(.4, .6, 1.3, 20), false) {};
            case 23: // red and blue swapped
                return new ImageFilter(mix(0, 0, 1, 0, 1, 0, 1, 0, 0), false) {};
            case 48: // exposure
                return new ImageFilter(scale(1.6, 1.6, 1.6, 0, 0, 0), true) {};
            case 49: // shade
                return new ImageFilter(scale(.6, .6, .6, 0, 0, 0), true) {};
            case 53: // muted
                return new ImageFilter(saturation(.4), true) {};
            case 54: // noir
                return new ImageFilter(mono(1.8, 1.8, 1.8, -100), false) {};
            case 55: // polaroid
                return new ImageFilter(mix(1.438, -.062, -.062, -.122, 1.378, -.122, -.016, -.016, 1.483), false) {};
            case 57: // hue turned the other way
                return new ImageFilter(mix(0, 1, 0, 0, 0, 1, 1, 0, 0), true) {};
            case 59: // golden
                return new ImageFilter(mono(1.3, 1.1, .5, 10), false) {};
            case 65: // lomo: vivid and hard
                ColorMatrix lomo = new ColorMatrix(saturation(1.6));
                lomo.postConcat(new ColorMatrix(scale(1.4, 1.4, 1.4, -51, -51, -51)));
                return new ImageFilter(lomo.getArray(), true) {};
            case 67: // cyanotype
                return new ImageFilter(mono(.2, .8, 1.1, 20), false) {};
            case 68: // emerald
                return new ImageFilter(mono(.3, 1.1, .5, 0), false) {};
            case 69: // purple
                return new ImageFilter(mix(.9, 0, .3, 0, .6, 0, .2, 0, 1), false) {};
            default:
                return null;
        }
    }

    /** Each channel scaled by its factor, plus its offset. */
    private static float[] scale(double r, double g, double b, double offR, double offG, double offB) {
        return new float[]{(float) r, 0, 0, 0, (float) offR, 0, (float) g, 0, 0, (float) offG,
                0, 0, (float) b, 0, (float) offB, 0, 0, 0, 1, 0};
    }

    /** Each output channel a mix of the input R, G and B (three rows of three). */
    private static float[] mix(double... k) {
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 5 + col] = (float) k[row * 3 + col];
            }
        }
        m[18] = 1;
        return m;
    }

    /** The grey value, times each channel's factor, plus the offset. */
    private static float[] mono(double r, double g, double b, double offset) {
        double[] grey = {.299, .587, .114};
        float[] m = mix(r * grey[0], r * grey[1], r * grey[2], g * grey[0], g * grey[1], g * grey[2],
                b * grey[0], b * grey[1], b * grey[2]);
        m[4] = m[9] = m[14] = (float) offset;
        return m;
    }

    private static float[] saturation(double s) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation((float) s);
        return m.getArray();
    }
}
