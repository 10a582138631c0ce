package unnamed;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.syravex.vision.textscanner.features.main.region.RegionSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The edit state of a RegionSelector and the listener of its touches. A drag draws a new region,
 * grabs a handle to move one or two edges, or moves the whole region; on a captured image an edge
 * pushed to the view border scrolls the zoom and, at the border, zooms out. A tap is passed to the
 * camera preview, asks for a captured image to be recognised, or selects a text block of a shown
 * result.
 */
public final class RegionSettings implements View.OnTouchListener {

    private static final int MODE_NEW = 0;
    private static final int MODE_HANDLE = 1;
    private static final int MODE_MOVE = 2;

    public final RegionSelector selector;
    public final CornerHandle cornerHandle = new CornerHandle();
    /**
     * Rects in view pixels where a touch does not start a region gesture, such as the camera menu.
     */
    public final ArrayList<Rect> excludedRects = new ArrayList<>();

    /**
     * The live region in view pixels; the whole view while nothing is being edited.
     */
    public Rect editRegion;
    /**
     * The region kept by the last exit from edit mode, restored by the next edit.
     */
    public Rect savedRegion;
    public boolean editing;
    /**
     * A captured image is shown under the selector.
     */
    public boolean captured;
    /**
     * The region was moved from outside; apply takes it over.
     */
    public boolean changed;
    public boolean selectEnabled = true;
    /**
     * An edge is pushing the zoom rect while the finger holds it at the border.
     */
    public boolean scrolling;
    /**
     * The zoom rect follows a moved region past the view border.
     */
    public boolean zooming;
    /**
     * The first non-zero width of the selector.
     */
    public int fullWidth;

    private int mode;
    private int downX;
    private int downY;
    private boolean moved;
    private Rect downRegion;

    public RegionSettings(RegionSelector selector) {
        this.selector = selector;
    }

    /**
     * Sets the region to the selector's default: its padding rect, an upright area in the middle.
     */
    public final void resetEditRegion() {
        if (editRegion == null) {
            editRegion = new Rect();
        }
        editRegion.set(selector.padding);
    }

    /**
     * Keeps the region ordered and inside the view.
     */
    public final void sync() {
        Rect region = editRegion;
        if (region == null) {
            return;
        }
        region.sort();
        int width = selector.getWidth();
        int height = selector.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        region.left = Math.max(0, Math.min(region.left, width));
        region.right = Math.max(0, Math.min(region.right, width));
        region.top = Math.max(0, Math.min(region.top, height));
        region.bottom = Math.max(0, Math.min(region.bottom, height));
    }

