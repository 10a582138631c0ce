/*
 * Shows an image through ImageView and outlines closed polygons over it. Callers add vertex lists,
 * in bitmap pixels, to the list from getPointsList. Each draw scales them by the image matrix's x
 * and y scale and shifts them by the offset that centres the scaled image in the view. The polygon
 * whose index equals highlightIndex is drawn with the red paint, the rest with the blue one.
 * Setting a new bitmap discards all polygons and the highlight.
 */
package com.syravex.vision.textscanner.features.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;
import java.util.List;

public class DrawableImageView extends ImageView {

    /**
     * Each inner list holds one polygon's vertices in bitmap pixels; getPointsList returns this
     * same instance, so callers fill it directly.
     */
    private ArrayList<List<Point>> pointsList;
    private boolean drawPoints = true;
    private float scaleX;
    private float scaleY;
    /**
     * Top-left of the drawn image in view coordinates, recomputed on every draw.
     */
    private int x = 0;
    private int y = 0;
    protected Paint paint;
    protected Paint highlightPaint;

    protected int lineColor;
    protected int highlightColor;

    /**
     * -1 matches no polygon index, so nothing is highlighted.
     */
    private int highlightIndex;

    public DrawableImageView(Context context) {
        super(context);
        init();
    }

    public DrawableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DrawableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lineColor = ContextCompat.getColor(getContext(), R.color.blueColor100);
            highlightColor = ContextCompat.getColor(getContext(), R.color.red);
        }
        else {
            lineColor = getResources().getColor(R.color.blueColor100);
            highlightColor = getResources().getColor(R.color.red);
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(lineColor);
        highlightPaint.setColor(highlightColor);

        // SRC makes lines overwrite the pixels beneath instead of blending with them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        pointsList = new ArrayList<>();
        highlightIndex = -1;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A fresh list is made, so lists taken earlier from getPointsList are no longer drawn.
        pointsList = new ArrayList<>();
        highlightIndex = -1;
    }

    /**
     * Invalidates so the new colouring shows at once; an index outside the list highlights
     * nothing.
     */
    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        invalidate();
    }

    public ArrayList<List<Point>> getPointsList() {
        return pointsList;
    }

    /**
     * Multiplies each vertex by the matrix scale, truncating to int: with scale 0.5, (101, 50)
     * becomes (50, 25). Returns null on a null list, a non-positive scale or any exception, and
     * onDraw then draws no lines.
     */
    private ArrayList<List<Point>> scalePoints(ArrayList<List<Point>> pointsList) {
        try {
            float[] values = new float[9];
            Matrix m = getImageMatrix();
            m.getValues(values);
            float[] scale = new float[]{values[0], values[4]};
            this.scaleX = scale[0];
            this.scaleY = scale[1];

            ArrayList<List<Point>> scaledPoints = new ArrayList<>();
            // The negated comparisons also reject NaN scales.
            if (pointsList == null || !(this.scaleX > 0) || !(this.scaleY > 0)) {
                return null;
            }

            for (List<Point> polygonPoints : pointsList) {
                List<Point> scaledPolygonPoints = new ArrayList<>();
                for (Point point : polygonPoints) {
                    scaledPolygonPoints.add(new Point((int) (point.x * this.scaleX), (int) (point.y * this.scaleY)));
                }
                scaledPoints.add(scaledPolygonPoints);
            }
            return scaledPoints;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawPoints) {
            ArrayList<List<Point>> linePointsList = scalePoints(pointsList);
            // Stays all zero without a drawable, so points are then drawn unshifted.
            int[] positionAndSize = new int[4];
            Drawable drawable = getDrawable();
            if (drawable != null) {
                float[] values = new float[9];
                Matrix m = getImageMatrix();
                m.getValues(values);
                float sx = values[0];
                float sy = values[4];
                int dx = 0;
                int dy = 0;
                Drawable d = getDrawable();
                int dwidth = d.getIntrinsicWidth();
                int dheight = d.getIntrinsicHeight();
                int imageWidth = Math.round(dwidth * sx);
                int imageHeight = Math.round(dheight * sy);
                positionAndSize[2] = imageWidth;
                positionAndSize[3] = imageHeight;
                int contentWidth = getWidth();
                int contentHeight = getHeight();
                // Centring offset from sizes, not the matrix translation: a 1000x500 drawable at
                // scale 0.4 is 400x200, so in a 600x400 view dx = 100 and dy = 100.
                dy = (contentHeight - imageHeight) / 2;
                dx = (contentWidth - imageWidth) / 2;
                positionAndSize[0] = dx;
                positionAndSize[1] = dy;
            }
            x = positionAndSize[0];
            y = positionAndSize[1];

            if (linePointsList != null) {
                int polygons = linePointsList.size();
                if (polygons > 0) {
                    for (int j = 0; j < polygons; j++) {
                        final List<Point> points = linePointsList.get(j);
                        final int pointCount = points.size();
                        for (int i = 0; i < pointCount; i++) {
                            // The last vertex joins back to the first to close the outline; a
                            // one-point polygon draws a zero-length line.
                            int endIndex = i + 1;
                            if (endIndex == pointCount) {
                                endIndex = 0;
                            }
                            canvas.drawLine(points.get(i).x + x, points.get(i).y + y, points.get(endIndex).x + x, points.get(endIndex).y + y, j == highlightIndex ? highlightPaint : paint);
                        }
                    }
                }
            }
        }
    }
}
