package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Slide-out of the tip panel: when it ends the panel is hidden, its text collapsed.
 */
public final class TipHideListener extends AnimatorListenerAdapter {

    public final TipController controller;

    public TipHideListener(TipController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.setExpanded(false);
        controller.panel.setVisibility(View.INVISIBLE);
    }
}
