/*
 * scaledOffset returns f times 1.5, plus (1 - cos 45°) times f2 when z holds: f 4 and f2 10 give
 * about 8.93.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0));
    public static final int FLAG_NONE = 0;

    public static float scaledOffset(float f, float f2, boolean z) {
        if (z) {
            return (float) ((1.0 - COS_45) * f2 + f * 1.5F);
        }
        return f * 1.5f;
    }
}
