/*
 * A custom Android view lets the user mark a rectangle over a captured camera image, keeps a zoom
 * window over that image, and, once locked, draws recognized-text results instead of the editable
 * region. Region geometry lives in RegionModel, paints and zoom animation in
 * CapturedImageRenderer, and result drawing in SelectionHandler. Every edit to zoomRect is
 * followed by invalidating capturedImageView, which draws the zoomed image. Region edits funnel
 * through notifyRegionChanged, which tells the RegionListener and redraws. Zoom changes arrive
 * through callbacks such as onZoomRectChanged and applyRegion. The moveZoom* methods work relative
 * to a snapshot that saveZoomState must take first.
 */
package com.syravex.vision.textscanner.region;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.syravex.vision.textscanner.main.CameraActivity;

import java.util.List;

import unnamed.ScanSession;
import unnamed.RecognizedText;
import unnamed.PreviewFrame;
import unnamed.RegionModel;
import unnamed.CapturedImageRenderer;
import unnamed.CornerHandles;
import unnamed.SelectionHost;
import unnamed.SelectionHandler;
import unnamed.GestureHint;
import unnamed.ZoomListener;
import unnamed.ResultCallback;
import unnamed.RegionEventSink;
import unnamed.CanvasSizeProvider;
import unnamed.RegionListener;
import unnamed.ZoomMoveListener;
import unnamed.ResultListener;
import unnamed.BitmapUtils;
import unnamed.ZoomCalculator;

