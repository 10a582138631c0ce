package unnamed;

import android.graphics.Rect;

/**
 * One recognized piece of a result: its text and, when known, its box in pixels of the
 * recognized image.
 */
public abstract class ScanItem {

    public String description;
    public Rect boundingBox;

    public final String getValue() {
        return description;
    }

    public final Rect getBoundingBox() {
        return boundingBox;
    }
}
