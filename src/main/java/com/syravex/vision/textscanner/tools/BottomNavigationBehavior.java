package com.syravex.vision.textscanner.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * A subclass of {@link VerticalScrollingBehavior}. This allows the view (to which this behavior is attached) to
 * move up and down, following the vertical scrolling of nested scrolling content.
 */
public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    /**
     * Created on the first animation and then reused, so a new move cancels the one still running.
     */
    private ViewPropertyAnimatorCompat animator;
    private static final Interpolator INTERPOLATOR = new LinearOutSlowInInterpolator();

    private boolean hidden = false, disabled;

    /**
     * -1 means not measured yet. The first snackbar's height is cached and reused for every later
     * snackbar.
     */
    private int snackbarHeight = -1;
    private boolean canAnimate = true, snackbarShown = false;

    /**
     * Ensures that the snackbar is laid out above this view.
     * For versions pre-lollipop this involves manually adjusting the snackbar's bottom margin.
     * On lollipop and above this is done by applying bottom padding to the snackbar.
     */
    private final SnackbarAdjuster layoutStrategy =
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? new PaddingAdjuster() : new MarginAdjuster();

    public BottomNavigationBehavior() {}

    private ViewGroup targetContainer;
    private View firstChild;
    private int containerId;

    /**
     * Reads android:id from the behavior's XML attributes. It names the container whose first
     * child fades with the bar.
     */
    int[] attrIds = { android.R.attr.id };

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, attrIds);
        // View.NO_ID when the attribute is absent, and then no fade target is looked up.
        containerId = a.getResourceId(0, View.NO_ID);
        a.recycle();
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final V view, final View dependency) {

        // Runs for every sibling that CoordinatorLayout checks, and both adjusters ignore anything
        // that is not a snackbar. The sibling is passed as the snackbar and this view as its
        // anchor.
        layoutStrategy.adjust(dependency, view);
        // Makes sure the Behavior does not depend on the dependency's scrolling behavior,
        // but the dependency's layout parameters instead.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        // Passing true turns scroll animations back on once the snackbar is gone.
        updateSnackbarState(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    private void updateSnackbarState(View dependency, V child, boolean layoutIfHidden) {
        if (!disabled && dependency instanceof Snackbar.SnackbarLayout) {
            // False while a snackbar is shown or changing, which blocks scroll-driven hiding and
            // showing until it is removed.
            this.canAnimate = layoutIfHidden;
            // On the first update with the bar moved away, it snaps back to 0. Later updates keep
            // it at its resting position until the snackbar is removed.
            if (!snackbarShown && ViewCompat.getTranslationY(child) != 0) {
                ViewCompat.setTranslationY(child, 0);
                hidden = false;
                snackbarShown = true;
            } else if (snackbarShown) {
                hidden = false;
                animateTranslation(child, 0);
            }
            if (layoutIfHidden) {
                snackbarShown = false;
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final V child,
                                          final View dependency) {
        updateSnackbarState(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(final CoordinatorLayout parent, final V child, final int layoutDirection) {
        final boolean layoutChild = super.onLayoutChild(parent, child, layoutDirection);

        // Once a container is found, it is not looked up again. While none is found, each layout
        // pass tries again.
        if (targetContainer == null) {
            if (containerId != View.NO_ID) {
                targetContainer = (containerId == 0) ? null : (ViewGroup) child.findViewById(containerId);
                if (targetContainer != null) {
                    firstChild = targetContainer.getChildAt(0);
                }
            }
        }

        return layoutChild;
    }

    @Override public void onScrollDirectionChange(V child, int scrollDirection) {
        handleScroll(child, scrollDirection);
    }

    /**
     * Nothing happens while a snackbar blocks animation. The hidden flag stops repeated animations
     * for the same direction.
     */
    private void handleScroll(V child, int scrollDirection) {
        if (!canAnimate) {
            return;
        }
        // Handle directional scroll: -1 is up, 1 is down
        if (scrollDirection == -1
                && hidden) {
            hidden = false;
            animateTranslation(child, 0);
        } else if (scrollDirection == 1
                && !hidden) {
            hidden = true;
            // Moves the bar down by its full height, e.g. a 56 px bar goes to translationY 56,
            // below the bottom edge.
            animateTranslation(child, child.getHeight());
        }
    }

    @Override protected boolean onFlingDirection(V child, int scrollDirection) {
        handleScroll(child, scrollDirection);
        // Always reports the fling as consumed.
        return true;
    }

    private void animateTranslation(V child, int translation) {
        if (animator == null) {
            animator = ViewCompat.animate(child);
            animator.setDuration(100L);
            animator.setInterpolator(INTERPOLATOR);
        } else {
            animator.cancel();
        }

        animator.translationY(translation).start();

        if (firstChild != null) {
            // The first child fades out only for a positive, downward translation. Zero or an
            // upward translation fades it back in, over 200 ms against the bar's 100 ms.
            int alpha = (translation > 0) ? 0 : 1;
            ViewCompat.animate(firstChild).alpha(alpha).setDuration(200L).start();
        }
    }

    /**
     * Interface which defines the contract for adjusting the {@link Snackbar} so it is not covered by the attached view.
     */
    interface SnackbarAdjuster {

        /**
         * Adjusts given snackbarLayout to ensure that it appears above given dependency
         */
        void adjust(View snackbarLayout, View dependency);
    }

    /** pre-lollipop version of {@link SnackbarAdjuster} */
    final class MarginAdjuster implements SnackbarAdjuster {
        @Override public void adjust(View snackbarLayout, View dependency) {

            if (!disabled) {
                if (snackbarLayout instanceof Snackbar.SnackbarLayout) {
                    if (snackbarHeight == -1) {
                        snackbarHeight = snackbarLayout.getHeight();
                    }
                    int dependencyHeight = dependency.getMeasuredHeight();
                    int elevation = (int) ViewCompat.getElevation(dependency);
                    final ViewGroup.MarginLayoutParams layoutParams =
                            (ViewGroup.MarginLayoutParams) snackbarLayout.getLayoutParams();
                    // The margin is the bar's height minus its elevation, e.g. a 56 px bar with 8
                    // px elevation gives 48 px.
                    layoutParams.bottomMargin = dependencyHeight - elevation;
                    dependency.bringToFront();

                    // Below KitKat the parent must be relaid out and redrawn by hand for
                    // bringToFront to take effect.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        dependency.getParent().requestLayout();
                        ((View) dependency.getParent()).invalidate();
                    }
                }
            }
        }
    }

    /** lollipop and above version of {@link SnackbarAdjuster} */
    final class PaddingAdjuster implements SnackbarAdjuster {
        @Override public void adjust(View snackbarLayout, View dependency) {
            if (!disabled) {
                if (snackbarLayout instanceof Snackbar.SnackbarLayout) {
                    if (snackbarHeight == -1) {
                        snackbarHeight = snackbarLayout.getHeight();
                    }
                    // Bottom padding is the cached snackbar height plus this view's height, e.g.
                    // 48 + 56 = 104 px.
                    int maxSnackbarHeight = snackbarHeight + dependency.getMeasuredHeight();
                    snackbarLayout.setPadding(
                            snackbarLayout.getPaddingLeft(),
                            snackbarLayout.getPaddingTop(),
                            snackbarLayout.getPaddingRight(),
                            maxSnackbarHeight
                    );
                }
            }
        }
    }
}
