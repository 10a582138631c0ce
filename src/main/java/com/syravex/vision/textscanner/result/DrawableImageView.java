/*
 * ImageView that outlines polygons on top of its image. pointsList holds polygons in image pixel
 * coordinates. On each draw they are scaled by the image matrix's scale, shifted by the offset of
 * the image inside the view, and drawn as closed outlines; the polygon at highlightIndex uses the
 * highlight colour. setImageBitmap clears the polygons and the highlight, and callers add polygons
 * through the live list from getPointsList. The offset assumes the image is centred in the view.
 */
package com.syravex.vision.textscanner.result;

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
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;
import java.util.List;

public class DrawableImageView extends ImageView {

    private boolean drawPoints = true;
    /**
     * Offset of the image's top-left corner inside the view, recomputed on every draw.
     */
    private int x = 0;
    private int y = 0;
    protected int normalColor;
    protected int highlightColor;
    protected Paint normalPaint;
    protected Paint highlightPaint;
    /**
     * Each inner list is one polygon; its last point is joined back to its first.
     */
    private ArrayList<List<Point>> pointsList;
    /**
     * -1, or any index without a polygon, means nothing is highlighted.
     */
    private int highlightIndex;

    private float scaleX;
    private float scaleY;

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
            normalColor = ContextCompat.getColor(getContext(), R.color.blueColor100);
            highlightColor = ContextCompat.getColor(getContext(), R.color.red);
        } else {
            normalColor = getResources().getColor(R.color.blueColor100);
            highlightColor = getResources().getColor(R.color.red);
        }
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setColor(normalColor);
        highlightPaint.setColor(highlightColor);
        // SRC replaces the pixels under each line with the paint colour, alpha included, instead
        // of blending with them.
        normalPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        pointsList = new ArrayList<>();
        highlightIndex = -1;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new image discards the polygons that belonged to the old one.
        pointsList = new ArrayList<>();
        highlightIndex = -1;
    }

    public void setHighlightIndex(int highlightIndex) {
        this.highlightIndex = highlightIndex;
        invalidate();
    }

    /**
     * Returns the live list, so additions show on the next draw once the view is invalidated.
     */
    public ArrayList<List<Point>> getPointsList() {
        return pointsList;
    }

    /**
     * Builds new lists rather than changing the source. For example, point (200,100) at scale 0.5
     * becomes (100,50), and the int cast drops fractions. It returns null for a null source, a
     * non-positive or NaN scale, or any exception.
     */
    private ArrayList<List<Point>> scalePoints(ArrayList<List<Point>> source) {
        try {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            float[] scales = {values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y]};
            scaleX = scales[0];
            scaleY = scales[1];

            ArrayList<List<Point>> result = new ArrayList<>();
            if (source == null || !(scaleX > 0 && scaleY > 0)) return null;
            for (List<Point> points : source) {
                List<Point> newPoints = new ArrayList<>();
                for (Point point : points) {
                    newPoints.add(new Point((int) (point.x * scaleX), (int) (point.y * scaleY)));
                }
                result.add(newPoints);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawPoints) {
            ArrayList<List<Point>> pointsList = scalePoints(this.pointsList);
            // Stays all zero when there is no drawable, giving an offset of 0,0.
            int[] _bounds = new int[4];

            if (this != null && getDrawable() != null) {

                float[] mvals = new float[9];
                getImageMatrix().getValues(mvals);

                // Scale factor on X,Y axis
                float scaleX = mvals[Matrix.MSCALE_X];
                float scaleY = mvals[Matrix.MSCALE_Y];

                // Get the image's original width and height
                Drawable d = getDrawable();
                int origW = d.getIntrinsicWidth();
                int origH = d.getIntrinsicHeight();

                // Calculate the actual dimensions
                int actW = Math.round(origW * scaleX);
                // Example: a 1000x800 image at scale 0.4 is drawn 400x320.
                int actH = Math.round(origH * scaleY);


                _bounds[2] = actW;
                _bounds[3] = actH;

                // Get image position
                // We assume that the image is centered into ImageView
                int imgViewW = getWidth();
                int imgViewH = getHeight();

                int top = (int) (imgViewH - actH) / 2;
                // Example: in a 480x640 view that 400x320 image gives left (480-400)/2 = 40 and
                // top (640-320)/2 = 160.
                int left = (int) (imgViewW - actW) / 2;

                _bounds[0] = left;
                _bounds[1] = top;
            }

            x = _bounds[0];
            y = _bounds[1];

            // A null list from scalePoints skips drawing the outlines.
            if (pointsList != null) {

                int size = pointsList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        List<Point> points = pointsList.get(i);
                        int n = points.size();
                        for (int jj = 0; jj < n; jj++) {
                            // The last point connects back to the first one
                            int k = jj + 1 == n ? 0 : jj + 1;
                            Paint paint = i == highlightIndex ? highlightPaint : normalPaint;
                            // The offset is added after scaling, so points stay aligned with the
                            // centred image.
                            canvas.drawLine(points.get(jj).x+ x, points.get(jj).y + y, points.get(k).x + x, points.get(k).y + y, paint);
                        }
                    }
                }

            }


        }


    }
}
