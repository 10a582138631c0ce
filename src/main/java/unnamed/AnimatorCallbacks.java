package unnamed;

import android.animation.Animator;

/**
 * The stages of an animation: started, cancelled, stopped (every end) and completed (an end
 * without a cancel).
 */
public interface AnimatorCallbacks {
    void onAnimationStart(Animator animator);

    void onAnimationCancelled();

    void onAnimationStopped();

    void onAnimationCompleted();
}
