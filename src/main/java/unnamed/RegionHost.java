package unnamed;

import android.graphics.Rect;

/**
 * Gives the part of the captured image that is shown, in full-view pixels.
 */
public interface RegionHost {
    Rect getCurrentZoomRect();
}
