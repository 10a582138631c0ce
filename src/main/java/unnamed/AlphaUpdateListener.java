/*
 * Feeds each animation frame's value to setAlpha on the target's d_3 member, so the alpha follows
 * the ValueAnimator.
 */
package unnamed;

import android.animation.ValueAnimator;

/**
 * Alpha animator
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public AlphaUpdateListener(xs target) {
        this.target = target;
    }

    public final void onAnimationUpdate(ValueAnimator it) {
        qu target = this.target;
        // The animator must produce Float values, or this cast throws ClassCastException.
        float alphaValue = (Float) it.getAnimatedValue();
        target.d_3.setAlpha(alphaValue);
    }

    public final xs target;
}
