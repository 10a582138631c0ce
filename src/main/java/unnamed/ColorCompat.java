package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour resources read the same way on every API level.
 */
public final class ColorCompat {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
