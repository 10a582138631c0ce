/*
 * Draws a fixed guide grid and then a set of Graphic objects over a camera preview, all under one
 * lock shared with the methods that change the graphics and camera settings. setCameraInfo stores
 * the preview size in portrait or landscape order, along with the camera facing. onDraw turns that
 * size into scale factors against the canvas, and Graphic.mapToOverlay reads those factors to
 * place preview-space rectangles in view space. The factors are recomputed only in onDraw, so
 * mapped rectangles reflect the canvas size of the previous draw.
 */
package com.syravex.vision.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.HashSet;

/**
 * A view which renders a series of custom graphics on top of a camera preview, over a grid of
 * three horizontal and two vertical lines.<br></br>
 *
 *
 * Graphics are scaled from the preview size to the view size, and mirrored horizontally when
 * the front-facing camera is used.
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {

    public abstract static class Graphic {

        public final GraphicOverlay overlay;

        /**
         * Added to every mapped coordinate after scaling, in view pixels.
         */
        public final Point offset;

        public abstract void draw(Canvas canvas);

        public Graphic(GraphicOverlay graphicOverlay, Point offset) {
            this.overlay = graphicOverlay;
            this.offset = offset;
        }

        /**
         * Maps a rect from the preview scale to the view scale and shifts it by the offset,
         * mirroring it horizontally for the front camera.
         */
        public final RectF mapToOverlay(Rect rect) {
            RectF scaledRect = new RectF(rect);
            // For the front camera, x is mirrored from the right edge. For example, width 1080,
            // factor 1.5 and left 100 give 1080 − 150 = 930 before the offset; the back camera
            // gives 150.
            scaledRect.left = offset.x + (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (overlay.getWidth() - overlay.widthScaleFactor * scaledRect.left) : overlay.widthScaleFactor * scaledRect.left);
            scaledRect.top = offset.y + overlay.heightScaleFactor * scaledRect.top;
            scaledRect.right = offset.x + (overlay.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (overlay.getWidth() - overlay.widthScaleFactor * scaledRect.right) : overlay.widthScaleFactor * scaledRect.right);
            scaledRect.bottom = offset.y + overlay.heightScaleFactor * scaledRect.bottom;
            return scaledRect;
        }

        public static Paint createStrokePaint(Context context, int strokeColor) {
            Paint paint = new Paint();
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            // Two pixels per 160 dpi, so at 480 dpi the stroke is 6 px.
            paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
            return paint;
        }
    }

    /**
     * Guards the graphics set and the preview and scale fields against concurrent access between
     * callers and onDraw.
     */
    public final Object lock = new Object();
    public int previewWidth;
    public float widthScaleFactor = 1.0f;
    public int previewHeight;
    public float heightScaleFactor = 1.0f;
    public int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public final HashSet<T> graphics = new HashSet<>();
    public final Paint debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One pixel at 160 dpi, used to shift the far end of each grid line.
     */
    public final float strokeWidth = 1f * getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;

    {
        final int debugLineColor = Color.argb(180, 255, 255, 255);
        debugPaint.setColor(debugLineColor);
    }

    /**
     * The invalidation is posted after the lock is released, and postInvalidate may be called off
     * the UI thread.
     */
    public final void clear() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    public void setCameraInfo(Camera.Size previewSize, int facing, boolean rotated) {
        synchronized (lock) {
            int minPreviewLength = Math.min(previewSize.width, previewSize.height);
            int maxPreviewLength = Math.max(previewSize.width, previewSize.height);
            // Not rotated keeps the preview tall: 1280×720 gives width 720 and height 1280.
            // Rotated gives width 1280 and height 720.
            if (!rotated) {
                previewWidth = minPreviewLength;
                previewHeight = maxPreviewLength;
            } else {
                previewWidth = maxPreviewLength;
                previewHeight = minPreviewLength;
            }
            this.facing = facing;
        }
        postInvalidate();
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            int canvasWidth = canvas.getWidth();
            int canvasHeight = canvas.getHeight();
            // Skips the update until setCameraInfo has run, which avoids division by zero. The
            // factors then keep their last values, initially 1.
            if (previewWidth != 0 && previewHeight != 0) {
                // For example, a canvas 1080 wide over a preview width of 720 gives 1.5.
                widthScaleFactor = canvasWidth / (float) previewWidth;
                heightScaleFactor = canvasHeight / (float) previewHeight;
            }
            for (int i = 0; i < 3; i++) {
                // Uses integer division: a 1000-px canvas gets lines at 250, 500 and 750, each
                // with its end point lower by strokeWidth.
                canvas.drawLine(0, canvasHeight / 4 * (i + 1), canvasWidth, canvasHeight / 4 * (i + 1) + strokeWidth, debugPaint);
            }
            for (int j = 0; j < 2; j++) {
                // Vertical lines fall at thirds: a 1080-px width gives 360 and 720.
                canvas.drawLine(canvasWidth / 3 * (j + 1), 0, canvasWidth / 3 * (j + 1) + strokeWidth, canvasHeight, debugPaint);
            }
            // Drawing inside the lock keeps the set from changing mid-iteration. HashSet gives no
            // fixed drawing order.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
