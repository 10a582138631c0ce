/*
 * Drives a linear indeterminate progress animation. A single fraction running from 0 to 1 over an
 * 1800 ms cycle is mapped to four segment positions, each through its own interpolator with its
 * own delay and duration. The positions are written into the drawable's segment arrays before it
 * is redrawn. headAnimator repeats the cycle without end, while tailAnimator runs once from the
 * current fraction to 1 so the animation can stop at the end of a cycle. Colors come from the
 * spec's color list combined with the drawable's alpha.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Property;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.google.android.material.progressindicator.BaseProgressIndicator$c;
import com.google.android.material.progressindicator.LinearProgressIndicatorSpec;

import java.util.Arrays;

public final class LinearIndeterminateAnimator extends BaseIndeterminateAnimator {
    /**
     * LINE_DURATIONS and LINE_DELAYS give each segment's duration and start delay in ms within the
     * 1800 ms cycle, and index i matches interpolators[i].
     */
    public static final int[] LINE_DURATIONS;
    public static final int[] LINE_DELAYS;
    public static final Property<LinearIndeterminateAnimator, Float> ANIMATION_FRACTION;
    public final LinearProgressIndicatorSpec spec;
    public final Interpolator[] interpolators;
    public ObjectAnimator headAnimator;
    public ObjectAnimator tailAnimator;
    public int indicatorIndex = 0;
    public AnimationCompleteCallback listener = null;
    public float animationFraction;
    public boolean colorsDirty;

    static {
        LINE_DURATIONS = new int[]{533, 567, 850, 750};
        LINE_DELAYS = new int[]{1267, 1000, 333, 0};
        // The ObjectAnimators set this property. Each set recomputes all four positions and
        // redraws.
        ANIMATION_FRACTION = new Property<LinearIndeterminateAnimator, Float>(Float.class, "animationFraction") {
            @Override
            public final Float get(LinearIndeterminateAnimator obj) {
                return obj.animationFraction;
            }

            @Override
            public final void set(LinearIndeterminateAnimator linearIndeterminateAnimator, Float f) {
                linearIndeterminateAnimator.animationFraction = f;
                // Position within the 1800 ms cycle, used to drive the four line interpolators.
                int playtime = (int) ((float) 1800 * linearIndeterminateAnimator.animationFraction);
                for (int i = 0; i < 4; i++) {
                    // At fraction 0.5 the playtime is 900. Segment 2 gets (900-333)/850 ≈ 0.667,
                    // while segment 0 gets (900-1267)/533, which is negative; it is interpolated
                    // as is and the result clamped to [0,1].
                    float f2 = (float) (playtime - LINE_DELAYS[i]) / LINE_DURATIONS[i];
                    float interpolation = linearIndeterminateAnimator.interpolators[i].getInterpolation(f2);
                    ((float[]) linearIndeterminateAnimator.segmentPositions)[i] = Math.max(0.0f, Math.min(1.0f, interpolation));
                }
                // When colorsDirty is set, the next frame fills every segment color with spec
                // color indicatorIndex at the drawable's alpha and then clears the flag.
                if (linearIndeterminateAnimator.colorsDirty) {
                    Arrays.fill((int[]) linearIndeterminateAnimator.segmentColors,
                            CommonUtils.withAlpha(linearIndeterminateAnimator.spec.c[linearIndeterminateAnimator.indicatorIndex], ((AnimatedVisibilityDrawable) linearIndeterminateAnimator.drawable).totalAlpha));
                    linearIndeterminateAnimator.colorsDirty = false;
                }
                ((AnimatedVisibilityDrawable) linearIndeterminateAnimator.drawable).invalidateSelf();
            }
        };
    }

    public LinearIndeterminateAnimator(Context context, LinearProgressIndicatorSpec linearProgressIndicatorSpec) {
        super(2);
        this.spec = linearProgressIndicatorSpec;
        // The order matters: line1 head, line1 tail, line2 head, line2 tail, matching indices 0 to
        // 3 of the delay and duration tables.
        this.interpolators = new Interpolator[]{
                AnimationUtils.loadInterpolator(context, InterpolatorIds.linear_indeterminate_line1_head_interpolator),
                AnimationUtils.loadInterpolator(context, InterpolatorIds.linear_indeterminate_line1_tail_interpolator),
                AnimationUtils.loadInterpolator(context, InterpolatorIds.linear_indeterminate_line2_head_interpolator),
                AnimationUtils.loadInterpolator(context, InterpolatorIds.linear_indeterminate_line2_tail_interpolator)
        };
    }

    @Override
    public final void cancelAnimation() {
        // Only the repeating animator is cancelled here, and the tail animator is left untouched.
        if (this.headAnimator != null) {
            this.headAnimator.cancel();
        }
    }

    @Override
    public final void startAnimation() {
        // Both animators are created once, on the first start, and reused afterwards.
        if (this.headAnimator == null) {
            this.headAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 0.0f, 1.0f);
            this.headAnimator.setDuration(1800L);
            // A null interpolator makes ValueAnimator fall back to linear timing, so the fraction
            // advances evenly with time.
            this.headAnimator.setInterpolator(null);
            // -1 is ValueAnimator.INFINITE, so the cycle repeats until it is cancelled.
            this.headAnimator.setRepeatCount(-1);
            this.headAnimator.addListener(new RepeatCycleListener(this));
        }
        if (this.tailAnimator == null) {
            // Created with a single end value. finishAfterCycle sets its start value and duration
            // before each run.
            this.tailAnimator = ObjectAnimator.ofFloat(this, ANIMATION_FRACTION, 1.0f);
            this.tailAnimator.setDuration(1800L);
            this.tailAnimator.setInterpolator(null);
            this.tailAnimator.addListener(new CycleCompleteListener(this));
        }
        // Colors are reset before the first frame so both segments start with the first spec
        // color.
        this.resetColors();
        this.headAnimator.start();
    }

    @Override
    public final void finishAfterCycle() {
        // Does nothing if startAnimation has not yet created the tail animator or if it is already
        // running.
        if (this.tailAnimator != null && !this.tailAnimator.isRunning()) {
            this.cancelAnimation();
            // When the drawable is not visible, the animation simply stops without finishing the
            // cycle.
            if (((AnimatedVisibilityDrawable) this.drawable).isVisible()) {
                this.tailAnimator.setFloatValues(this.animationFraction, 1.0f);
                // The duration is the rest of the cycle. At fraction 0.75 it runs 450 ms from 0.75
                // to 1.
                this.tailAnimator.setDuration((long) ((1.0f - this.animationFraction) * 1800.0f));
                this.tailAnimator.start();
            }
        }
    }

    @Override
    public final void refreshSpec() {
        resetColors();
    }

    public final void resetColors() {
        // Goes back to the first spec color and writes it, with the drawable's alpha, into the
        // first two segment colors, so segmentColors needs at least two entries.
        this.indicatorIndex = 0;
        int i = this.spec.c[0];
        int alpha = ((AnimatedVisibilityDrawable) this.drawable).totalAlpha;
        int n = CommonUtils.withAlpha(i, alpha);
        int[] iArr = (int[]) this.segmentColors;
        iArr[0] = n;
        iArr[1] = n;
    }

    @Override
    public final void setCompleteCallback(BaseProgressIndicator$c callback) {
        this.listener = callback;
    }

    @Override
    public final void clearCompleteCallback() {
        this.listener = null;
    }
}
