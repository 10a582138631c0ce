/*
 * Shows a captured bitmap, cropped to a region chosen by the RegionStyle and stretched to fill the
 * whole view. Nothing is drawn until both renderer and a valid bitmap are present, and
 * setImageBitmap only stores the bitmap, so the redraw waits for the next invalidation. On each
 * draw the renderer is prepared with either the host's current zoom rect or its own zoomRect, and
 * the resulting sourceRect is copied into the canvas.
 */
package com.syravex.vision.textscanner.features.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ImageUtils;
import unnamed.RegionStyle;
import unnamed.SelectionHost;

public class RegionCapturedImageView extends View {

    public RegionStyle renderer;

    public SelectionHost zoomState;

    Bitmap capturedBitmap;

    public RegionCapturedImageView(Context context) {
        super(context);
    }

    public RegionCapturedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionCapturedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    void setImageBitmap(Bitmap bitmap) {
        capturedBitmap = bitmap;
    }

    Bitmap getCapturedBitmap() {
        return capturedBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        RegionStyle renderer = this.renderer;
        if (renderer != null) {
            Bitmap bitmap = this.capturedBitmap;
            // zoomState is read before the bitmap check, so it must be set whenever renderer is.
            Rect currRect = zoomState.getCurrentZoomRect();
            if (!ImageUtils.isValid(bitmap))
                return;

            Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            if (!renderer.isZoomed) {
                renderer.prepare(bitmap, currRect, canvas.getWidth());
                canvas.drawBitmap(bitmap, renderer.sourceRect, rect, null);
            } else {
                renderer.prepare(bitmap, renderer.zoomRect, canvas.getWidth());
                canvas.drawBitmap(bitmap, renderer.sourceRect, rect, null);
            }
        }
    }
}
