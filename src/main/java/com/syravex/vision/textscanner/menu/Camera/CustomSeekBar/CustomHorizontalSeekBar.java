/*
 * Draws a horizontal slider whose thumb is a bitmap sized to 70% of the view height, with the
 * track line split around it, and turns touches into a progress fraction of the width. Progress (a
 * fraction) and the inherited thumbPosition (pixels) are kept in step. setProgress converts the
 * fraction to pixels once the width is known, onDraw converts the clamped pixels back to a
 * fraction, and onTouch moves the thumb to the touch x and reports the new progress to
 * customListener. Touches are only handled after setBitmap has registered this view as its own
 * touch listener.
 */
package com.syravex.vision.textscanner.menu.Camera.CustomSeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomHorizontalSeekBar extends CustomSeekBar implements View.OnTouchListener {

    /**
     * Fraction of the width, 0 to 1 once drawn or touched; -1 until anything sets it.
     */
    private float progress = -1;
    /**
     * Progress value before the latest change; -1 until setProgress first runs.
     */
    private float previousProgress = -1;

    public CustomHorizontalSeekBar(Context context) {
        super(context);
    }

    public CustomHorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setOnTouchListener(this);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (width > 0) {
            // thumbPosition is still the base class's -1 marker, so the pixel position comes from
            // progress. For example, progress 0.25 at width 400 gives 100. If progress is also
            // still -1, this gives -400, which is clamped to 0.
            if (thumbPosition == -1) {
                thumbPosition = progress * width;
            }
            clampPositions();
            previousProgress = progress;
            // Computed from the clamped position, so progress stays within 0..1.
            progress = thumbPosition / width;
        }

        float thumbCenter = thumbPosition;
        // Example: height 40 gives a diameter of 28 and a radius of 14.
        float thumbDiameter = height * 0.7F;
        float thumbRadius = thumbDiameter / 2.0F;

        //draw thumb with bitmap
        if (thumbCenter > width - thumbRadius) {
            // Keeps the whole thumb inside the view. With width 400 and radius 14, a thumbPosition
            // of 0 puts the centre at 14 and 400 puts it at 386.
            thumbCenter = width - thumbRadius;
        } else if (thumbCenter < thumbRadius) {
            thumbCenter = thumbRadius;
        }

        if (bitmap != null) {
            // The two factors reduce to thumbDiameter / bitmap height, so the bitmap is drawn
            // exactly one diameter tall. For example, a bitmap 56 px high with diameter 28 gives a
            // scale of 0.5.
            float scale = height / ((float) bitmap.getHeight());
            scale *= thumbDiameter / height;

            drawMatrix.reset();
            // The pre-calls make the scale apply to the bitmap first, then the shift. The thumb's
            // left edge lands at centre minus radius and it is centred vertically.
            drawMatrix.preTranslate(thumbCenter - (thumbDiameter / 2.0F), (height - thumbDiameter) / 2.0F);
            drawMatrix.preScale(scale, scale);

            canvas.drawBitmap(bitmap, drawMatrix, null);
        }


        // The same clamp is repeated so the gap in the track lines up with the drawn thumb.
        float circleXRaw = thumbPosition;

        if (circleXRaw > width-thumbRadius) {
            circleXRaw = width - thumbRadius;
        } else if (circleXRaw < thumbRadius) {
            circleXRaw = thumbRadius;
        }

        float yAxis = height / 2.0f;

        // The track stops thumbGap short of each side of the thumb.
        float leftEnd = circleXRaw - thumbRadius - thumbGap;
        float rightStart = circleXRaw + thumbRadius + thumbGap;


        if (highlightEnabled) {
            // LTR highlights the segment left of the thumb; any other direction highlights the
            // segment to its right.
            if (direction == Direction.LTR) {
                canvas.drawLine(0, yAxis, leftEnd , yAxis, highlightPaint);
                canvas.drawLine(rightStart , yAxis, width, yAxis, trackPaint);
            } else {
                canvas.drawLine(0, yAxis, leftEnd , yAxis, trackPaint);
                canvas.drawLine(rightStart , yAxis, width, yAxis, highlightPaint);
            }
        } else {
            canvas.drawLine(0, yAxis, leftEnd , yAxis, trackPaint);
            canvas.drawLine(rightStart , yAxis, width, yAxis, trackPaint);
        }


    }

    public float getProgress() {
        return progress;
    }

    /**
     * Takes a fraction 0..1. It does not call invalidate, so the thumb moves on the next draw.
     * Before layout (width 0) only the fraction is stored.
     */
    public void setProgress(float progress) {
        // On the first call the previous value is set to the new one, so it never holds the -1
        // start value afterwards.
        if (previousProgress == -1) {
            previousProgress = progress;
        } else {
            previousProgress = this.progress;
        }

        this.progress = progress;

        // Setting progress from the outside:
        if (width > 0) {
            thumbPosition = this.progress * width;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                // A press jumps the thumb straight to the touch x and sets pressed, so the
                // following moves are tracked.
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    thumbPosition = event.getX();
                    // Without a width the fraction would be a float division by zero, so progress
                    // is left unchanged.
                    if (width > 0) {
                        clampPositions();
                        progress = thumbPosition / width;
                    }
                    invalidate();
                    // invalidate() only schedules a draw, so progress is taken from this touch's x
                    // above before the listener is told.
                    customListener.onProgressChanged(progress);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves are followed only after a press on this view, until the finger is
                    // lifted.
                    if (pressed) {
                        thumbPosition = event.getX();
                        if (width > 0) {
                            clampPositions();
                            progress = thumbPosition / width;
                        }
                        invalidate();
                        customListener.onProgressChanged(progress);
                        return true;
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    return true;
                default:
                    return true;
            }
        } catch (Exception e) {
            // Any exception thrown while handling the event is swallowed, and the event is still
            // reported as consumed.
            return true;
        }
    }

}
