/*
 * Reads one OnSwipe attribute set into public fields, turning the anchor-side and drag-direction
 * indexes into coordinate pairs through two static tables. Method a resolves the touch-region
 * view's current bounds inside a given layout. Method b rewrites the last table rows for
 * palindrome mode and recomputes the derived fields. The tables are static and shared by every
 * instance, so a call to b also changes what later constructors and later calls read.
 */
package androidx.constraintlayout.motion.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.R;

/**
 * Holds the OnSwipe settings of a transition, read from its XML attributes.
 */
public final class b {
    /**
     * Rows are indexed by the anchor-side attribute, and each row is a pair of fractions: column 0
     * is copied to h and column 1 to g. Rows 5 and 6 are overwritten by b.
     */
    public static final float[][] v = {{0.5f, 0.0f}, {0.0f, 0.5f}, {1.0f, 0.5f}, {0.5f, 1.0f}, {0.5f, 0.5f}, {0.0f, 0.5f}, {1.0f, 0.5f}};
    /**
     * Rows are indexed by the drag-direction attribute and hold unit vectors: column 0 goes to i
     * and column 1 to j. Rows 4 and 5 are overwritten by b.
     */
    public static final float[][] w = {{0.0f, -1.0f}, {0.0f, 1.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}, {-1.0f, 0.0f}, {1.0f, 0.0f}};
    public int a = 0;
    public int b = 0;
    public int c = 0;
    public int d = -1;
    public int e = View.NO_ID;
    public int f = View.NO_ID;
    public float g = 0.5f;
    public float h = 0.5f;
    public float i = 0.0f;
    public float j = 1.0f;
    public boolean k = false;
    public final float[] l = new float[2];
    public float p = 4f;
    public float q = 1.2f;
    public boolean r = true;
    public float s = 1f;
    public int t = 0;
    public float u = 10f;
    public float m;
    public float n;

    public final MotionLayout o;

    public b(Context context, MotionLayout motionLayout, XmlResourceParser parser) {
        this.o = motionLayout;
        // Only attributes present in the XML appear in the index list, so each field keeps its
        // initializer when its attribute is missing.
        TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.OnSwipe);
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = array.getIndex(i);
            if (attr == R.styleable.OnSwipe_touchAnchorId) {
                d = array.getResourceId(attr, d);
            } else if (attr == R.styleable.OnSwipe_touchAnchorSide) {
                a = array.getInt(attr, a);
                // The side value indexes v directly, so a value above 6 throws
                // ArrayIndexOutOfBoundsException. For example, side 2 gives h = 1.0 and g = 0.5.
                h = v[a][0];
                g = v[a][1];

            } else if (attr == R.styleable.OnSwipe_dragDirection) {
                b = array.getInt(attr, b);
                // The same lookup is done for direction: direction 1 gives i = 0 and j = 1, and
                // values above 5 fall outside w.
                this.i = w[b][0];
                j = w[b][1];

            } else if (attr == R.styleable.OnSwipe_maxVelocity) {
                this.p = array.getFloat(attr, this.p);

            } else if (attr == R.styleable.OnSwipe_maxAcceleration) {
                this.q = array.getFloat(attr, this.q);
            } else if (attr == R.styleable.OnSwipe_moveWhenScrollAtTop) {
                r = array.getBoolean(attr, r);
            } else if (attr == R.styleable.OnSwipe_dragScale) {
                this.s = array.getFloat(attr, this.s);
            } else if (attr == R.styleable.OnSwipe_dragThreshold) {
                this.u = array.getFloat(attr, this.u);
            } else if (attr == R.styleable.OnSwipe_touchRegionId) {
                e = array.getResourceId(attr, e);
            } else if (attr == R.styleable.OnSwipe_onTouchUp) {
                c = array.getInt(attr, c);
            } else if (attr == R.styleable.OnSwipe_nestedScrollFlags) {
                // This read and the limit-bounds read below default to 0 rather than to the
                // field's current value.
                t = array.getInteger(attr, 0);
            } else if (attr == R.styleable.OnSwipe_limitBoundsTo) {
                f = array.getResourceId(attr, 0);
            }
        }
        // recycle hands the TypedArray back, so it must come after the last read.
        array.recycle();
    }

    /**
     * Returns null when no touch region is set or the view is not found in layout. Otherwise it
     * fills and returns the caller's bounds object, so no new RectF is allocated.
     */
    public final RectF a(ViewGroup layout, RectF bounds) {
        if (e == View.NO_ID) {
            return null;
        }
        View view = layout.findViewById(e);
        if (view == null) {
            return null;
        }
        // The coordinates are the view's position relative to its parent.
        bounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return bounds;

    }

    /**
     * With palindrome true, rows 4 and 5 of w become the right and left vectors and rows 5 and 6
     * of v take rows 2 and 1; false swaps both pairs back. Rows are assigned by reference, so
     * afterwards two table slots share one array.
     */
    public final void b(boolean palindrome) {
        if (palindrome) {
            w[4] = w[3];
            w[5] = w[2];
            v[5] = v[2];
            v[6] = v[1];
        } else {
            w[4] = w[2];
            w[5] = w[3];
            v[5] = v[1];
            v[6] = v[2];
        }
        // Recomputed because the current a or b may index a row that was just replaced. For
        // example, with b = 4 and palindrome true, i becomes 1 and j becomes 0.
        h = v[a][0];
        g = v[a][1];
        i = w[b][0];
        j = w[b][1];
    }

    @Override
    public final String toString() {
        // Prints only the drag vector, for example "0.0 , 1.0" for direction 1.
        return i + " , " + j;
    }

}
