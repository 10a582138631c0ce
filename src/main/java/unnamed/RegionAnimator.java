/*
 * Holds the paints used to draw a crop region and runs the animations that move it. animateTo
 * copies the incoming rectangles, cancels any running PairRectAnimation and starts a new one,
 * whose update and end callbacks are adapters back to this instance. Transition and
 * PairRectAnimation are DragHandle subclasses that turn the edge distances between a start and an
 * end rectangle into listeners passed to animateWith. Both null their consumers on cancel, so
 * later onUpdate or onEnd calls reach no consumer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;
import android.view.animation.DecelerateInterpolator;

import com.syravex.vision.textscanner.app.App;

/**
 * Helper class to hold the crop animations and the paints used while cropping.
 */
public final class RegionAnimator {

    /**
     * Computed once when the class loads, from App.instance rather than a passed Context, so
     * App.instance must be set by then, and later density changes are not picked up.
     */
    public static final float STROKE_WIDTH = DimensUtils.dpToPx(1.75f, App.instance);

    /**
     * Radius of the small disc drawn inside each region handle, read the same way from App.instance.
     */
    public static final float innerRadius = DimensUtils.dpToPx(4f, App.instance);

    public final Paint strokePaint; // stroke paint
    public final Paint dimPaint;
    public final Paint borderPaint; // border paint
    public final Paint fillPaint;
    public final Paint highlightPaint;

    /**
     * A reference to one of the paints, not a copy, so changing its settings changes that paint
     * too.
     */
    public Paint activePaint; // active paint

    /**
     * At most one is kept; animateTo cancels the old one before replacing it.
     */
    public PairRectAnimation expandAnimator;
    public Transition transition;

    /**
     * Output of mapRectToBitmap, overwritten on every call, so a caller that needs the result past
     * the next call must copy it.
     */
    public final Rect tempRect = new Rect();
    public Selectable listener;

    // two rects below only hold value when performing animation.
    public Rect initialRect;
    public Rect cropRect;

    public boolean animating = false; // true if showing animation

    public boolean pendingEnd = false;

