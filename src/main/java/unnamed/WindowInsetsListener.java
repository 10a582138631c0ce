/*
 * Changes the passed Padding in place and writes it to the view through ViewSupport, mapping left
 * and right insets to start and end by layout direction. The top value is left as it came in.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

/**
 * Adds the system window insets to the view's relative padding and applies it.
 */
public final class WindowInsetsListener implements InsetsUtils.InsetsListener {

    @Override
    public final WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData p, InsetsUtils.Padding padding) {
        padding.bottom += p.bottom();
        WeakHashMap<View, ViewInfo> viewMap = ViewSupport.viewInfos;
        int direction = ViewSupport.LayoutImpl.getLayoutDirection(view);
        boolean isRtl = direction == View.LAYOUT_DIRECTION_RTL;
        int compatPaddingLeft = p.left();
        int compatPaddingRight = p.right();
        // E.g. in a right-to-left layout with left inset 10 and right inset 20, start grows by 20
        // and end by 10.
        padding.start += isRtl ? compatPaddingRight : compatPaddingLeft;
        padding.end += isRtl ? compatPaddingLeft : compatPaddingRight;

        // Because padding was changed in place, the caller's Padding object now holds the summed
        // values too.
        ViewSupport.LayoutImpl.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);

        // Hands back the same insets object it received.
        return p;
    }
}
