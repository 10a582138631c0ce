package unnamed;

import android.graphics.Rect;

/**
 * One step of the region scan line: the edge it moves towards, the trail rect it covers (null when
 * it bounces), and whether the step is a bounce at a bound.
 */
public final class RegionEvent {

    public final boolean fromUser;
    public final int edge;
    public final Rect rect;

    public RegionEvent(boolean fromUser, int edge, Rect rect) {
        this.fromUser = fromUser;
        this.edge = edge;
        this.rect = rect;
    }
}
