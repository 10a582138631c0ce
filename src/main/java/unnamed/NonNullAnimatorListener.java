/*
 * Animator listener base whose repeat and start callbacks are final and only null-check the
 * animator, leaving the end and cancel callbacks to subclasses.
 */
package unnamed;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public abstract class NonNullAnimatorListener implements Animator.AnimatorListener {

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "p0");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "p0");
    }
}
