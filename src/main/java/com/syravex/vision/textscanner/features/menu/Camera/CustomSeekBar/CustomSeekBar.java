/*
 * Abstract base for the custom seek bars that holds what they share: view size, thumb state, the
 * track and accent paints, direction, highlight flag and listener. width and height are 0 until
 * onSizeChanged runs, and the subclasses skip the progress conversion until width is set.
 * thumbPosition and thumbOffset start at -1 to mark them as unset.
 */
package com.syravex.vision.textscanner.features.menu.Camera.CustomSeekBar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.syravex.vision.textscanner.App;
import com.syravex.vision.textscanner.R;

import unnamed.DimensionUtils;
import unnamed.SeekBarListener;

public abstract class CustomSeekBar extends View {

    /**
     * Static fields, so they are computed once when the class loads, from App.getContext; the
     * application context must exist before any seek bar class is used.
     */
    protected static final float strokeWidth = DimensionUtils.dpToPx(1.2f, App.getContext());
    protected static final float gap = DimensionUtils.dpToPx(4f, App.getContext());

    protected int width = 0;
    protected int height = 0;

    float thumbPosition;
    float thumbOffset;

    protected boolean pressed = false;

    Bitmap thumbBitmap;
    final Paint trackPaint;
    final Paint highlightPaint;
    final Matrix matrix;

    protected CustomSeekBar.Direction direction = CustomSeekBar.Direction.LTR;

    protected boolean highlightEnabled = false;

    protected SeekBarListener progressListener;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final int lightGreyColor;
        final int accentColor;

        // From API 23 ContextCompat resolves the color with the theme; older versions use the
        // Resources call that needs no theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lightGreyColor = ContextCompat.getColor(getContext(), R.color.light_gray_opacity);
            accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        } else {
            lightGreyColor = getResources().getColor(R.color.light_gray_opacity);
            accentColor = getResources().getColor(R.color.colorAccent);
        }

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(lightGreyColor);
        trackPaint.setStrokeWidth(strokeWidth);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(accentColor);
        highlightPaint.setStrokeWidth(strokeWidth);

        matrix = new Matrix();

        this.thumbOffset = -1;
        this.thumbPosition = -1;
    }

    public void setDirection(CustomSeekBar.Direction direction) {
        this.direction = direction;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    public void setCustomListener(SeekBarListener listener) {
        progressListener = listener;
    }

    /**
     * Keeps thumbOffset within 0 to height and thumbPosition within 0 to width. For example, with
     * width 300 a position of 320 becomes 300 and -5 becomes 0.
     */
    protected final void clampThumbPosition() {
        if (this.thumbOffset > this.height)
            this.thumbOffset = this.height;
        else if (this.thumbOffset < 0) {
            this.thumbOffset = 0;
        }

        if (this.thumbPosition > this.width)
            this.thumbPosition = this.width;
        else if (this.thumbPosition < 0) {
            this.thumbPosition = 0;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Before this runs both sizes are 0, so the clamp puts any position at 0.
        this.width = w;
        this.height = h;

        invalidate();
    }

    public enum Direction {
        RTL, LTR
    }
}