    public RegionAnimator(Context context, Selectable listener) {
        this.listener = listener;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint = fillPaint;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);

        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Unlike STROKE_WIDTH, this width is converted with the Context passed in.
        borderPaint.setStrokeWidth(DimensUtils.dpToPx(0.75f, context));
    }

    /**
     * Scales rect by the ratio of the bitmap width to the wrapper width into {@link #tempRect}.
     */
    public final void mapRectToBitmap(Bitmap src, Rect rect, int wrapperWidth) {

        // Example: bitmap width 2000 and wrapper width 500 give ratio 4, so rect (10,20,110,70)
        // maps to (40,80,440,280). A wrapperWidth of 0 makes ratio infinite, and the casts then
        // saturate to int limits, or give 0 where a value is 0.
        float ratio = ((float) src.getWidth()) / wrapperWidth;

        int width = (int) (rect.width() * ratio);
        int height = (int) (rect.height() * ratio);

        int left = (int) (rect.left * ratio);
        int top = (int) (rect.top * ratio);

        tempRect.left = left;
        tempRect.top = top;
        // Right and bottom are built from the truncated width and height, so they can differ by
        // one from rect.right or rect.bottom times ratio.
        tempRect.right = left + width;
        tempRect.bottom = top + height;
    }

    public final void animateTo(int mw, int mh, Rect wRect, Rect dstRect, Rect iRect) {
        // The stored fields are copies, but the animation below keeps wRect and dstRect themselves
        // and reads them when it computes its deltas.
        this.initialRect = new Rect(wRect);
        this.cropRect = new Rect(iRect);

        animating = true;
        // Cancelling first nulls the old animation's consumers, so it cannot deliver callbacks
        // alongside the new one.
        if (expandAnimator != null) {
            expandAnimator.cancel();
            expandAnimator = null;
        }

        // Update callbacks go through a DispatchAdapter and the end callback through a
        // ConsumerAdapter, both bound to this instance.
        expandAnimator = new PairRectAnimation(mw, mh, wRect, dstRect, cropRect,
                new DispatchAdapter(this, 7),
                new ConsumerAdapter(this, 6));
        expandAnimator.start();
    }

    public static final class Transition extends DragHandle {

        public final Rect startRect, endRect;
        public ValueConsumer<Rect> endConsumer;
        public ValueConsumer<Rect> updateConsumer;

        public Transition(Rect start, Rect end,
                      ValueConsumer<Rect> updateConsumer, CallbackDispatcher endConsumer) {
            this.startRect = start;
            this.endRect = end;
            this.endConsumer = endConsumer;
            this.updateConsumer = updateConsumer;
            // A factor above 1 gives a stronger ease-out than the default DecelerateInterpolator.
            interpolator = new DecelerateInterpolator(1.5f);
        }

        @Override
        public final void cancel() {
            super.cancel();

            this.endConsumer = null;
            this.updateConsumer = null;
        }

        @Override
        public final void onEnd() {
            if (endConsumer != null) {
                // The consumer gets a fresh copy, so keeping or changing it leaves endRect intact.
                endConsumer.accept(new Rect(endRect));
            }
        }

        @Override
        public final void onUpdate(Object value) {
            if (updateConsumer != null) {
                updateConsumer.accept(((Rect) value));
            }
        }

        /**
         * Open show crop animation
         * @param animationListener animation listener
         */
        @Override
        public final void animate(Emitter animationListener) {
            final Rect mCropped = new Rect(startRect);

            // Left and top deltas are end minus start, while right and bottom are start minus end.
            // For start (0,0,100,100) and end (10,20,90,70) all four are positive: 10, 20, 10, 30.
            final float dx1 = endRect.left - startRect.left;
            final float dy1 = endRect.top - startRect.top;
            final float dx2 = startRect.right - endRect.right;
            final float dy2 = startRect.bottom - endRect.bottom;

            animateWith(new RectUpdateListener(this, dx1, dy1, dx2, dy2, mCropped, animationListener));
            animationListener.emit();
        }
    }

    // animate view when user confirms crop
    public static final class PairRectAnimation extends DragHandle {

        public final Rect startRect;
        public final Rect endRect;

        public Pair<Rect, Rect> startPair;

        public ValueConsumer<Pair<Rect, Rect>> endConsumer;
        public ValueConsumer<Pair<Rect, Rect>> updateConsumer;

        public final int targetWidth;

        public final int targetHeight;

        public final Rect cropRect;

        public PairRectAnimation(
                int mw, int mh, Rect start, Rect end, Rect iRect,
                DispatchAdapter updateConsumer, ConsumerAdapter endConsumer) {
            this.targetWidth = mw;
            this.targetHeight = mh;
            this.startRect = start;
            this.endRect = end;

            this.cropRect = iRect;
            this.updateConsumer = updateConsumer;
            this.endConsumer = endConsumer;
        }

        @Override
        public final void cancel() {
            super.cancel();

            this.updateConsumer = null;
            this.endConsumer = null;
        }

        @Override
        public final void onEnd() {
            if (endConsumer != null) {
                endConsumer.accept(new Pair<>(startPair.first, new Rect(endRect)));
            }
        }

        @Override
        public final void onUpdate(Object value) {
            if (updateConsumer != null) {
                //noinspection unchecked
                updateConsumer.accept(((Pair<Rect, Rect>) value));
            }
        }

        @Override
        public final void animate(Emitter animationListener) {
            final float dx1 = endRect.left - startRect.left;
            final float dy1 = endRect.top - startRect.top;
            final float dx2 = startRect.right - endRect.right;
            final float dy2 = startRect.bottom - endRect.bottom;

            final int finalWidth = endRect.width();
            final int finalHeight = endRect.height();
            final int initWidth = startRect.width();
            final int initHeight = startRect.height();

            // Example: start (0,0,200,100), end (50,25,150,75) and target 400×200 give width and
            // height fractions of 0.5 and left and top fractions of 0.25. della is then
            // (100,50,300,150), the end rectangle rescaled into the target frame. A zero-width or
            // zero-height start makes these fractions infinite or NaN.
            float widthFraction = finalWidth / ((float) initWidth);
            float heightFraction = finalHeight / ((float) initHeight);

            float leftFraction = (endRect.left - startRect.left) / ((float) initWidth);
            float topFraction = (endRect.top - startRect.top) / ((float) initHeight);

            Rect della = new Rect((int) (leftFraction * targetWidth),
                    (int) (topFraction * targetHeight),
                    (int) ((int) (widthFraction * targetWidth) + (leftFraction * targetWidth)),
                    (int) ((int) (heightFraction * targetHeight) + (topFraction * targetHeight)));

            int winPrevWidth = della.width();
            int winPrevHeight = della.height();

            // Places cropRect relative to della. With della above, crop (150,75,250,125) gives
            // left 0.25, top 0.25, width 0.5 and height 0.5. Float division means an empty della
            // yields infinite or NaN values, not an exception.
            float frameLeftFrac = ((float) (cropRect.left - della.left)) / winPrevWidth;
            float frameTopFrac = ((float) (cropRect.top - della.top)) / winPrevHeight;
            float frameWidthFrac = ((float) cropRect.width()) / (winPrevWidth);
            float frameHeightFrac = ((float) cropRect.height()) / winPrevHeight;

            Rect temp = new Rect();
            Rect wTm = new Rect();
            animateWith(new PairRectUpdateListener(this, dx1, dy1, dx2, dy2, wTm, della, temp,
                    frameLeftFrac, frameTopFrac, frameWidthFrac, frameHeightFrac,
                    animationListener));
            animationListener.emit();
        }
    }

}
