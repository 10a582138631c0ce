package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * A captured image and the region of it to recognise, in its pixels.
 */
public final class CropResult {

    public final Bitmap bitmap;
    public final Rect region;

    public CropResult(Bitmap bitmap, Rect region) {
        this.bitmap = bitmap;
        this.region = region;
    }
}
