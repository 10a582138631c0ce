/*
 * Abstract base view that holds the shared state for the custom sliders. It keeps the view size
 * from onSizeChanged, track and highlight paints built from app colours with a dp-based stroke, a
 * reusable draw matrix, thumb coordinates, an optional thumb bitmap, the progress listener, a
 * pressed flag, a direction and a highlight toggle. Subclasses do the drawing and touch handling,
 * and call clampPositions to keep thumb coordinates inside the view.
 */
package com.syravex.vision.textscanner.menu.Camera.CustomSeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import unnamed.DensityUtils;
import unnamed.ProgressListener;

abstract public class CustomSeekBar extends View {

    public enum Direction {
        RTL, LTR
    }

    /**
     * Both are 0 until the first layout, so subclasses must check width before dividing by it.
     */
    protected int width = 0;
    protected int height = 0;

    /**
     * Computed once at class load through App.getAppContext(), so the application context must
     * exist before this class is first used.
     */
    protected final static float strokeWidth = DensityUtils.dpToPx(1.2f, App.getAppContext());
    /**
     * Space left between each edge of the thumb and the track segment beside it.
     */
    protected final static float thumbGap = DensityUtils.dpToPx(4, App.getAppContext());

    final Paint trackPaint;
    final Paint highlightPaint;
    final Matrix drawMatrix;
    /**
     * Vertical thumb coordinate. It is clamped to 0..height here but not read by the horizontal
     * subclass.
     */
    float thumbY;
    /**
     * Thumb x in pixels; -1 means not yet placed.
     */
    float thumbPosition;

    Bitmap bitmap;

    protected ProgressListener customListener;

    protected boolean pressed = false;

    protected Direction direction = Direction.LTR;
    protected boolean highlightEnabled = false;


    public CustomSeekBar(Context context) {
        this(context, null);
    }


    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int backgroundColor;
        int highlightColor;
        // Both branches resolve the same colour resources; API 23 and newer go through
        // ContextCompat instead of Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backgroundColor = ContextCompat.getColor(getContext(), R.color.light_gray_opacity);
            highlightColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        } else {
            backgroundColor = getResources().getColor(R.color.light_gray_opacity);
            highlightColor = getResources().getColor(R.color.colorAccent);
        }
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(backgroundColor);
        trackPaint.setStrokeWidth(strokeWidth);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(highlightColor);
        highlightPaint.setStrokeWidth(strokeWidth);

        drawMatrix = new Matrix();

        // -1 marks the thumb as unplaced, so the first draw derives its position from progress.
        thumbY = -1;
        thumbPosition = -1;

    }

    /**
     * Does not redraw; the new direction shows on the next draw.
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * When off, both track segments use trackPaint whatever the direction.
     */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }


    public void setCustomListener(ProgressListener listener) {
        customListener = listener;
    }

    // Keeps the thumb positions within the bounds of the view
    protected final void clampPositions() {
        // Example: with width 400, a thumbPosition of 450 becomes 400 and -10 becomes 0. The same
        // 0..height rule applies to thumbY.
        if (thumbY > height) {
            thumbY = height;
        } else if (thumbY < 0) {
            thumbY = 0;
        }
        if (thumbPosition > width) {
            thumbPosition = width;
        } else if (thumbPosition < 0) {
            thumbPosition = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Saved so that drawing and touch code can convert between pixels and fractions.
        this.width = w;
        this.height = h;
        invalidate();
    }
}
