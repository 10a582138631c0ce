package unnamed;

import android.graphics.Point;

import com.syravex.vision.textscanner.app.App;

/**
 * The drag handles of the selection region: four corners, then the midpoints of the bottom, top,
 * left and right edges.
 */
public final class CornerHandle {

    /**
     * Radius of a drawn handle, read once from App.instance.
     */
    public static final float radius = DimensUtils.dpToPx(10f, App.instance);

    public final Point[] points = new Point[8];

    /**
     * True once the handles have been drawn at the region's corners and edges.
     */
    public boolean visible;

    /**
     * Where the grabbed handle was last touched; null when none is grabbed.
     */
    public Point touchPoint;

    /**
     * Index into points of the grabbed handle, -1 when none.
     */
    public int selectedIndex = -1;

    public boolean pressed;

    /**
     * Index of the drawn handle within twice the radius of (x, y), or -1. Corners win over edge
     * midpoints when both are in reach.
     */
    public final int indexAt(int x, int y) {
        if (!visible) {
            return -1;
        }
        float reach = radius * 2;
        for (int i = 0; i < points.length; i++) {
            Point point = points[i];
            if (point != null && Math.abs(point.x - x) <= reach && Math.abs(point.y - y) <= reach) {
                return i;
            }
        }
        return -1;
    }

    public final void reset() {
        visible = false;
        touchPoint = null;
        selectedIndex = -1;
        pressed = false;
    }
}
