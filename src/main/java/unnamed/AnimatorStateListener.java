/*
 * Turns Animator lifecycle events into calls on an AnimatorCallbacks object, and tracks
 * cancellation so completion is reported only for runs that were not cancelled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final AnimatorCallbacks callback;

    public AnimatorStateListener(AnimatorCallbacks callback) {
        this.callback = callback;
    }

    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
        this.callback.onAnimationCancelled();
    }

    public final void onAnimationEnd(Animator animation) {
        this.callback.onAnimationStopped();
        // Android calls onAnimationEnd after a cancel as well, so the flag keeps a cancelled run
        // from also counting as completed.
        if (!this.cancelled) {
            this.callback.onAnimationCompleted();
        }
    }

    public final void onAnimationStart(Animator animation) {
        this.callback.onAnimationStart(animation);
        // Cleared after the start callback, so a run that restarts after a cancel can report
        // completion again.
        this.cancelled = false;
    }
}
