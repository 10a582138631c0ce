package unnamed;

import android.graphics.Bitmap;
import android.view.MotionEvent;

/**
 * What the camera controller reports to the camera screen.
 */
public interface CaptureListener {

    /**
     * A tap on the preview, when the finger lifts.
     */
    void onPreviewTouch(MotionEvent event);

    /**
     * A captured picture, upright.
     */
    void onBitmapReady(Bitmap bitmap);

    /**
     * The camera is ready for the next capture press.
     */
    void markMenuDirty();

    /**
     * A capture failed; the screen goes back to the live preview.
     */
    void onResetRequested();
}
