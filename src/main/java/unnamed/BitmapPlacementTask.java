package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.syravex.vision.textscanner.features.main.region.RegionSelector;

/**
 * Posted to the region container to show a captured bitmap; {@code kind} selects the placement.
 */
public final class BitmapPlacementTask implements Runnable {

    public final RegionController controller;
    public final Bitmap bitmap;
    public final int adHeight;
    public final ListenerWrapper callback;
    public final int kind;

    public BitmapPlacementTask(RegionController controller, Bitmap bitmap, int adHeight, ListenerWrapper callback,
                               int kind) {
        this.controller = controller;
        this.bitmap = bitmap;
        this.adHeight = adHeight;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            default: {
                // Kind 0: the bitmap is fitted into the container below the banner, centred, with
                // padding around it, so the selector and the image share the bitmap's aspect
                // ratio. Example: a 1000x2000 container, a 100 px banner and a 1500x2000 bitmap
                // give a 1000x1333 image from y 383 to 1716.
                FrameLayout container = controller.regionContainer;
                container.setTag(null);
                int width = container.getWidth();
                int height = container.getHeight() - adHeight;
                if (width > 0 && height > 0 && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                    int shownWidth = (int) (bitmap.getWidth() * scale);
                    int shownHeight = (int) (bitmap.getHeight() * scale);
                    int left = (width - shownWidth) / 2;
                    int top = adHeight + (height - shownHeight) / 2;
                    container.setPadding(left, top, width - shownWidth - left,
                            container.getHeight() - shownHeight - top);
                }
                container.setBackgroundColor(Color.BLACK);
                RegionSelector selector = controller.regionSelector;
                selector.capturedImageView.setImageBitmap(bitmap);
                selector.settings.captured = true;
                // The zoom starts on the whole image; onSizeChanged keeps it so after the layout.
                selector.fillRect(selector.zoomRect);
                selector.ensureZoomRect();
                selector.invalidate();
                // The callback runs once the new padding has been laid out.
                container.post(callback);
            }
        }
    }
}