public class RegionSelector extends View implements SelectionHost,
        ZoomListener, ResultCallback, RegionEventSink, CanvasSizeProvider, ZoomMoveListener {

    /** Default selection region, sized in onSizeChanged */
    public static Rect defaultRegion = new Rect(0, 0, RegionSelector.width, RegionSelector.height);

    /**
     * Holds the region, its regionSet flag, excluded rects and handles; nearly every method
     * null-checks it and silently does nothing without it.
     */
    @Nullable public RegionModel regionModel;
    @Nullable public CapturedImageRenderer regionStyle;
    @Nullable public SelectionHandler selectionHandler;
    /**
     * Snapshot of zoomRect taken by saveZoomState; the moveZoom* methods offset from it rather
     * than from the live zoomRect, and return early while it is null.
     */
    @Nullable private Rect savedZoomRect;
    @Nullable public RegionCapturedImageView capturedImageView;
    @Nullable public RegionListener regionListener;
    @Nullable public ResultListener resultListener;
    public GestureHint gestureHint;

    /**
     * Ten percent of the view width and height, set in onSizeChanged and used as padding around
     * the region when autoZoomIn picks a zoom target.
     */
    int horizontalMargin = 0;
    int verticalMargin = 0;
    /**
     * Visible window of the view in view coordinates; a rect equal to (0, 0, width, height) means
     * unzoomed, and null is treated as sitting at every edge by the isAt*Edge helpers.
     */
    @Nullable public Rect zoomRect;

    /**
     * Static, so shared by all instances; written in onSizeChanged and read there to size
     * defaultRegion.
     */
    public static int height;
    public static int width;
    /**
     * Distance in pixels from a view edge inside which a region edge makes adjustZoomForEdges zoom
     * out.
     */
    public int edgeThreshold;
    /**
     * Region position and size as fractions of the zoom window, filled by saveZoomState.
     */
    float[] zoomRatios;
    public boolean hintShown;

    /**
     * When true the view shows results: onDraw hands drawing to selectionHandler, region changes
     * are not reported to regionListener, and zoom changes are routed to the selection handler.
     */
    public boolean locked = false;
    /**
     * Set by onDraw once results or the hint overlay have been drawn in locked mode;
     * fitZoomToRegion does nothing until then.
     */
    public boolean hasDrawn = false;

    public RegionSelector(Context context) {
        super(context);
    }

    public RegionSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RegionSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResultInteractionListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Adds a single rectangle to the list of regions marked as unselectable.
     *
     * @param rect Rectangle region to exclude from selection
     */
    public final void addExcludedRect(Rect rect) {
        // Rect.equals compares coordinates, so an equal rect already in the list is not added a
        // second time.
        if (regionModel != null && !regionModel.excludedRects.contains(rect)) {
            regionModel.excludedRects.add(rect);
        }
    }

    public final void removeExcludedRect(Rect rect) {
        // Removes only the first entry equal to rect; nothing happens when no equal rect is
        // present.
        if (regionModel != null && regionModel.excludedRects.contains(rect)) {
            regionModel.excludedRects.remove(rect);
        }
    }

    @Override
    public final boolean isSelectionActive() {
        return regionModel != null && regionModel.active;
    }

    @Nullable
    @Override
    public Rect getRegion() {
        if (regionModel != null) {
            return regionModel.region;
        }
        return null;
    }

    /**
     * Only stores the flag on the model; the model and its handlers decide what it affects.
     */
    public void setSelectEnabled(boolean b) {
        if (regionModel != null) {
            regionModel.selectEnabled = b;
        }
    }

    @Override
    public final void showHint() {
        // Only toggles the flag and redraws; unlike beginDrag it creates no GestureHint, so onDraw
        // draws a hint only if gestureHint already exists.
        hintShown = true;
        invalidate();
    }

    @Override
    public final void hideHint() {
        hintShown = false;
        invalidate();
    }

    @Override
    public final void fitZoomToRegion() {
        // The zoom-to-fit below relies on a completed locked draw, so calls before the first
        // results frame are ignored.
        if (!hasDrawn) {
            return;
        }

        // Cancels any running gesture hint first, so its overlay is not left on screen during the
        // zoom animation.
        endDrag();

        // Margin kept around the fitted region: 15 pixels on the longer axis and 15 scaled by the
        // aspect ratio on the shorter one, so both margins keep the view's proportions. For a
        // 1000x500 view the vertical margin is (int)(15 * 0.5) = 7; a square view takes the else
        // branch and gets 15 on both axes.
        int verticalEdgeDistance = 15;
        int horizontalEdgeDistance;

        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (viewWidth > viewHeight) {
            verticalEdgeDistance = (int) (15 * (viewHeight / (float) viewWidth));
            horizontalEdgeDistance = 15;
        } else {
            horizontalEdgeDistance = (int) (15 * (viewWidth / (float) viewHeight));
        }

        // With a region the zoom is animated to fit it; without one the method only flags the
        // results as zoomed and tells the listener.
        if (hasRegion()) {
            if (regionModel == null || regionStyle == null) {
                return;
            }

            if (hasRegion()) {
                int left;
                int right;
                int top;
                int bottom;

                // Do reverse scaling to whole view first.
                Rect rect = ZoomCalculator.toViewRect(regionModel.region, zoomRect, getWidth(), getHeight());
                // sf1 and sf2 are the region's share of the view width and height; the larger one
                // sets the zoom, and the other axis is padded to the view's aspect ratio around
                // the region.
                float sf1 = (float) rect.width() / getWidth();
                float sf2 = (float) rect.height() / getHeight();
                // Example on a 1000x500 view with rect (300,200,700,300): sf1 = 0.4 > sf2 = 0.2,
                // so h = 200, top = 200 - 50 = 150, bottom = 300 + 50 = 350; the target
                // (300,150,700,350) has the view's 2:1 shape.
                if (sf1 > sf2) {  // Fit horizontal first
                    left = rect.left;
                    right = rect.right;
                    int h = (int)(sf1 * getHeight());
                    top = rect.top - ((int)((h - rect.height()) / 2));

                    // If centering pushes the padded rect past the top (or below, the bottom), it
                    // is slid back inside the view while keeping height h rather than shrinking.
                    if (top <= 0) {
                        top = 0;
                        bottom = h;
                    } else {
                        bottom = rect.bottom + ((int)((h - rect.height()) / 2));
                        if (bottom > getHeight()) {
                            bottom = getHeight();
                            top = getHeight()-h;
                        }
                    }
                } else {
                    top = rect.top;
                    bottom = rect.bottom;
                    int w2 = (int)(sf2 * getWidth());
                    left = rect.left - ((int)((w2 - rect.width()) / 2));

                    if (left <= 0) {
                        left = 0;
                        right = w2;
                    } else {
                        right = rect.right + ((int)((w2 - rect.width()) / 2));
                        if (right > getWidth()) {
                            right = getWidth();
                            left = getWidth()-w2;
                        }
                    }
                }

                // Margins are added only if they fit on all four sides; if any side lacks room,
                // both are dropped so the target never leaves the view. Continuing the example,
                // every side has room, so the target becomes (285,143,715,357).
                if (horizontalEdgeDistance > left ||
                        (getWidth() - right) < horizontalEdgeDistance ||
                        verticalEdgeDistance > top ||
                        verticalEdgeDistance > (getHeight() - bottom)) {

                    horizontalEdgeDistance = 0;
                    verticalEdgeDistance = 0;
                }

                Rect zoomOutRect = new Rect(left - horizontalEdgeDistance, top - verticalEdgeDistance, right + horizontalEdgeDistance, bottom + verticalEdgeDistance);
                // The renderer animates from the current window to the target; the resulting zoom
                // window and region come back through the zoom callbacks.
                regionStyle.animateZoom(zoomRect, zoomOutRect, regionModel.region);

                return;
            } else {
                if (selectionHandler != null) {
                    selectionHandler.zoomChanged = true;
                }
                return;
            }
        }

        if (selectionHandler != null) {
            selectionHandler.zoomChanged = true;

            if (regionListener != null) {
                regionListener.onResultZoomed();
            }
        }
    }

    /**
     * Replaces the whole region through the model; with notify false the view is neither redrawn
     * nor are listeners told, so callers batching edits should pass true on the last one.
     */
    public void setRegion(Rect r, boolean notify) {
        if (regionModel != null) {
            regionModel.setRegion(r);
        }

        if (notify) {
            notifyRegionChanged();
        }
    }

    @Nullable
    @Override
    public Rect getCurrentZoomRect() {
        return zoomRect;
    }

    public void setRegion(int left, int top, int right, int bottom, boolean notify) {
        if (regionModel != null) {
            regionModel.setRegion(left, top, right, bottom);
        }

        if (notify) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionLeft(int left, boolean notify) {
        // Writes the edge directly into the region Rect, skipping regionModel.setRegion, and
        // assumes regionModel.region is non-null.
        if (regionModel != null) {
            regionModel.region.left = left;
        }

        if (notify) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionRight(int right, boolean notify) {
        if (regionModel != null) {
            regionModel.region.right = right;
        }

        if (notify) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionTop(int top, boolean notify) {
        if (regionModel != null) {
            regionModel.region.top = top;
        }

        if (notify) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionBottom(int bottom, boolean notify) {
        if (regionModel != null) {
            regionModel.region.bottom = bottom;
        }

        if (notify) {
            notifyRegionChanged();
        }
    }

    @Override
    public final void notifyRegionChanged() {
        // Marks the region as set and lets the model recompute its bounds before reporting, so
        // listeners receive the updated rect. Any exception from the model or listener is
        // swallowed, so a throwing listener does not abort the caller's gesture handling.
        try {
            if (regionModel != null) {
                regionModel.regionSet = true;
                regionModel.updateBounds();

                // While locked, results are on screen and region edits are not reported.
                if (!locked && regionListener != null) {
                        regionListener.onRegionChanged(regionModel.region);
                }
            }
            invalidate();
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onDraw paints up to three layers in order: region backdrop, border and handles when a
        // region is set; results when locked; then the gesture-hint arrow when a hint is shown.
        if (regionModel != null && regionModel.regionSet && regionModel.region != null) {
            regionModel.updateBounds();
            Rect region = regionModel.region;

            if (regionStyle != null) {
                CapturedImageRenderer style = regionStyle;
                // During a zoom animation or settle the renderer's interpolated rect is used, so
                // the dimmed area follows the animation instead of jumping to the final region.
                Rect backdropRect = style.animating || style.settling ? style.animatedRegion : region;
                if (canvas != null && backdropRect != null) {
                    // Dim everything around the region
                    canvas.drawRect(0.0F, 0.0F, canvas.getWidth(), backdropRect.top, style.backdropPaint);
                    canvas.drawRect(0.0F, backdropRect.top, backdropRect.left, backdropRect.bottom, style.backdropPaint);
                    canvas.drawRect(backdropRect.right, backdropRect.top, canvas.getWidth(), backdropRect.bottom, style.backdropPaint);
                    canvas.drawRect(0.0F, backdropRect.bottom, canvas.getWidth(), canvas.getHeight(), style.backdropPaint);
                }
            }

            // A region covering the whole view gets no border, since it would only trace the view
            // edges.
            if (!isFullView(regionModel.region) && regionStyle != null) {
                CapturedImageRenderer style = regionStyle;
                if (!style.animating && !style.settling) {
                    if (region != null) {
                        canvas.drawRect(region, style.borderPaint);
                    }
                } else if (style.animatedRegion != null) {
                    canvas.drawRect(style.animatedRegion, style.borderPaint);
                }
            }

            // Handles appear only while the region is idle: not being moved, resized or dragged by
            // a handle, no hint, not locked, and no animation running.
            if (!regionModel.moving &&
                !regionModel.resizing && !regionModel.handles.dragging && !hintShown && !locked
                && regionStyle != null) {
                CapturedImageRenderer style = regionStyle;
                if (!style.animating && !style.settling) {
                    // Corners and edge midpoints of the region
                    CornerHandles handles = regionModel.handles;
                    // Indices 0 to 3 are the corners and 4 to 7 the edge midpoints (4 bottom, 5
                    // top, 6 left, 7 right); they are recomputed every frame and marked positioned
                    // so touch handling can hit-test them.
                    handles.points[0] = new Point(region.left, region.top);
                    handles.points[1] = new Point(region.left, region.bottom);
                    handles.points[2] = new Point(region.right, region.top);
                    handles.points[3] = new Point(region.right, region.bottom);
                    handles.points[6] = new Point(region.left, region.centerY());
                    handles.points[5] = new Point(region.centerX(), region.top);
                    handles.points[7] = new Point(region.right, region.centerY());
                    handles.points[4] = new Point(region.centerX(), region.bottom);
                    handles.positioned = true;
                    // Each handle is a filled circle, a stroked ring over it and a smaller filled
                    // centre of innerRadius.
                    for (Point point : handles.points) {
                        canvas.drawCircle(point.x, point.y, CornerHandles.radius, style.handleFillPaint);
                        canvas.drawCircle(point.x, point.y, CornerHandles.radius, style.handleStrokePaint);
                        canvas.drawCircle(point.x, point.y, CapturedImageRenderer.innerRadius, style.handleFillPaint);
                    }
                }
            }
        }

        // The results layer needs a locked view, a selection handler and a preview frame from the
        // shared ScanSession; if any is missing, nothing is drawn and hasDrawn stays unchanged.
        PreviewFrame previewFrame = ScanSession.getInstance().previewFrame;
        if (locked && selectionHandler != null && previewFrame != null && regionModel != null) {
            Rect frameBounds = previewFrame.bounds;
            if (regionModel.region == null) {
                // With no region the whole canvas stands in as the results area.
                regionModel.region = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
            }
            // Set up scale factors for width / height for drawing lines
            float[] sf = {(float) regionModel.region.width() / frameBounds.width(),
                    (float) regionModel.region.height() / frameBounds.height()};
            // sf maps preview-frame coordinates into the region, per axis: a 800x600 region over a
            // 1600x1200 frame gives {0.5, 0.5}.
            if (!hintShown) {
                // Select-all takes priority over the zoomed drawing, which takes priority over
                // plain results.
                if (selectionHandler.allSelected) {
                    selectionHandler.drawAllSelected(canvas, regionModel.region, sf);
                } else if (selectionHandler.zoomChanged) {
                    selectionHandler.drawZoomed(canvas, regionModel.region, sf);
                } else {
                    selectionHandler.drawResults(canvas, regionModel.region, sf);
                }

                // The pressed highlight is drawn last so it sits on top of the results.
                if (selectionHandler.pressed) {
                    canvas.drawRect(selectionHandler.pressedRect, selectionHandler.pressedPaint);
                }

                hasDrawn = true;
            } else if (gestureHint != null) {
                // The hint edge passed to the handler is the hint bounds' right edge for direction
                // 1, its left edge for direction 0, and 0 otherwise or when the hint has no
                // bounds.
                int hintEdge;
                if (gestureHint.bounds != null) {
                    if (gestureHint.direction == 1) {
                        hintEdge = gestureHint.bounds.right;
                    } else if (gestureHint.direction == 0) {
                        hintEdge = gestureHint.bounds.left;
                    } else {
                        hintEdge = 0;
                    }
                } else {
                    hintEdge = 0;
                }
                selectionHandler.drawWithHint(canvas, regionModel.region, sf, gestureHint.direction, hintEdge);
                hasDrawn = true;
            }
        }

        // Picks the arrow drawable from the direction: 0 left, 1 right, 3 down, any other value
        // up; the shared static drawable is re-bounded to the hint each frame.
        if (hintShown && gestureHint != null) {
            GestureHint hint = gestureHint;
            if (hint.bounds != null) {
                if (hint.direction == 0) {
                    GestureHint.leftDrawable.setBounds(hint.bounds.left, hint.bounds.top, hint.bounds.right, hint.bounds.bottom);
                    GestureHint.leftDrawable.draw(canvas);
                } else if (hint.direction == 1) {
                    GestureHint.rightDrawable.setBounds(hint.bounds.left, hint.bounds.top, hint.bounds.right, hint.bounds.bottom);
                    GestureHint.rightDrawable.draw(canvas);
                } else if (hint.direction == 3) {
                    GestureHint.downDrawable.setBounds(hint.bounds.left, hint.bounds.top, hint.bounds.right, hint.bounds.bottom);
                    GestureHint.downDrawable.draw(canvas);
                } else {
                    GestureHint.upDrawable.setBounds(hint.bounds.left, hint.bounds.top, hint.bounds.right, hint.bounds.bottom);
                    GestureHint.upDrawable.draw(canvas);
                }
            }
        }
    }

    /**
     * Lazily creates an unzoomed window and always refreshes the captured image view, even when
     * zoomRect already existed.
     */
    public final void ensureZoomRect() {
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    public final boolean hasRegion() {
        return regionModel != null && regionModel.regionSet;
    }

    /**
     * Starts the gesture hint over the region. endDrag runs first so an earlier hint is cancelled
     * rather than leaked.
     */
    public final void beginDrag() {
        if (regionModel == null || regionStyle == null) {
            return;
        }

        endDrag();

        // Without a region, the model gets a full-view region so the hint has bounds, but
        // regionSet is put back to false so hasRegion still reports no user region.
        if (!regionModel.regionSet) {
            regionModel.setRegion(0, 0, getWidth(), getHeight());
            regionModel.regionSet = false;
        }

        gestureHint = new GestureHint(this, regionModel.region);
        hintShown = true;

        // Switches to the hint backdrop paint; reset restores the default paint.
        regionStyle.backdropPaint = regionStyle.hintBackdropPaint;
    }

    public final void endDrag() {
        // Acts only when a hint exists and is shown; after showHint alone with no GestureHint,
        // nothing is cancelled.
        if (gestureHint != null && hintShown) {
            gestureHint.cancel();
            gestureHint = null;
            hintShown = false;
            invalidate();
        }
    }

    @Override
    public final boolean isLocked() {
        return locked;
    }

    @Override
    public final void moveZoomLeft(int i) {
        // Returns early when the current window is already flush with the left view edge, so no
        // move happens from there in either direction.
        if (isAtLeftEdge()) {
            return;
        }
        if (savedZoomRect == null) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // Shifts the saved window by i and keeps its width, clamped to the view. Example: width
        // 1000, saved left 200 to 600, i = -250 gives left -50, clamped to 0..400; i = +500 gives
        // 700..1100, clamped to 600..1000.
        zoomRect.left = savedZoomRect.left + i;
        if (zoomRect.left < 0) {
            zoomRect.left = 0;
            zoomRect.right = savedZoomRect.width();
        } else {
            zoomRect.right = zoomRect.left + savedZoomRect.width();
            if (zoomRect.right > getWidth()) {
                zoomRect.right = getWidth();
                zoomRect.left = getWidth()-savedZoomRect.width();
            }
        }

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public final void moveZoomRight(int i) {
        // Mirror of moveZoomLeft anchored on the saved right edge, and it returns early when the
        // current window touches the right view edge.
        if (isAtRightEdge()) {
            return;
        }
        if (savedZoomRect == null) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // Example: width 1000, saved 200..600, i = +500 gives right 1100, clamped to 600..1000.
        zoomRect.right = savedZoomRect.right + i;
        if (zoomRect.right > getWidth()) {
            zoomRect.right = getWidth();
            zoomRect.left = getWidth()-savedZoomRect.width();
        } else {
            zoomRect.left = zoomRect.right - savedZoomRect.width();
            if (zoomRect.left < 0) {
                zoomRect.left = 0;
                zoomRect.right = savedZoomRect.width();
            }
        }

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public final void moveZoomTop(int i) {
        // Same scheme vertically, offsetting from the saved top edge; a flush top edge blocks the
        // move.
        if (isAtTopEdge()) {
            return;
        }
        if (savedZoomRect ==null) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // Example: height 800, saved 100..500, i = -150 gives top -50, clamped to 0..400.
        zoomRect.top = savedZoomRect.top + i;
        if (zoomRect.top < 0) {
            zoomRect.top = 0;
            zoomRect.bottom = savedZoomRect.height();
        } else {
            zoomRect.bottom = zoomRect.top + savedZoomRect.height();
            if (zoomRect.bottom > getHeight()) {
                zoomRect.bottom = getHeight();
                zoomRect.top = getHeight()-savedZoomRect.height();
            }
        }

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public final void moveZoomBottom(int i) {
        // Vertical mirror offsetting from the saved bottom edge; a flush bottom edge blocks the
        // move.
        if (isAtBottomEdge()) {
            return;
        }
        if (savedZoomRect == null) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        zoomRect.bottom = savedZoomRect.bottom + i;
        if (zoomRect.bottom > getHeight()) {
            zoomRect.bottom = getHeight();
            zoomRect.top = getHeight()-savedZoomRect.height();
        } else {
            zoomRect.top = zoomRect.bottom-savedZoomRect.height();
            if (zoomRect.top < 0) {
                zoomRect.top = 0;
                zoomRect.bottom = savedZoomRect.height();
            }
        }

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Returns the view to region-editing mode: unlocks, clears the shared scan session, drops the
     * selection handler and its results, recycles the captured bitmap, then restores the region,
     * paints, hint and zoom.
     */
    public final void reset() {
        locked = false;
        hasDrawn = false;

        ScanSession.getInstance().clear();

        if (this.selectionHandler != null) {
            SelectionHandler selectionHandler = this.selectionHandler;
            selectionHandler.results = null;
            selectionHandler.bitmap = null;
            selectionHandler.selection = null;
            selectionHandler.zoomChanged = false;
            selectionHandler.allSelected = false;
            selectionHandler.pressedRect = null;
            selectionHandler.clearResults();
            selectionHandler.clearSelection();
            // Nulling the field also disables the locked results layer in onDraw, which requires a
            // selection handler.
            this.selectionHandler = null;
        }

        if (capturedImageView != null) {
            BitmapUtils.recycle(capturedImageView.bitmap);
        }

        if (regionModel != null) {
            regionModel.active = false;
            // commitRegion stores previousRegion and clears regionSet; previousRegion is then
            // discarded, so the next commit starts a fresh copy.
            if (regionModel.regionSet) {
                commitRegion();
                regionModel.previousRegion = null;
            }
        }

        if (regionStyle != null) {
            regionStyle.backdropPaint = regionStyle.defaultBackdropPaint;
        }

        endDrag();

        if (regionModel != null) {
            regionModel.selectEnabled = true;
        }
        // The zoom window is reset in place before ensureZoomRect, which then only refreshes the
        // image view.
        resetRectToView(zoomRect);
        invalidate();
        ensureZoomRect();
    }

    /**
     * Commits the current region: records it as previousRegion, notifies the model's observer and
     * clears handles, and only then clears regionSet.
     */
    public final void commitRegion() {
        if (regionModel != null && regionModel.regionSet && regionModel.region != null) {
            regionModel.regionSet = false;
            // The first commit copies the region; later commits overwrite the same previousRegion
            // object field by field, so anyone holding it sees the new values.
            if (regionModel.previousRegion == null) {
                regionModel.previousRegion = new Rect(regionModel.region);
            } else {
                Rect region = regionModel.region;
                Rect previousRegion = regionModel.previousRegion;
                if (region != null && previousRegion != null) {
                    previousRegion.left = region.left;
                    previousRegion.right = region.right;
                    previousRegion.top = region.top;
                    previousRegion.bottom = region.bottom;
                }
            }

            if (regionModel.regionObserver != null) {
                regionModel.regionObserver.onRegionCommitted(regionModel.region);
            }

            if (regionModel.handles != null) {
                regionModel.handles.clear();
            }
        }

        // The listener is told even when no region was set, in which case nothing is recorded.
        if (regionListener != null) {
            regionListener.onRegionCommitted();
        }

        invalidate();
    }

    @Override
    public final void adjustZoomForEdges(boolean left, boolean top, boolean right, boolean bottom) {
        if (regionStyle == null || regionModel == null || zoomRect == null || regionStyle.animating) {
            return;
        }

        boolean fullView = false;

        if (zoomRect == null || isFullView(zoomRect)) {
            fullView = true;
        }

        if (fullView) {
            return;
        }

        // A side already at the view boundary cannot be extended, so its flag is dropped.
        if (isAtLeftEdge()) {
            left = false;
        }
        if (isAtRightEdge()) {
            right = false;
        }
        if (isAtTopEdge()) {
            top = false;
        }
        if (isAtBottomEdge()) {
            bottom = false;
        }

        int w = getWidth();
        int h = getHeight();
        int edgeDistance;

        float xScale = 1.0f;
        float yScale = 1.0f;
        float scale = 1.6f;

        // Horizontal and vertical triggers are checked separately; only one axis decides the
        // zoom-out below.
        if ((left && regionModel.region.left < edgeThreshold) ||
            (right && w - regionModel.region.right < edgeThreshold)) {
            xScale = scale;
        }

        if ((top && regionModel.region.top < edgeThreshold) ||
            (bottom && h - regionModel.region.bottom < edgeThreshold)) {
            yScale = scale;
        }

        Rect newZoomRect = new Rect();
        boolean zoomOut = false;

        if (xScale > 1.0f || yScale > 1.0f) {
            zoomOut = true;

            // When both axes trigger, the scales are equal and the horizontal branch wins.
            if (xScale >= yScale) {
                // If we're at the left or right edge, zoom out by the x scale factor

                int newHeight = (int) (zoomRect.height() * xScale);
                // If the grown height would reach the view height, the window jumps to the full
                // view instead.
                if (newHeight >= h) {
                    resetRectToView(newZoomRect);
                } else {
                    // Height grows equally above and below, clamped into the view. Example: view
                    // 1000x800, window (300,200,700,500), left edge triggered: newHeight = 480,
                    // edgeDistance = 90, top = 110, bottom = 590.
                    edgeDistance = ((newHeight - zoomRect.height()) / 2);
                    newZoomRect.top = zoomRect.top - edgeDistance;
                    if (newZoomRect.top < 0) {
                        newZoomRect.top = 0;
                        newZoomRect.bottom = newHeight;
                    } else {
                        newZoomRect.bottom = zoomRect.bottom + edgeDistance;
                        if (newZoomRect.bottom > h) {
                            newZoomRect.bottom = h;
                            newZoomRect.top = newZoomRect.bottom - newHeight;
                        }
                    }

                    int newWidth = (int) (zoomRect.width() * xScale);
                    // Width grows away from the triggering side: for left, the right edge stays
                    // and the window extends leftwards (continuing, 640 wide gives 60..700),
                    // keeping the 4:3 shape. If both left and right are flagged, left wins.
                    if (left) {
                        newZoomRect.right = zoomRect.right;
                        newZoomRect.left = zoomRect.right - newWidth;
                        if (newZoomRect.left < 0) {
                            newZoomRect.left = 0;
                            newZoomRect.right = newWidth;
                        }
                    } else if (right) {
                        newZoomRect.left = zoomRect.left;
                        newZoomRect.right = zoomRect.left + newWidth;
                        if (newZoomRect.right > w) {
                            newZoomRect.right = w;
                            newZoomRect.left = newZoomRect.right - newWidth;
                        }
                    }
                }
            } else if (xScale < yScale) {
                // If we're at the top or bottom edge, zoom out by the y scale factor

                int newWidth = (int) (zoomRect.width() * yScale);
                if (newWidth >= w) {
                    resetRectToView(newZoomRect);
                } else {
                    edgeDistance = ((newWidth - zoomRect.width()) / 2);
                    newZoomRect.left = zoomRect.left - edgeDistance;
                    if (newZoomRect.left < 0) {
                        newZoomRect.left = 0;
                        newZoomRect.right = newWidth;
                    } else {
                        newZoomRect.right = zoomRect.right + edgeDistance;
                        if (newZoomRect.right > w) {
                            newZoomRect.right = w;
                            newZoomRect.left = newZoomRect.right - newWidth;
                        }
                    }

                    int newHeight = (int) (zoomRect.height() * yScale);
                    if (top) {
                        newZoomRect.bottom = zoomRect.bottom;
                        newZoomRect.top = zoomRect.bottom - newHeight;
                        if (newZoomRect.top < 0) {
                            newZoomRect.top = 0;
                            newZoomRect.bottom = newHeight;
                        }
                    } else if (bottom) {
                        newZoomRect.top = zoomRect.top;
                        newZoomRect.bottom = zoomRect.top + (int) (zoomRect.height() * yScale);
                        if (newZoomRect.bottom > h) {
                            newZoomRect.bottom = h;
                            newZoomRect.top = newZoomRect.bottom - newHeight;
                        }
                    }
                }
            }

            if (zoomOut) {
                // Handles are cleared before animating, since their positions become stale once
                // the window changes.
                regionModel.handles.clear();
                regionStyle.animateZoom(zoomRect, newZoomRect, regionModel.region);
            }
        }
    }

    @Override
    public final void autoZoomIn() {
        if (regionModel == null || regionStyle == null) {
            return;
        }

        if (zoomRect != null) {
            float width = zoomRect.width();
            float width2 = getWidth();
            // Already zoomed below 40 percent of the view width: no further zoom in.
            if (width / width2 < 0.4F) {
                return;
            }
        }

        float width = regionModel.region.width() / (float) getWidth();
        float height = regionModel.region.height() / (float) getHeight();
        // A region at least 60 percent of the view on both axes is large enough already.
        if (width >= 0.6F && height >= 0.6F) {
            return;
        }

        boolean canZoom;
        if (regionModel != null && regionStyle != null) {
            Rect rect = regionModel.region;
            boolean verticalRoom = true;
            // An axis lacks room only when the padded region reaches both of its view edges;
            // zooming needs room on both axes.
            if (rect.top - verticalMargin <= 0 && rect.bottom + verticalMargin >= getHeight()) {
                verticalRoom = false;
            }

            boolean horizontalRoom;
            if (rect.left - horizontalMargin <= 0 && rect.right + horizontalMargin >= getWidth()) {
                horizontalRoom = false;
            } else {
                horizontalRoom = true;
            }
            canZoom = verticalRoom && horizontalRoom;
        } else {
            canZoom = false;
        }

        if (canZoom) {
            if (zoomRect == null) {
                zoomRect = new Rect(0, 0, getWidth(), getHeight());
            }

            // The target is computed in view coordinates by getZoomInRect and then converted with
            // the current window through ZoomCalculator.
            Rect rect2 = getZoomInRect();
            Rect zoomRectScaled = ZoomCalculator.toViewRect(rect2, zoomRect, getWidth(), getHeight());

            float scaleX = zoomRectScaled.width() / (float) zoomRect.width();
            // Only animate when the new window is at most 90 percent of the current width, which
            // skips negligible zooms.
            if (scaleX <= 0.9F) {
                regionStyle.animateZoom(zoomRect, zoomRectScaled, regionModel.region);
            }
        }
    }

    @Nullable
    private Rect getZoomInRect() {
        if (regionModel == null || regionStyle == null) {
            return null;
        }

        Rect region = regionModel.region;
        int w = getWidth();
        int h = getHeight();

        float width = (float) getWidth();
        float height = (float) getHeight();

        float ratio1 = (float) region.width() / width;
        float ratio2 = (float) region.height() / height;

        Rect zoomRect = new Rect();

        int newLeft = 0;
        int newRight = 0;

        // Example: view 1000x800, margins 100 and 80, region (400,300,500,500): ratio1 0.1 <
        // ratio2 0.25, so top 220, bottom 580, height 360, width 360 / 800 * 1000 = 450, centred
        // on x 450, giving (225,220,675,580).
        if (ratio1 < ratio2) {// Fit the height first
            int newTop = region.top - verticalMargin;
            int newBottom = region.bottom + verticalMargin;

            // Padding past the top is moved to the bottom so the padded height is kept: top
            // becomes 0 and bottom is the full padded span.
            if (newTop < 0) {
                zoomRect.top = 0;
                zoomRect.bottom = newBottom - newTop;
            } else {
                if (newBottom > h) {
                    zoomRect.bottom = h;
                    zoomRect.top = newTop - (newBottom - h);
                } else {
                    zoomRect.top = newTop;
                    zoomRect.bottom = newBottom;
                }
            }

            float newHeight = zoomRect.bottom - zoomRect.top;

            float newWidth = newHeight / h * w;

            int centerX = region.centerX();

            newLeft = centerX - (int) (newWidth / 2);
            if (newLeft < 0) {
                zoomRect.left = 0;
                zoomRect.right = (int) newWidth;
            } else {
                newRight = newLeft + (int) newWidth;
                if (newRight > w) {
                    zoomRect.right = w;
                    zoomRect.left = w - (int) newWidth;
                } else {
                    zoomRect.left = newLeft;
                    zoomRect.right = newRight;
                }
            }
        } else {
            // Horizontal counterpart: the padded width is fixed first and the height derives from
            // it, centred on the region's centreY.
            newLeft = region.left - horizontalMargin;
            newRight = region.right + horizontalMargin;

            if (newLeft < 0) {
                zoomRect.left = 0;
                zoomRect.right = newRight - newLeft;
            } else {
                if (newRight > w) {
                    zoomRect.right = w;
                    zoomRect.left = newLeft - (newRight - w);
                } else {
                    zoomRect.left = newLeft;
                    zoomRect.right = newRight;
                }
            }

            float newWidth = (float) (zoomRect.right - zoomRect.left);

            float newHeight = newWidth / w * h;

            int newTop = region.centerY() - (int) (newHeight / 2);

            if (newTop < 0) {
                zoomRect.top = 0;
                zoomRect.bottom = (int) newHeight;
            } else {
                int newBottom = newTop + (int) newHeight;
                if (newBottom > h) {
                    zoomRect.bottom = h;
                    zoomRect.top = h - (int) newHeight;
                } else {
                    zoomRect.top = newTop;
                    zoomRect.bottom = newBottom;
                }
            }
        }

        return zoomRect;
    }

    /**
     * A null window counts as being at every edge, so pans and moves stay disabled until a zoom
     * rect exists.
     */
    private boolean isAtLeftEdge() {
        if (zoomRect == null || zoomRect.left <= 0) {
            return true;
        }
        return false;
    }

    private boolean isAtRightEdge() {
        if (zoomRect == null || zoomRect.right >= getWidth()) {
            return true;
        }
        return false;
    }

    private boolean isAtTopEdge() {
        if (zoomRect == null || zoomRect.top <= 0) {
            return true;
        }
        return false;
    }

    private boolean isAtBottomEdge() {
        if (zoomRect == null || zoomRect.bottom >= getHeight()) {
            return true;
        }

        return false;
    }


    @Override
    public final void resetRectToView(Rect rect) {
        if (rect != null) {
            rect.left = 0;
            rect.top = 0;
            rect.right = getWidth();
            rect.bottom = getHeight();
        }
    }

    /**
     * Requires an exact match with the current view bounds; any one-pixel offset counts as zoomed.
     */
    public final boolean isFullView(Rect rect) {
        return rect != null && rect.left == 0 && rect.right == getWidth() &&
                rect.top == 0 && rect.bottom == getHeight();
    }

    @Override
    public int getCanvasWidth() {
        return getWidth();
    }

    @Override
    public int getCanvasHeight() {
        return getHeight();
    }
    @Override
    public final void invalidateViews() {
        invalidate();
    }

    @Override
    public final void applyRegion(Rect region) {
        if (regionModel != null) {
            regionModel.setRegion(region);
        }

        invalidate();
        ensureZoomRect();
    }

    @Override
    public final void onZoomRectChanged(Rect zoomRect, Rect newRegion) {
        // Stores the passed Rect object itself, so later in-place edits by the pan and move
        // methods change that same object.
        this.zoomRect = zoomRect;

        if (regionModel != null) {
            regionModel.setRegion(newRegion);
        }

        invalidate();
        ensureZoomRect();

        // Unlocked, the listener hears of the zoom and whether it is back to full view; locked,
        // the selection handler is flagged so onDraw uses drawZoomed.
        if (!locked) {
            if (regionListener != null) {
                regionListener.onZoomChanged();

                if (isFullView(this.zoomRect)) {
                    regionListener.onZoomReset();
                } else {
                    regionListener.onZoomedIn();
                }
            }
        } else if (selectionHandler != null) {
            selectionHandler.zoomChanged = true;

            if (regionListener != null) {
                regionListener.onResultZoomed();
            }
        }
    }

    @Override
    public final void onRegionUpdated(Rect region) {
        if (regionModel != null) {
            regionModel.setRegion(region);
        }

        invalidate();
        if (regionListener != null) {
            regionListener.onZoomChanged();
        }
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public final void onTextRecognized(List<RecognizedText> regions, int w, int h) {
        if (regions.size() > 0) {
            invalidate();
            if (resultListener != null) {
                resultListener.onResults(regions, w, h);
            }
        }
    }

    @Override
    public final void notifyResultClicked() {
        if (resultListener != null) {
            resultListener.onResultClicked();
        }
    }

    @Override
    public final void notifyRectChanged(@Nullable Rect region) {
        invalidate();
        if (regionListener != null) {
            regionListener.onRectChanged(region);
        }
    }

    @Override
    public final void saveZoomState() {
        if (regionModel == null) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        savedZoomRect = new Rect(zoomRect);
        Rect rect = ZoomCalculator.toViewRect(regionModel.region, zoomRect, getWidth(), getHeight());
        zoomRatios = new float[]{
                (rect.left - zoomRect.left) / (float) zoomRect.width(),
                (rect.top - zoomRect.top) / (float) zoomRect.height(),
                rect.width() / (float) zoomRect.width(),
                rect.height() / (float) zoomRect.height()
        };
    }

    @Override
    public final void saveZoomLeftRight() {
        if (savedZoomRect == null) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        savedZoomRect.left = zoomRect.left;
        savedZoomRect.right = zoomRect.right;
    }

    @Override
    public final void saveZoomTopBottom() {
        if (savedZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        savedZoomRect.top = zoomRect.top;
        savedZoomRect.bottom = zoomRect.bottom;
    }
    @Override
    public final void panZoomLeft() {
        if (regionModel == null || isAtLeftEdge()) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        int zoomWidth = zoomRect.width();
        int newLeft = zoomRect.left-5;

        if (newLeft < 0) {
            newLeft = 0;
        }

        zoomRect.left = newLeft;
        zoomRect.right = zoomRect.left + zoomWidth;

        // sf is the magnification: a 500-wide window in a 1000-wide view gives 2, so the region's
        // right edge moves 10 screen pixels. The int field truncates the float sum.
        float sf = getWidth() / (float) zoomWidth;

        regionModel.region.right += 5.0f * sf;

        // Once the region reaches the right view edge, the view zooms out and the handles are
        // released so the drag stops.
        if (regionModel.region.right >= getWidth()) {
            adjustZoomForEdges(true, false, false, false);
            regionModel.handles.release();
        }

        notifyRegionChanged();

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public final void panZoomRight() {
        if (regionModel == null || isAtRightEdge()) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        int zoomWidth = zoomRect.width();
        int newRight = zoomRect.right + 5;

        if (newRight > getWidth()) {
            newRight = getWidth();
        }

        zoomRect.right = newRight;
        zoomRect.left = zoomRect.right - zoomWidth;

        float sf = getWidth() / (float) zoomWidth;

        regionModel.region.left -= 5.0f * sf;

        if (regionModel.region.left <= 0) {
            adjustZoomForEdges(false, false, true, false);
            regionModel.handles.release();
        }

        notifyRegionChanged();

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public final void panZoomUp() {
        if (regionModel == null || isAtTopEdge()) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        int zoomHeight = zoomRect.height();
        int newTop = zoomRect.top-5;

        if (newTop < 0) {
            newTop = 0;
        }

        zoomRect.top = newTop;
        zoomRect.bottom = zoomRect.top + zoomHeight;

        float sf = getHeight() / (float) zoomHeight;

        regionModel.region.bottom += 5.0f * sf;

        if (regionModel.region.bottom >= getHeight()) {
            adjustZoomForEdges(false, true, false, false);
            regionModel.handles.release();
        }

        notifyRegionChanged();

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public final void panZoomDown() {
        if (regionModel == null || isAtBottomEdge()) {
            return;
        }

        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        int zoomHeight = zoomRect.height();
        int newBottom = zoomRect.bottom + 5;

        if (newBottom > getHeight()) {
            newBottom = getHeight();
        }

        zoomRect.bottom = newBottom;
        zoomRect.top = zoomRect.bottom - zoomHeight;

        float sf = getHeight() / (float) zoomHeight;

        regionModel.region.top -= 5.0f * sf;

        if (regionModel.region.top <= 0) {
            adjustZoomForEdges(false, false, false, true);
            regionModel.handles.release();
        }

        notifyRegionChanged();

        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;

        // The model's width is set only the first time, while it is still 0; later resizes leave
        // it alone.
        if (regionModel != null && regionModel.viewWidth == 0) {
            regionModel.viewWidth = width;
        }

        resetRectToView(zoomRect);

        horizontalMargin = (int) (width * 0.1f);
        verticalMargin = (int) (height * 0.1f);

        boolean frontPosition = CameraActivity.isFrontPosition();

        // Example for 1000x2000: with the back camera, left 200, right 800, top 400, bottom 2000 -
        // 560 = 1440; with the front position, right 1000 - 300 = 700 and bottom 1600.
        defaultRegion.left = (int) (width * 0.2f);
        if (frontPosition) {
            defaultRegion.right = width - (int) (defaultRegion.left * 1.5f);
        } else {
            defaultRegion.right = width - defaultRegion.left;
        }

        defaultRegion.top = (int)(height * 0.2f);
        if (frontPosition) {
            defaultRegion.bottom = height - defaultRegion.top;
        } else {
            defaultRegion.bottom = height - (int) (1.4f * defaultRegion.top);
        }
    }
}
