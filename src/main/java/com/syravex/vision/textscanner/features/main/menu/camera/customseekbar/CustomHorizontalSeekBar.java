/*
 * Draws a horizontal seek bar as a line split by a bitmap thumb, and turns touches into a progress
 * fraction from 0 to 1 of the view's width. Touch handling and setProgress move thumbX and call
 * invalidate, and onDraw clamps thumbX and derives progress from it again. Each change is reported
 * to the listener as a pair of previous and new progress. Touches are only handled after
 * setBitmap, because that method registers this view as its own touch listener.
 */
package com.syravex.vision.textscanner.features.main.menu.camera.customseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomHorizontalSeekBar extends CustomSeekBar implements View.OnTouchListener {

    /**
     * progress is thumbX / width once the view has a width, so it stays within 0 to 1. The value
     * -1 means no progress is known yet, and setProgress checks previousProgress for that value.
     */
    public float progress = -1, previousProgress = -1;

    public CustomHorizontalSeekBar(Context context) {
        super(context);
    }

    public CustomHorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        if (width > 0) {
            // thumbX is -1 until something places the thumb. It is then set from progress, and a
            // progress still at -1 gives -width, which the clamp below turns into 0.
            if (thumbX == -1) {
                thumbX = progress * width;
            }

            if (thumbY > height) {
                thumbY = height;
            } else if (thumbY < 0) {
                thumbY = 0;
            }
            if (thumbX > width) {
                thumbX = width;
            } else if (thumbX < 0) {
                thumbX = 0;
            }

            // Every draw with a known width overwrites previousProgress, even when the thumb has
            // not moved.
            previousProgress = progress;
            progress = thumbX / width;
        }

        // The thumb takes 70% of the height, and its half-size keeps it inside the view. With
        // height 40 and width 200, thumbSize is 28 and the padding is 14, so a thumbX of 5 is
        // drawn centred at 14.
        float thumbSize = height * 0.7f;
        float thumbPadding = thumbSize / 2;

        float drawThumbX = thumbX;
        if (thumbX > width - thumbPadding) {
            drawThumbX = width - thumbPadding;
        } else if (thumbX < thumbPadding) {
            drawThumbX = thumbPadding;
        }
        if (bitmap != null) {
            // The ratio works out to thumbSize / bitmap height. A bitmap 56 px high gives 0.5,
            // which draws it 28 px high.
            float ratio = ((float) height / bitmap.getHeight()) * (thumbSize / height);
            matrix.reset();
            // preScale after preTranslate means the bitmap is scaled first and then moved. Its top
            // sits at (height - thumbSize) / 2, which is 6 in the example above.
            matrix.preTranslate(drawThumbX - thumbPadding, (height - thumbSize) / 2);
            matrix.preScale(ratio, ratio);
            canvas.drawBitmap(bitmap, matrix, null);
        }

        float thumbCenterX = thumbX;
        if (thumbX > width - thumbPadding) {
            thumbCenterX = width - thumbPadding;
        } else if (thumbX < thumbPadding) {
            thumbCenterX = thumbPadding;
        }


        // Each line stops thumbGap short of the thumb's edge. rightLineStartX works out to
        // thumbCenterX + thumbPadding + thumbGap.
        float leftLineStopX = thumbCenterX - thumbPadding - thumbGap;
        float rightLineStartX = leftLineStopX + 2 * thumbGap + thumbSize;
        float cy = height / 2f;

        if (highlightEnabled) {
            // With LTR, the part left of the thumb uses the active colour. Otherwise the part to
            // the right does.
            if (direction == Direction.LTR) {
                canvas.drawLine(0, cy, leftLineStopX, cy, activePaint);
                canvas.drawLine(rightLineStartX, cy, width, cy, inactivePaint);
            } else {
                canvas.drawLine(0, cy, leftLineStopX, cy, inactivePaint);
                canvas.drawLine(rightLineStartX, cy, width, cy, activePaint);
            }
        } else {
            canvas.drawLine(0, cy, leftLineStopX, cy, inactivePaint);
            canvas.drawLine(rightLineStartX, cy, width, cy, inactivePaint);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            // Exceptions raised while handling the event are caught and ignored. true is returned
            // in every case, so the view keeps receiving the rest of the gesture.
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    touching = true;

                    // The touch x is clamped and the progress is updated here, so the listener
                    // gets the values for this touch.
                    thumbX = event.getX();
                    updateProgressFromThumb();
                    invalidate();

                    listener.onProgressChanged(previousProgress, progress);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves only count after an ACTION_DOWN on this view. ACTION_UP clears the
                    // flag.
                    if (this.touching) {
                        thumbX = event.getX();
                        updateProgressFromThumb();

                        invalidate();

                        listener.onProgressChanged(previousProgress, progress);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    this.touching = false;
                    break;
            }
        } catch (Exception ignored) {

        }

        return true;
    }

    /**
     * With width 0 nothing changes, which avoids dividing by zero. Otherwise, for width 200 and a
     * touch at x = 250, thumbX becomes 200 and progress becomes 1.
     */
    private void updateProgressFromThumb() {
        if (width > 0) {
            thumbX = Math.max(0, Math.min(thumbX, width));
            previousProgress = progress;
            progress = thumbX / width;
        }
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;

        // The view does not respond to touches until this method has run at least once.
        setOnTouchListener(this);
        invalidate();
    }

    @Override
    public void setProgress(float progress) {
        // On the first call, previousProgress takes the new value, so the pair reports no change.
        // After that it keeps the old progress.
        this.previousProgress = this.previousProgress == -1 ? progress : this.progress;
        this.progress = progress;

        // While width is 0, thumbX is left alone.
        if (width > 0) {
            thumbX = progress * width;
        }
        invalidate();
    }

    @Override
    public float getProgress() {
        return progress;
    }
}
