package unnamed;

import android.view.View;

/**
 * Scales a view about its pivot.
 */
public final class ScaleHelper {

    public static void setScale(View view, float scaleX, float scaleY) {
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }
}
