package unnamed;

import android.graphics.Point;

/**
 * A detected item outlined by its corner points.
 */
public interface Detection {
    Point[] cornerPoints();
}
