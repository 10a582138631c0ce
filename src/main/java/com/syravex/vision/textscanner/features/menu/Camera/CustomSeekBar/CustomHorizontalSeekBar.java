/*
 * Horizontal seek bar that stores its value both as progress, a fraction of the width, and as
 * thumbPosition in pixels, where -1 means not set yet. A touch moves the thumb to the finger,
 * converts it to progress and sends the listener the previous and new values. onDraw converts
 * between the two forms, draws the thumb bitmap and draws the track on both sides of it.
 */
package com.syravex.vision.textscanner.features.menu.Camera.CustomSeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomHorizontalSeekBar extends CustomSeekBar implements View.OnTouchListener {

    private float progress = -1;
    private float previousProgress = -1;

    public CustomHorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomHorizontalSeekBar(Context context) {
        super(context);
    }

    /**
     * Touch handling is registered only here, so the bar ignores touches until a thumb bitmap is
     * set.
     */
    public void setBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
        setOnTouchListener(this);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (width > 0) {
            // If progress was never set, it is still -1 and gives a negative position, which the
            // clamp turns into 0. For example, with width 400 and progress 0.5 the thumb goes to
            // 200.
            if (this.thumbPosition == -1) {
                this.thumbPosition = progress * width;
            }
            clampThumbPosition();
            // Each draw sets previousProgress equal to progress again.
            previousProgress = progress;
            progress = this.thumbPosition / width;
        }

        float tmpThumbPosition = this.thumbPosition;
        // The thumb is 70% of the view height, and only where it is drawn is clamped so it stays
        // fully inside. For example, with width 400 and height 100 the thumb is 70, and a position
        // of 10 is drawn centred at 35.
        float thumbSize = 0.7f * height;
        if (tmpThumbPosition > width - thumbSize / 2) {
            tmpThumbPosition = width - thumbSize / 2;
        } else if (tmpThumbPosition < thumbSize / 2) {
            tmpThumbPosition = thumbSize / 2;
        }

        if (thumbBitmap != null) {
            // This works out to thumbSize divided by the bitmap height; a 140 px bitmap with a 70
            // px thumb is scaled by 0.5.
            float thumbScale = (height / (float)thumbBitmap.getHeight()) * (thumbSize / (float) height);
            matrix.reset();
            matrix.preTranslate(tmpThumbPosition - thumbSize / 2, (height - thumbSize) / 2);
            matrix.preScale(thumbScale, thumbScale);
            canvas.drawBitmap(thumbBitmap, matrix, null);
        }

        tmpThumbPosition = this.thumbPosition;
        if (tmpThumbPosition > width - thumbSize / 2) {
            tmpThumbPosition = width - thumbSize / 2;
        } else if (tmpThumbPosition < thumbSize / 2) {
            tmpThumbPosition = thumbSize / 2;
        }
        // Both segments stop gap pixels short of the thumb; startX2 is the right edge of the thumb
        // plus gap.
        float startX1 = tmpThumbPosition - thumbSize / 2 - gap;
        float endX1 = 0;
        float startX2 = startX1 + gap * 2 + thumbSize;
        float endX2 = width;
        float Y = height / 2f;


        // With LTR the part left of the thumb uses the accent color; otherwise the part right of
        // it does.
        if (highlightEnabled) {
            if (direction == Direction.LTR) {
                canvas.drawLine(endX1, Y, startX1, Y, highlightPaint);
                canvas.drawLine(startX2, Y, endX2, Y, trackPaint);
            } else {
                canvas.drawLine(endX1, Y, startX1, Y, trackPaint);
                canvas.drawLine(startX2, Y, endX2, Y, highlightPaint);
            }
        } else {
            canvas.drawLine(endX1, Y, startX1, Y, trackPaint);
            canvas.drawLine(startX2, Y, endX2, Y, trackPaint);
        }

    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // On the first call, previous is set equal to the new value, so no change is implied.
        if (this.previousProgress == -1) {
            this.previousProgress = progress;
        } else {
            this.previousProgress = this.progress;
        }

        this.progress = progress;

        // Before the view is measured, only progress is stored; onDraw computes the position once
        // width is known, but only while thumbPosition is still -1.
        if (this.width > 0)
            this.thumbPosition = this.progress * this.width;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    this.thumbPosition = event.getX();
                    syncProgressFromThumb();
                    invalidate();
                    // Progress is updated here because invalidate only schedules onDraw.
                    progressListener.onProgressChanged(previousProgress, progress);
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (pressed) {
                        this.thumbPosition = event.getX();
                        syncProgressFromThumb();
                        invalidate();
                        progressListener.onProgressChanged(previousProgress, progress);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    pressed = false;
                    break;
            }

            // The event is always consumed, even after an exception, so later MOVE and UP events
            // still arrive.
            return true;
        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Repeats onDraw's clamp and conversion so that the listener gets current values before the
     * redraw.
     */
    private void syncProgressFromThumb() {
        if (width > 0) {
            clampThumbPosition();
            previousProgress = progress;
            progress = this.thumbPosition / width;
        }
    }
}
