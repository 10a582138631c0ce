package unnamed;

import android.view.View;

/**
 * Acts on the target view, told apart by tag: 3 clicks it, so a tap on a child does what a tap on
 * the view does.
 */
public final class ViewActionListener implements View.OnClickListener {

    public final View target;
    public final int tag;

    public ViewActionListener(View target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v) {
        target.performClick();
    }
}
