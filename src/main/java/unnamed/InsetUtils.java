package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Window insets on views: a listener gets the insets together with the view's own padding.
 */
public final class InsetUtils {

    public static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public interface OnApplyInsetsListener {
        InsetValues applyInsets(View view, InsetValues insets, Padding padding);
    }

    /**
     * The padding a view had before insets were applied.
     */
    public static final class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
}
