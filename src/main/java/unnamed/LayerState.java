package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * The outlines of the recognized text blocks drawn over the region, with a bitmap of the view's
 * size that caches them. Points are in pixels of the recognized image; drawPath scales them by
 * ratios and moves them to the region.
 */
public final class LayerState {

    public final List<List<Point>> paths;
    public final Paint paint;
    public final Paint highlightPaint;
    public final boolean[] hidden;
    public final Bitmap bitmap;
    public final Canvas cacheCanvas;
    /**
     * Indices into paths of the blocks the user selected.
     */
    public final ArrayList<Integer> selected = new ArrayList<>();
    public boolean caching = true;
    public boolean cached;
    /**
     * The outlines must be drawn again into the cache: the scan over them ended, or the region
     * under them moved.
     */
    public boolean dirty;
    public boolean showOutline;
    public final Rect outlineRect = new Rect();
    public final Paint outlinePaint;

    public LayerState(List<List<Point>> paths, int width, int height, int color) {
        this.paths = paths;
        this.hidden = new boolean[paths.size()];
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(RegionAnimator.STROKE_WIDTH);
        paint.setColor(color);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.FILL);
        // The block fill keeps the colour at alpha 90 of 255, so the text stays readable.
        highlightPaint.setColor(Color.argb(90, Color.red(color), Color.green(color), Color.blue(color)));
        outlinePaint = new Paint(paint);
        // A view that is not laid out yet still gets a 1x1 cache.
        bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(bitmap);
    }

    /**
     * Draws one block as a closed outline, or filled when highlight is set. Point (x, y) lands at
     * (x * ratios[0] + rect.left, y * ratios[1] + rect.top).
     */
    public final void drawPath(Canvas canvas, List<Point> points, Rect rect, float[] ratios, boolean highlight) {
        if (canvas == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            float x = point.x * ratios[0] + rect.left;
            float y = point.y * ratios[1] + rect.top;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        canvas.drawPath(path, highlight ? highlightPaint : paint);
    }
}
