package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/**
 * Interpolators shared by the screen animations.
 */
public final class UiAnimHelper {
    /** Starts fast and slows down to the end. */
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();
}
