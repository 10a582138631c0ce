package com.syravex.vision.textscanner.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * Hides the bar by translating it down its own height on upward scrolls and brings it back on
 * downward scrolls. It also keeps a Snackbar clear of the bar.
 */
public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    /**
     * If set to true, Snackbar events are ignored
     */
    private boolean disabled;

    /**
     * Interpolator of the translation animation
     */
    private static final Interpolator interpolator = new LinearOutSlowInInterpolator();

    /**
     * Strategy used to offset the Snackbar when it's displayed on different SDK versions.
     */
    private final OffsetStrategy offsetStrategy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
            ? new PaddingOffsetStrategy()
            : new MarginOffsetStrategy();

    /**
     * Original height of the Snackbar, -1 until it is initialized
     */
    private int baseHeight = -1;

    /**
     * Indicates the current state of the BottomNavigation bar
     */
    private boolean hidden = false;

    /**
     * Indicates if the bar was moved back into place while a Snackbar is shown
     */
    private boolean hasTranslated;

    /**
     * Indicates if the behavior is enabled
     */
    private boolean behaviorEnabled = true;

    /**
     * First child of the bottom container, its alpha is animated on scroll
     */
    private View firstChild;

    /**
     * Animator of the bar's translation
     */
    private ViewPropertyAnimatorCompat translationAnimator;

    /**
     * Container of the bottom navigation bar
     */
    private ViewGroup targetContainer;

    /**
     * The anchor container id is read from android:id in the behavior's own attributes.
     */
    int[] styleAttrs = new int[]{android.R.attr.id};
    private int anchorId;

    public BottomNavigationBehavior() {
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, styleAttrs);
        // -1 when the attribute is absent, which skips the container lookup in onLayoutChild.
        anchorId = a.getResourceId(0, -1);
        a.recycle();
    }

    /**
     * The offset update runs on every dependency check. Both strategies return early for anything
     * but a Snackbar.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        //We are only interested on making changes when a Snackbar occurs.
        this.offsetStrategy.updateBottomOffset(dependency, child);
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        //When the Snackbar is dismissed the translation is applied again
        updateSnackbarState(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    /**
     * hasEnded is true only on removal. While a Snackbar is shown, behaviorEnabled is false and
     * scroll events are ignored.
     */
    private void updateSnackbarState(View dependency, V child, boolean hasEnded) {
        if (this.disabled || !(dependency instanceof Snackbar.SnackbarLayout)) {
            return;
        }

        this.behaviorEnabled = hasEnded;

        if (!this.hasTranslated && ViewCompat.getTranslationY(child) != 0) {
            //Reset the translation so the bar is visible while the Snackbar is shown
            ViewCompat.setTranslationY(child, 0.f);
            this.hidden = false;
            this.hasTranslated = true;
        } else if (this.hasTranslated && hasEnded) {
            //Mark the bar as hidden and translate it by its height
            this.hidden = true;
            this.hasTranslated = false;
            // A positive translation fades the first child's alpha to 0, as animateContentAlpha
            // does for positive values.
            this.animateTranslation(child, child.getHeight());
        }
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {

        updateSnackbarState(dependency, child, false);

        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        boolean layoutChild = super.onLayoutChild(parent, child, layoutDirection);

        // Looked up on the first layout that has an anchor. An id of 0 means no container; a
        // failed lookup is retried on each layout.
        if (this.targetContainer == null && anchorId != -1) {
            targetContainer = anchorId == 0 ? null : ((ViewGroup) child.findViewById(anchorId));
            if (targetContainer != null) {
                firstChild = targetContainer.getChildAt(0);
            }
        }

        return layoutChild;
    }

    @Override
    public void onScrollDirectionChanged(V child, int direction) {
        handleScrollDirection(child, direction);
    }

    private void handleScrollDirection(V child, int scrollDirection) {
        //If the behavior is disabled scrolling has no sense
        if (!behaviorEnabled)
            return;
        // DOWN is -1 and UP is 1. The hidden flag stops an animation from restarting when the bar
        // is already in the target state.
        if (scrollDirection == VerticalScrollingBehavior.ScrollDirection.SCROLL_DIRECTION_DOWN && this.hidden) {
            this.hidden = false;
            animateTranslation(child, 0);
        } else if (scrollDirection == VerticalScrollingBehavior.ScrollDirection.SCROLL_DIRECTION_UP && !this.hidden) {
            this.hidden = true;
            animateTranslation(child, child.getHeight());
        }
    }

    @Override
    protected boolean onFlingDirection(V v, int scrollDirection) {
        handleScrollDirection(v, scrollDirection);
        // Always reports the fling as handled, even while behaviorEnabled is false.
        return true;
    }

    private void animateTranslation(V child, int translation) {
        // A running translation is cancelled first, so the new target replaces it.
        ensureTranslationAnimator(child);

        this.translationAnimator.translationY(translation).start();
        this.animateContentAlpha(translation);
    }

    private void animateContentAlpha(int translation) {
        if (firstChild != null) {
            // Alpha fades to 0 only when the bar moves down out of view. Its 200 ms runs longer
            // than the 100 ms translation.
            int toAlpha = translation > 0 ? 0 : 1;
            ViewCompat.animate(firstChild)
                    .alpha(toAlpha)
                    .setDuration(200L)
                    .start();
        }
    }

    private void ensureTranslationAnimator(V child) {
        if (this.translationAnimator == null) {
            // Bound to the first child passed in, so one behavior instance serves one view.
            this.translationAnimator = ViewCompat.animate(child);
            this.translationAnimator.setDuration(100);
            this.translationAnimator.setInterpolator(interpolator);
        } else {
            this.translationAnimator.cancel();
        }
    }

    interface OffsetStrategy {
        void updateBottomOffset(View dependency, View target);
    }

    /**
     * Before Lollipop the Snackbar is lifted by a bottom margin equal to the bar height minus its
     * elevation.
     */
    final class MarginOffsetStrategy implements OffsetStrategy {

        @Override
        public void updateBottomOffset(View dependency, View target) {
            if (!disabled && dependency instanceof Snackbar.SnackbarLayout) {

                // Captured from the first Snackbar seen and never reset, so later Snackbars reuse
                // it.
                if (baseHeight == -1) {
                    baseHeight = dependency.getHeight();
                }

                int navigationHeight = target.getMeasuredHeight();
                int elevation = (int) ViewCompat.getElevation(target);
                ((ViewGroup.MarginLayoutParams) dependency.getLayoutParams()).bottomMargin =
                        navigationHeight - elevation;
                target.bringToFront();
                // Before API 19, bringToFront takes effect only after the parent is re-laid out
                // and invalidated.
                if (Build.VERSION.SDK_INT < 19) {
                    target.getParent().requestLayout();
                    ((View) target.getParent()).invalidate();
                }
            }
        }
    }

    final class PaddingOffsetStrategy implements OffsetStrategy {

        @Override
        public void updateBottomOffset(View dependency, View target) {
            if (!disabled && dependency instanceof Snackbar.SnackbarLayout) {
                if (baseHeight == -1) {
                    baseHeight = dependency.getHeight();
                }

                // Example: a 48 px Snackbar over a 56 px bar gets 104 px of bottom padding.
                int extraSpace = baseHeight + target.getMeasuredHeight();
                dependency.setPadding(
                        dependency.getPaddingLeft(),
                        dependency.getPaddingTop(),
                        dependency.getPaddingRight(),
                        extraSpace
                );
            }
        }
    }
}
