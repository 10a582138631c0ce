/*
 * Turns nested scroll events into a direction for subclasses. onNestedPreScroll keeps a running dy
 * sum, flips the direction only when dy's sign opposes that sum, and then calls
 * onScrollDirectionChange on every step. onNestedFling sets the same shared direction from the
 * vertical velocity and returns whatever onFlingDirection returns. onNestedScroll tracks
 * unconsumed dy the same way in its own pair of fields.
 */
package com.syravex.vision.textscanner.tools;

import android.content.Context;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base behavior that tracks the vertical scroll direction of nested scrolling content.
 * Directions are reported as -1 (up), 1 (down) or 0 (none yet).
 */
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {


    // Help to detect the scroll events
    private int nestedScrollDistance = 0;
    /**
     * Sum of dy since the last reversal seen in pre-scroll; a new dy is compared against its sign.
     */
    private int preScrollDistance = 0;
    private int nestedScrollDirection = 0;
    /**
     * Shared by pre-scroll and fling, so a fling overwrites the direction that the next pre-scroll
     * starts from.
     */
    private int scrollDirection = 0;

    public VerticalScrollingBehavior() {}

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only gestures with a vertical axis are tracked; purely horizontal ones are declined.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int
            dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        if (dyUnconsumed > 0 && nestedScrollDistance < 0) {
            nestedScrollDistance = 0;
            nestedScrollDirection = 1;
        } else if (dyUnconsumed < 0 && nestedScrollDistance > 0) {
            nestedScrollDistance = 0;
            nestedScrollDirection = -1;
        }
        nestedScrollDistance += dyUnconsumed;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);

        // From a fresh start the sum is 0, so a first downward dy of 10 leaves the direction at 0
        // and the sum at 10. A following dy of -3 then sees a positive sum, so the sum is reset,
        // the direction becomes -1 and the sum ends at -3.
        if (dy > 0 && preScrollDistance < 0) {
            preScrollDistance = 0;
            scrollDirection = 1;
        } else if (dy < 0 && preScrollDistance > 0) {
            preScrollDistance = 0;
            scrollDirection = -1;
        }
        preScrollDistance += dy;
        // Called even when the direction is unchanged, so subclasses get repeated calls with the
        // same value, including 0 before any reversal.
        onScrollDirectionChange(child, scrollDirection);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // A velocity of exactly 0 counts as upward (-1). The superclass's return value is
        // discarded.
        scrollDirection = velocityY > 0 ? 1 : -1;
        return onFlingDirection(child, scrollDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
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

    public abstract void onScrollDirectionChange(final V child, final int scrollDirection);

    protected abstract boolean onFlingDirection(final V child, final int scrollDirection);
}
