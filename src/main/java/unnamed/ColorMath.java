package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helpers handing on to {@link ColorUtils}.
 */
public final class ColorMath {
    /**
     * A scratch array of three doubles per thread, for XYZ values.
     */
    public static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();

    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int setAlphaComponent(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int xyzToColor(float x, float y, float z) {
        return ColorUtils.XYZToColor(x, y, z);
    }
}
