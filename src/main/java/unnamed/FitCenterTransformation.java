/*
 * Scales a bitmap uniformly so it fits inside a target size with its aspect ratio kept. The result
 * is drawn into a bitmap reused from the recycler when one is available, or newly created
 * otherwise. The input is returned as is when it already matches the target size or the computed
 * size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

public final class FitCenterTransformation extends PooledBitmapTransform {
    @Override
    public final String getId() {
        return "FitCenter.com.bumptech.glide.load.resource.bitmap";
    }

    @Override
    public final Bitmap transform(int targetWidth, int targetHeight, Bitmap bitmap, BitmapRecycler bitmapRecycler) {
        if (bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight) {
            return bitmap;
        }
        // Uniform scale so the whole bitmap fits inside the target size.
        float scale = Math.min((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
        // Sizes are truncated toward zero. For example, 400x200 into 100x100 gives scale min(0.25,
        // 0.5) = 0.25 and a 100x50 result.
        int scaledWidth = (int) (bitmap.getWidth() * scale);
        int scaledHeight = (int) (bitmap.getHeight() * scale);
        if (bitmap.getWidth() == scaledWidth && bitmap.getHeight() == scaledHeight) {
            return bitmap;
        }
        // Bitmap reports a null config for some formats; in that case ARGB_8888 is used.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapRecycler.getReusable(scaledWidth, scaledHeight, config);
        if (result == null) {
            result = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
        }
        if (result != null) {
            // Alpha is copied so that a reused bitmap does not keep the transparency setting from
            // its earlier use.
            result.setHasAlpha(bitmap.hasAlpha());
        }
        if (Log.isLoggable("TransformationUtils", 2)) {
            bitmap.getWidth();
            bitmap.getHeight();
            result.getWidth();
            result.getHeight();
        }
        // The matrix scales from the origin, and the result is exactly the scaled size, so the
        // image fills it.
        Canvas canvas = new Canvas(result);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        canvas.drawBitmap(bitmap, matrix, new Paint(6));
        return result;
    }

    public FitCenterTransformation(BitmapRecycler bitmapRecycler) {
        super(bitmapRecycler);
    }
}
