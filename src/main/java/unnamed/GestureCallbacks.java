package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * Touch and layout callbacks. Every implementer must supply all eight methods.
 */
public interface GestureCallbacks {
    void onCancel();

    void onPress();

    void onRelease();

    void onScrollEnd();

    void onTouchEvent(MotionEvent motionEvent);

    void setBounds(Rect rect);

    void setClipBounds(Rect region);

    void setPadding(Rect rect);
}
