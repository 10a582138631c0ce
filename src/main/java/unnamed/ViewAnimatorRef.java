package unnamed;

import android.animation.Animator;

import java.lang.ref.WeakReference;

/**
 * The animator running on a view, held weakly.
 */
public final class ViewAnimatorRef extends WeakReference<Animator> {
    public ViewAnimatorRef(Animator animator) {
        super(animator);
    }
}
