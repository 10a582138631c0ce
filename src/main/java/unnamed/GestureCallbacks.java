package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Touch and layout callbacks. Every implementer must supply all nine methods.
 */
public interface GestureCallbacks {
    void onCancel();

    /**
     * A tap on the captured image asks for its region to be recognised.
     */
    void onCaptureRequested();

    void onRegionMoved();

    void onRelease();

    void onScrollEnd();

    void onPreviewTouch(MotionEvent motionEvent);

    void setBounds(Rect rect);

    void onRegionSelected(Rect region);

    void setPadding(Rect rect);
}
