package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * Moves a rect from the transition's start towards its end: left and top grow by dx1 and dy1,
 * right and bottom shrink by dx2 and dy2, each scaled by the animated fraction. Every frame is
 * emitted as a copy.
 */
public final class RectUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RegionAnimator.Transition transition;
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;
    public final Rect rect;
    public final DragHandle.Emitter emitter;

    public RectUpdateListener(RegionAnimator.Transition transition, float dx1, float dy1, float dx2, float dy2,
                              Rect rect, DragHandle.Emitter emitter) {
        this.transition = transition;
        this.dx1 = dx1;
        this.dy1 = dy1;
        this.dx2 = dx2;
        this.dy2 = dy2;
        this.rect = rect;
        this.emitter = emitter;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        Rect start = transition.startRect;
        // Example: start (0,0,100,100), end (10,20,90,80), fraction 0.5 gives (5,10,95,90).
        rect.left = (int) (start.left + dx1 * fraction);
        rect.top = (int) (start.top + dy1 * fraction);
        rect.right = (int) (start.right - dx2 * fraction);
        rect.bottom = (int) (start.bottom - dy2 * fraction);
        emitter.onNext(new Rect(rect));
    }
}
