/*
 * Turns a click into a menu selection on the window callback. It passes item id 0 and a
 * NavMenuItem built once from the widget.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final androidx.appcompat.widget.c toolbar;
    public final NavMenuItem menuHelper;

    public ToolbarMenuClickListener(androidx.appcompat.widget.c widget) {
        this.toolbar = widget;
        this.menuHelper = new NavMenuItem(widget.a.getContext(), widget.i);
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.widget.c widget = this.toolbar;
        Window.Callback callback = widget.l;
        // Nothing happens unless the widget has a window callback and its flag m is set.
        if (callback != null && widget.m) {
            callback.onMenuItemSelected(0, this.menuHelper);
        }
    }
}
