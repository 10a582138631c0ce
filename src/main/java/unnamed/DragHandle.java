package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the region helpers that work in steps. start() runs animate on an io thread; every value
 * it emits reaches onEvent on the main thread until the helper is cancelled or released. An
 * animation builds its ValueAnimator with animateWith and starts it with emit(); its update
 * listener emits the frames, and onEnd runs when it finishes without being cancelled.
 */
public abstract class DragHandle {

    /**
     * Duration of an animation built by animateWith, in ms.
     */
    public static final long DURATION = 300L;

    /**
     * Number of frames a sweep takes from one bound to the other; set by the subclass.
     */
    public int stepCount;

    /**
     * Interpolator of the animation; null keeps the ValueAnimator default.
     */
    public TimeInterpolator interpolator;

    public volatile boolean cancelled;

    public ValueAnimator valueAnimator;

    public Disposable worker;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Emitter emitter = new Emitter() {
        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void onNext(final Object value) {
            // Frames emitted on the main thread are delivered at once, others are posted to it.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(value);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(value);
                    }
                });
            }
        }

        @Override
        public void emit() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled && valueAnimator != null) {
                        valueAnimator.start();
                    }
                }
            });
        }
    };

    /**
     * What animate uses to report: cancellation, frames, and the start of a built animation.
     */
    public interface Emitter {
        boolean isCancelled();

        void onNext(Object value);

        void emit();
    }

    public abstract void animate(Emitter emitter);

    public final void start() {
        cancelled = false;
        worker = Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                animate(emitter);
            }
        });
    }

    /**
     * Stops the worker and the animation; nothing is delivered afterwards.
     */
    public void cancel() {
        cancelled = true;
        if (worker != null) {
            worker.dispose();
            worker = null;
        }
        ValueAnimator running = valueAnimator;
        if (running != null) {
            running.cancel();
        }
    }

    public void onRelease() {
        cancel();
    }

    /**
     * Receives each emitted value on the main thread; by default it is a frame for onUpdate.
     */
    public void onEvent(Object event) {
        onUpdate(event);
    }

    /**
     * A frame of the animation; helpers that only sweep leave it unused.
     */
    public void onUpdate(Object value) {
    }

    /**
     * The animation reached its end; helpers that only sweep never end by themselves.
     */
    public void onEnd() {
    }

    /**
     * Builds the animation from 0 to 1 that drives listener; emit() starts it.
     */
    public final void animateWith(ValueAnimator.AnimatorUpdateListener listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(listener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    onEnd();
                }
            }
        });
        valueAnimator = animator;
    }

    private void deliver(Object value) {
        if (!cancelled) {
            onEvent(value);
        }
    }
}