    /**
     * Takes over a region moved from outside, such as by an animation; the outlines of a shown
     * result follow it.
     */
    public final void apply() {
        if (changed) {
            changed = false;
            sync();
            if (selector.pathLayer != null) {
                selector.pathLayer.dirty = true;
            }
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        GestureCallbacks listener = selector.changeListener;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!selectEnabled) {
                    // Without selection only a shown result takes taps, on its text blocks.
                    if (selector.hasSourceImage()) {
                        selectTextAt(x, y);
                        return true;
                    }
                    return false;
                }
                for (Rect excluded : excludedRects) {
                    if (excluded.contains(x, y)) {
                        return false;
                    }
                }
                downX = x;
                downY = y;
                moved = false;
                mode = MODE_NEW;
                if (editing && editRegion != null) {
                    int index = cornerHandle.indexAt(x, y);
                    if (index >= 0) {
                        mode = MODE_HANDLE;
                        cornerHandle.selectedIndex = index;
                        cornerHandle.pressed = true;
                        cornerHandle.touchPoint = new Point(x, y);
                    } else if (editRegion.contains(x, y)) {
                        mode = MODE_MOVE;
                        // The base of the zoom offsets, for a region moved past the border.
                        if (captured) {
                            selector.updateNormalizedRect();
                        }
                    }
                    downRegion = new Rect(editRegion);
                }
                if (listener != null) {
                    listener.onRelease();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!selectEnabled) {
                    return selector.hasSourceImage();
                }
                if (!moved) {
                    // Small moves are still a tap.
                    if (Math.abs(x - downX) < selector.touchSlop / 4
                            && Math.abs(y - downY) < selector.touchSlop / 4) {
                        return true;
                    }
                    moved = true;
                }
                if (mode == MODE_HANDLE) {
                    dragHandle(x, y);
                } else if (mode == MODE_MOVE) {
                    moveRegion(x, y);
                } else {
                    if (editRegion == null) {
                        editRegion = new Rect();
                    }
                    editRegion.set(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
                    selector.notifyRegionChanged();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!selectEnabled) {
                    return selector.hasSourceImage();
                }
                boolean wasScrolling = scrolling;
                scrolling = false;
                zooming = false;
                cornerHandle.pressed = false;
                cornerHandle.touchPoint = null;
                cornerHandle.selectedIndex = -1;
                if (listener != null) {
                    listener.onScrollEnd();
                }
                if (!moved) {
                    // A tap focuses the live preview; it does not change the region. On a
                    // captured image a tap on the region, or anywhere while none is set, asks for
                    // it to be recognised.
                    if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        if (!captured) {
                            MotionEvent down = MotionEvent.obtain(event);
                            down.setAction(MotionEvent.ACTION_DOWN);
                            listener.onPreviewTouch(down);
                            down.recycle();
                            listener.onPreviewTouch(event);
                        } else if (!editing || editRegion == null || editRegion.contains(x, y)) {
                            listener.onCaptureRequested();
                        }
                    }
                    selector.invalidate();
                    return true;
                }
                if (editing && editRegion != null) {
                    // A region too small to hold its handles is dropped.
                    int minSize = (int) (CornerHandle.radius * 4);
                    boolean dropped = false;
                    if (editRegion.width() < minSize || editRegion.height() < minSize) {
                        if (downRegion != null) {
                            editRegion.set(downRegion);
                        } else {
                            dropped = true;
                            selector.fillRect(editRegion);
                        }
                    }
                    // notifyRegionChanged marks the selector as editing; with none before, a
                    // dropped region leaves it as it was before the drag.
                    selector.notifyRegionChanged();
                    editing = !dropped;
                    if (editing && listener != null) {
                        listener.onRegionSelected(new Rect(editRegion));
                    }
                    // On a captured image the view zooms into the new region, unless an edge
                    // has just scrolled the zoom.
                    if (editing && captured && !wasScrolling) {
                        selector.autoZoomIn();
                    }
                }
                downRegion = null;
                return true;
            default:
                return false;
        }
    }

    /**
     * Moves the edges of the grabbed handle to (x, y), keeping the region at least four handle
     * radii wide and high; an edge held at the view border on a captured image scrolls the zoom.
     */
    private void dragHandle(int x, int y) {
        Rect region = editRegion;
        int minSize = (int) (CornerHandle.radius * 4);
        int index = cornerHandle.selectedIndex;
        cornerHandle.touchPoint = new Point(x, y);
        // Handles 0 and 1 and the left midpoint 6 move the left edge; 2, 3 and 7 the right edge;
        // 0, 2 and 5 the top edge; 1, 3 and 4 the bottom edge.
        boolean left = index == 0 || index == 1 || index == 6;
        boolean right = index == 2 || index == 3 || index == 7;
        boolean top = index == 0 || index == 2 || index == 5;
        boolean bottom = index == 1 || index == 3 || index == 4;
        if (left) {
            selector.setRegionLeft(Math.min(x, region.right - minSize), false);
        }
        if (right) {
            selector.setRegionRight(Math.max(x, region.left + minSize), false);
        }
        if (top) {
            selector.setRegionTop(Math.min(y, region.bottom - minSize), false);
        }
        if (bottom) {
            selector.setRegionBottom(Math.max(y, region.top + minSize), false);
        }
        selector.notifyRegionChanged();
        if (!captured) {
            return;
        }
        int border = selector.touchSlop / 2;
        scrolling = false;
        if (left && x <= border) {
            scrolling = true;
            selector.autoScrollLeft();
        }
        if (top && y <= border) {
            scrolling = true;
            selector.autoScrollUp();
        }
        if (right && x >= selector.getWidth() - border) {
            scrolling = true;
            selector.autoScrollRight();
        }
        if (bottom && y >= selector.getHeight() - border) {
            scrolling = true;
            selector.autoScrollDown();
        }
    }

    /**
     * Moves the region with the finger inside the view. On a captured image, a move past a border
     * shifts the zoom rect by the overshoot instead, so the region keeps its place on screen.
     */
    private void moveRegion(int x, int y) {
        Rect start = downRegion;
        int width = selector.getWidth();
        int height = selector.getHeight();
        int dx = x - downX;
        int dy = y - downY;
        int left = start.left + dx;
        int top = start.top + dy;
        int clampedLeft = Math.max(0, Math.min(left, width - start.width()));
        int clampedTop = Math.max(0, Math.min(top, height - start.height()));
        editRegion.set(clampedLeft, clampedTop, clampedLeft + start.width(), clampedTop + start.height());
        selector.notifyRegionChanged();
        if (!captured || selector.zoomRect == null || selector.isFullRegion(selector.zoomRect)) {
            return;
        }
        zooming = left != clampedLeft || top != clampedTop;
        if (left < clampedLeft) {
            selector.setZoomLeft(left - clampedLeft);
        } else if (left > clampedLeft) {
            selector.setZoomRight(left - clampedLeft);
        }
        if (top < clampedTop) {
            selector.setZoomTop(top - clampedTop);
        } else if (top > clampedTop) {
            selector.setZoomBottom(top - clampedTop);
        }
    }

    /**
     * Selects the text block under (x, y) of the shown result, or clears the selection when none
     * is there, and tells the result listener.
     */
    private void selectTextAt(int x, int y) {
        LayerState layer = selector.pathLayer;
        RecognitionResult result = selector.sourceImage;
        ResultInteractionListener listener = selector.resultListener;
        if (layer == null || result == null || editRegion == null) {
            return;
        }
        float ratioX = (float) editRegion.width() / result.region.width();
        float ratioY = (float) editRegion.height() / result.region.height();
        int found = -1;
        List<List<Point>> paths = layer.paths;
        for (int i = 0; i < paths.size() && found < 0; i++) {
            List<Point> points = paths.get(i);
            if (points.isEmpty()) {
                continue;
            }
            Rect box = null;
            for (Point point : points) {
                int px = (int) (point.x * ratioX) + editRegion.left;
                int py = (int) (point.y * ratioY) + editRegion.top;
                if (box == null) {
                    box = new Rect(px, py, px, py);
                } else {
                    box.set(Math.min(box.left, px), Math.min(box.top, py), Math.max(box.right, px),
                            Math.max(box.bottom, py));
                }
            }
            if (box.contains(x, y)) {
                found = i;
            }
        }
        layer.selected.clear();
        if (found < 0) {
            selector.invalidate();
            if (listener != null) {
                listener.onSelectionDismissed();
            }
            return;
        }
        layer.selected.add(found);
        selector.invalidate();
        if (listener != null) {
            ArrayList<String> texts = new ArrayList<>();
            texts.add(result.items.get(found).getValue());
            listener.onContactSelected(x, y, texts);
        }
    }
}
