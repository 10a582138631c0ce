package unnamed;

import android.animation.Animator;

/**
 * Makes repeat and start final, with only null checks, so subclasses handle just the end and
 * cancel callbacks.
 */
public abstract class NonNullAnimatorListener implements Animator.AnimatorListener {

    @Override
    public final void onAnimationRepeat(Animator animator) {
        KotlinIntrinsics.checkNotNullParameter(animator, "p0");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        KotlinIntrinsics.checkNotNullParameter(animator, "p0");
    }
}
