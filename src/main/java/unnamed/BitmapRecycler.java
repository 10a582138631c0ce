package unnamed;

import android.graphics.Bitmap;

/**
 * Hands out a bitmap to reuse for a given size and config, or null when it has none.
 */
public interface BitmapRecycler {
    Bitmap getReusable(int width, int height, Bitmap.Config config);
}
