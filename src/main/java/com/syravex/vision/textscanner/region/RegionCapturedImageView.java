/*
 * Shows part of a captured bitmap stretched over the whole view. The caller must set the public
 * renderer and zoomController fields. On each draw the renderer recomputes its sourceRect, using
 * either the controller's current zoom rectangle or its own fixedRect when useFixedRect is set,
 * and that source area is drawn into the full canvas. setImageBitmap only stores the bitmap and
 * does not redraw.
 */
package com.syravex.vision.textscanner.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BitmapUtils;
import unnamed.CapturedImageRenderer;
import unnamed.SelectionHost;

public class RegionCapturedImageView extends View {

    Bitmap capturedBitmap;
    public CapturedImageRenderer renderer;
    public SelectionHost zoomController;


    public RegionCapturedImageView(Context context) {
        super(context);
    }

    public RegionCapturedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionCapturedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not invalidate; the new bitmap appears on the next draw.
     */
    public void setImageBitmap(Bitmap bitmap) {
        capturedBitmap = bitmap;
    }

    public Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until a renderer is set. Once it is, zoomController must be non-null
        // too, because it is queried before the bitmap is checked.
        if (this.renderer != null) {
            CapturedImageRenderer renderer = this.renderer;
            Bitmap bitmap = this.capturedBitmap;
            Rect currentZoomRect = zoomController.getCurrentZoomRect();
            // An invalid bitmap, as judged by BitmapUtils, leaves the view blank.
            if (BitmapUtils.isValid(bitmap)) {
                // The destination covers the whole canvas, so the source area is stretched to fit
                // and its aspect ratio decides any distortion.
                Rect destRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                if (!renderer.useFixedRect) {
                    // updateSourceRect is given the canvas width and fills renderer.sourceRect,
                    // which is then read for drawing.
                    renderer.updateSourceRect(bitmap, currentZoomRect, canvas.getWidth());
                    canvas.drawBitmap(bitmap, renderer.sourceRect, destRect, null);
                    return;
                }
                // Fixed mode: the same update is run from the renderer's fixedRect instead of the
                // zoom rectangle.
                renderer.updateSourceRect(bitmap, renderer.fixedRect, canvas.getWidth());
                canvas.drawBitmap(bitmap, renderer.sourceRect, destRect, null);
            }
        }
    }
}
