package unnamed;

import com.syravex.vision.textscanner.R;

/**
 * Attribute arrays of the result views, the same values as R.styleable.
 */
public final class Styleables {
    public static final int[] CustomBadgeIcon = R.styleable.CustomBadgeIcon;
}
