package com.syravex.vision.textscanner.utils;

import android.content.Context;
import android.os.Parcelable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Turns nested scroll and fling events into up/down direction callbacks for subclasses.
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * UP matches a positive dy or velocity, DOWN a negative one.
     */
    interface ScrollDirection {
        int SCROLL_DIRECTION_UP = 1;
        int SCROLL_DIRECTION_DOWN = -1;
    }

    private int accumulatedScrollDy = 0;
    private int accumulatedPreScrollDy = 0;
    private int scrollDirection = 0;
    private int currentDirection = 0;

    public VerticalScrollingBehavior() {
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        //We start the nested scroll if there is any vertical scroll
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * Indicates a scroll direction(up or down) used by subclasses on scrolling events.
     *
     * @param child           the child View
     * @param scrollDirection up or down
     **/
    public abstract void onScrollDirectionChanged(V child, int scrollDirection);

    /**
     * Indicates a scroll direction(up or down) used by subclasses on fling events.
     *
     * @param child           the child View
     * @param scrollDirection up or down
     * @return true if the fling was accepted and will be handled by the behavior
     **/
    protected abstract boolean onFlingDirection(V child, int scrollDirection);

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild,
                                       View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        //We track when the direction changes
        if (dyUnconsumed > 0 && this.accumulatedScrollDy < 0) {
            this.accumulatedScrollDy = 0;
            scrollDirection = 1;
        } else if (dyUnconsumed < 0 && this.accumulatedScrollDy > 0) {
            this.accumulatedScrollDy = 0;
            scrollDirection = -1;
        }

        this.accumulatedScrollDy += dyUnconsumed;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy,
                                  int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        //We notify when the direction changes
        if (dy > 0 && this.accumulatedPreScrollDy < 0) {
            this.accumulatedPreScrollDy = 0;
            this.currentDirection = 1;
        } else if (dy < 0 && this.accumulatedPreScrollDy > 0) {
            this.accumulatedPreScrollDy = 0;
            this.currentDirection = -1;
        }
        this.accumulatedPreScrollDy += dy;
        // Called on every pre-scroll event, not only on changes, and may pass 0. Subclasses must
        // tolerate repeats.
        this.onScrollDirectionChanged(child, currentDirection);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX,
                                 float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);

        //We notify the event so the inheritors can decide if they should handle the fling
        this.currentDirection = velocityY > 0 ? 1 : -1;
        return this.onFlingDirection(child, currentDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child,
                                    View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout coordinatorLayout, V child, WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return super.onSaveInstanceState(parent, child);
    }
}
