package unnamed;

import com.syravex.vision.textscanner.R;

/**
 * Colour resource ids, the same values as R.color.
 */
public final class ColorIds {
    public static final int white = R.color.white;
}
