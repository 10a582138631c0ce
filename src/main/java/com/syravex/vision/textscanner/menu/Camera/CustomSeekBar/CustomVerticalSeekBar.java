package com.syravex.vision.textscanner.menu.Camera.CustomSeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical seek bar whose progress is 1 at the top and 0 at the bottom. Touches are ignored until
 * setBitmap registers the touch listener.
 */
public class CustomVerticalSeekBar extends CustomSeekBar implements View.OnTouchListener {

    private float progress;

    public CustomVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setOnTouchListener(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float newThumbY;

        // thumbY of -1 means no position yet, so it is derived from progress once height is known.
        // With height 400 and thumbY 100, progress is 0.75. The thumb is clamped to the view here;
        // onTouch does not clamp, so a drag above the view gives the listener more than 1.
        if (height > 0) {
            if (thumbY == -1) {
                thumbY = (1 - progress) * height;
            }

            clampPositions();
            progress = 1 - (thumbY/height);
        }

        // Keeps the thumb image, one width tall, inside the bar.
        if (thumbY > (height -  width / 2)) {
            newThumbY = height - width / 2;
        } else if (thumbY < width / 2) {
            newThumbY = width / 2;
        } else {
            newThumbY = thumbY;
        }

        // The bitmap is scaled to the bar's width.
        float scale = width / (float) bitmap.getWidth();
        drawMatrix.reset();
        drawMatrix.preTranslate(0, newThumbY - (width / 2));
        drawMatrix.preScale(scale, scale);
        canvas.drawBitmap(bitmap, drawMatrix, null);

        if (thumbY > (height -  width / 2)) {
            newThumbY = height - width / 2;
        } else if (thumbY < width / 2) {
            newThumbY = width / 2;
        } else {
            newThumbY = thumbY;
        }
        // Track lines stop 8 pixels short of the thumb.
        canvas.drawLine(width / 2.0f, 0, width / 2.0f, newThumbY - (width / 2) - 8, trackPaint);
        canvas.drawLine(width / 2.0f, newThumbY + width - (width / 2) + 8, width / 2.0f, height, trackPaint);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {

        this.progress = progress;
        if (height > 0) {
            thumbY = (1 - this.progress) * height;
        }
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    thumbY = event.getY();
                    if (height > 0) {
                        progress = 1 - (thumbY / height);
                    }
                    invalidate();
                    // Progress is recomputed here so the listener gets the value for this touch.
                    customListener.onProgressChanged(progress);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pressed) {
                        thumbY = event.getY();
                        if (height > 0) {
                            progress = 1 - (thumbY / height);
                        }
                        invalidate();
                        customListener.onProgressChanged(progress);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    break;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }
}
