package filters;

import android.graphics.Bitmap;

/**
 * A colour filter: a 4x5 colour matrix (rows R, G, B, A; columns R, G, B, A and an offset in
 * 0..255 units), blended with the identity by its intensity and applied to every pixel.
 */
public class ImageFilter {

    private final float[] matrix;
    private final boolean adjustable;
    /** 0 leaves the image as it is, 1 gives the full look, above 1 strengthens it. */
    private float intensity = 1f;

    public ImageFilter(float[] matrix, boolean adjustable) {
        this.matrix = matrix;
        this.adjustable = adjustable;
    }

    /** True when the filter has a parameter the intensity bar may change. */
    public boolean isAdjustable() {
        return adjustable;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    /** Returns a new ARGB_8888 bitmap: the source seen through this filter. */
    public Bitmap apply(Bitmap source) {
        float[] m = new float[20];
        for (int i = 0; i < 20; i++) {
            float identity = i % 6 == 0 ? 1f : 0f;
            m[i] = identity + (matrix[i] - identity) * intensity;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int a = c >>> 24, r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            pixels[i] = channel(m, 15, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int channel(float[] m, int row, int r, int g, int b, int a) {
        int value = Math.round(m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4]);
        return Math.max(0, Math.min(255, value));
    }
}
