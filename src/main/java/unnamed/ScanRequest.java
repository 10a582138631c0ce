package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One region to recognise: the whole image, the region in its pixels, the crop of that region,
 * the screen orientation, and an id (the request time in ms).
 */
public final class ScanRequest {

    public final long requestId;
    public final Bitmap originalImage;
    public final Bitmap croppedImage;
    public final int orientation;
    public final Rect region;

    public ScanRequest(Bitmap originalImage, Rect region, int orientation, long requestId) {
        this.originalImage = originalImage;
        this.orientation = orientation;
        this.requestId = requestId;
        // Kept inside the image, so a region rounded past an edge still crops.
        Rect inside = new Rect(region);
        if (!inside.intersect(0, 0, originalImage.getWidth(), originalImage.getHeight())) {
            inside.set(0, 0, originalImage.getWidth(), originalImage.getHeight());
        }
        this.region = inside;
        this.croppedImage = Bitmap.createBitmap(originalImage, inside.left, inside.top, inside.width(),
                inside.height());
    }
}
