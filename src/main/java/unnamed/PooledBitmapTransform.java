package unnamed;

import android.graphics.Bitmap;

/**
 * Base of the bitmap transformations that draw into bitmaps taken from a {@link BitmapRecycler}.
 */
public abstract class PooledBitmapTransform {
    public final BitmapRecycler bitmapRecycler;

    public PooledBitmapTransform(BitmapRecycler bitmapRecycler) {
        this.bitmapRecycler = bitmapRecycler;
    }

    public abstract String getId();

    public abstract Bitmap transform(int targetWidth, int targetHeight, Bitmap bitmap, BitmapRecycler bitmapRecycler);
}
