package unnamed;

import android.graphics.Rect;

/**
 * Gives the live selection region.
 */
public interface RegionProvider {
    Rect getRegion();
}
