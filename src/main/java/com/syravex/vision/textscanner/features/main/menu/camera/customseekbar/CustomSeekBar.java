/*
 * Base view for the seek bars: it holds the state a subclass needs to draw and place a thumb. That
 * state is the thumb position, the size received from onSizeChanged, two line paints, the
 * highlight direction and the thumb bitmap with a reusable matrix. Subclasses supply setBitmap,
 * setProgress and getProgress.
 */
package com.syravex.vision.textscanner.features.main.menu.camera.customseekbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import unnamed.DimensUtils;
import unnamed.SeekBarListener;

public abstract class CustomSeekBar extends View {

    public enum Direction {
        RTL, LTR
    }

    /**
     * Both values are set to -1 in the constructor, meaning the thumb has no position yet.
     */
    public float thumbX, thumbY;
    /**
     * Both stay 0 until onSizeChanged runs, so subclass code has to check for 0 before dividing by
     * width.
     */
    public int width = 0, height = 0;
    /**
     * This value is static and computed once, when the class is loaded, from App.instance. It is
     * the stroke width of both paints.
     */
    public static final float strokeWidth = DimensUtils.dpToPx(1.2f, App.instance);
    /**
     * This is the space left between each line end and the thumb bitmap.
     */
    public static final float thumbGap = DimensUtils.dpToPx(4f, App.instance);

    public SeekBarListener listener;
    public boolean touching = false;

    /**
     * activePaint draws the highlighted side of the line, and inactivePaint draws the rest.
     */
    public final Paint inactivePaint, activePaint;
    public Direction direction = Direction.LTR;
    /**
     * While this is false, both sides of the thumb are drawn with inactivePaint.
     */
    public boolean highlightEnabled = false;

    public Bitmap bitmap;
    /**
     * The matrix is shared across draws, and the subclass resets it before each use.
     */
    public final Matrix matrix;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        int inactiveColor, activeColor;

        // Both branches load the same two colour resources. API 23 and later go through
        // ContextCompat, and older levels use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inactiveColor = ContextCompat.getColor(getContext(), R.color.light_gray_opacity);
            activeColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
        } else {
            inactiveColor = getResources().getColor(R.color.light_gray_opacity);
            activeColor = getResources().getColor(R.color.colorAccent);
        }

        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setColor(inactiveColor);
        inactivePaint.setStrokeWidth(strokeWidth);

        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        activePaint.setColor(activeColor);
        activePaint.setStrokeWidth(strokeWidth);

        matrix = new Matrix();

        thumbX = thumbY = -1;
    }


    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.width = w;
        this.height = h;

        invalidate();
    }

    public abstract void setBitmap(Bitmap bitmap);

    public abstract void setProgress(float progress);

    public abstract float getProgress();

    public void setCustomListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * This setter and setHighlightEnabled do not call invalidate. A change shows on the next draw.
     */
    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }
}
