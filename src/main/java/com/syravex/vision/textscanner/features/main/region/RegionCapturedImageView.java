package com.syravex.vision.textscanner.features.main.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import unnamed.RegionAnimator;
import unnamed.RegionHost;

/**
 * Draws a region of the captured bitmap stretched over the whole view.
 */
public class RegionCapturedImageView extends View {

    public Bitmap capturedBitmap;
    public RegionHost zoomController;
    public RegionAnimator renderer;




    public RegionCapturedImageView(Context context) {
        super(context);
    }

    public RegionCapturedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionCapturedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    public void setImageBitmap(Bitmap capturedBitmap) {
        this.capturedBitmap = capturedBitmap;
    }


    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until renderer is set. zoomController is then read without a check, so
        // it must be set too.
        if (renderer != null) {
            Bitmap drawBitmap = capturedBitmap;
            Rect drawRect = zoomController.getCurrentZoomRect();
            // A recycled bitmap cannot be drawn, so it is skipped.
            boolean validBitmap = drawBitmap != null && !drawBitmap.isRecycled();
            if (validBitmap) {
                // The destination is the entire view, so the crop region is stretched without
                // keeping its aspect ratio. The view's own size is used: a canvas drawn in
                // software can be larger than the view.
                Rect desRect = new Rect(0, 0, getWidth(), getHeight());
                boolean animating = renderer.animating;
                Rect cropRect = renderer.tempRect;
                // While animating, the animated zoom rect (renderer.initialRect) is mapped instead
                // of the current zoom rect. Both branches then draw the mapped part of the bitmap.
                if (!animating || renderer.initialRect == null) {
                    renderer.mapRectToBitmap(drawBitmap, drawRect, getWidth());
                    canvas.drawBitmap(drawBitmap, cropRect, desRect, null);
                } else {
                    renderer.mapRectToBitmap(drawBitmap, renderer.initialRect, getWidth());
                    canvas.drawBitmap(drawBitmap, cropRect, desRect, null);

                }
            }

        }
    }
}
