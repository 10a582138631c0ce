/*
 * Drives a scan line that sweeps back and forth across a rectangle for a RegionSelector view.
 * animate loops until its emitter is cancelled, moving the line by step every 17 ms and emitting a
 * band rect behind it, plus a flagged, rect-less event each time the line bounces off a side.
 * onEvent handles these RegionEvents. Events with a rect turn scanning on and redraw, while
 * flagged ones, once the view has drawn, stop the scan and either zoom to the edited region or
 * report a selected region. onRelease turns scanning off and detaches the view, after which events
 * only update selectionRect.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;

public final class RegionSelectorHandle extends DragHandle {

    /**
     * Pixels the line moves per frame: the bounds width divided by 58, so a width of 580 px gives
     * 10.
     */
    public final int step;
    public final Rect bounds;
    /**
     * startPoint and endPoint are the two ends of the scan line; both start on the right edge, at
     * top and bottom, and move together.
     */
    public final Point startPoint;
    public final Point endPoint;
    /**
     * Direction of travel: 0 left, 1 right, 3 up, 2 down. The constructor starts at 0, and animate
     * only swaps 0 with 1 and 2 with 3, so without an outside write the sweep stays horizontal.
     * volatile makes each write visible to other threads at once.
     */
    public volatile int edge;
    /**
     * Set to the selector in the constructor and cleared by onRelease; onEvent casts it to
     * RegionSelector.
     */
    public RegionSelectorListener listener;
    /**
     * Last rect seen by onEvent; a bounce event stores null here.
     */
    public Rect selectionRect;
    /**
     * Thickness of the band emitted behind the line, 10 dp converted to pixels.
     */
    public static final int handleSize;
    /**
     * The four gradients share one fade, from fully transparent to alpha 150 in the same colour,
     * one per direction.
     */
    public static final GradientDrawable gradientRightLeft;
    public static final GradientDrawable gradientLeftRight;
    public static final GradientDrawable gradientBottomTop;
    public static final GradientDrawable gradientTopBottom;

    public RegionSelectorHandle(RegionSelector selector, Rect bounds) {

        this.listener = selector;
        this.bounds = bounds;
        this.stepCount = 58;
        this.startPoint =
                new Point(this.bounds.right, this.bounds.top);
        this.endPoint =
                new Point(this.bounds.right, this.bounds.bottom);
        this.edge = 0;
        this.step = this.bounds.width() / this.stepCount;
        this.start();
    }

    static {
        int[] colors = new int[]{
                Color.argb(0, 65, 225, 225), Color.argb(150, 65, 225, 225)};
        gradientRightLeft = new GradientDrawable(
                GradientDrawable.Orientation.RIGHT_LEFT, colors);
        gradientLeftRight = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientBottomTop = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, colors);
        gradientTopBottom = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // App.instance is read once, when this class is first initialised, not per instance.
        handleSize = (int) DimensUtils.dpToPx(10.0F, App.instance);
    }

    @Override
    public final void onRelease() {
        super.onRelease();
        RegionSelectorListener current = this.listener;
        // Runs at most once per handle: the listener is cleared below, so a second release does
        // nothing more.
        if (current != null) {
            RegionSelector selector = (RegionSelector) current;
            selector.scanning = false;
            selector.invalidate();
            // With the listener gone, later events only record the rect.
            this.listener = null;
        }

    }

    @Override
    public final void onEvent(Object event) {
        RegionEvent regionEvent = (RegionEvent) event;
        Rect rect = regionEvent.rect;
        // Stored before the listener check, so it updates even after onRelease.
        this.selectionRect = rect;
        RegionSelectorListener current = this.listener;
        if (current != null) {
            // Only flagged events reach the zoom path; in animate these are the bounce events,
            // which carry a null rect.
            if (regionEvent.fromUser) {
                RegionSelector selector = (RegionSelector) current;
                // A flagged event does nothing until the selector has drawn.
                if (selector.hasDrawn) {
                    selector.stopScanAnimation();
                    int width = selector.getWidth();
                    int height = selector.getHeight();
                    // The margin is 15 px on the longer side and scaled by the aspect ratio on the
                    // shorter. For example, 1080 by 1920 gives marginX (int)(1080 / 1920 * 15) = 8
                    // and marginY 15.
                    int marginX = 15;
                    int marginY;
                    if (width > height) {
                        marginY = (int) ((float) height / width * 15.0F);
                    } else {
                        marginX = (int) ((float) width / height * 15.0F);
                        marginY = 15;
                    }

                    RegionSettings settings = selector.settings;
                    // A region the user chose is zoomed to; a scan of the whole view is not.
                    boolean zoomEnabled = settings.editing;
                    if (zoomEnabled) {
                        if (zoomEnabled) {
                            Rect zoomRect = selector.zoomRect;
                            if (zoomRect != null) {
                                Rect contentRect = settings.editRegion;
                                // Maps the edit region into the coordinates of the current zoom
                                // rect; the scales below are the mapped size as a fraction of the
                                // view size.
                                Rect mapped = RectUtils.mapToZoomRect(selector.getWidth(),
                                        contentRect, zoomRect, selector.getHeight());
                                float scaleX = (float) mapped.width() / selector.getWidth();
                                float scaleY = (float) mapped.height() / selector.getHeight();
                                int left;
                                int right;
                                int bottom;
                                int top;
                                // Expand the mapped region to the view's aspect ratio, kept inside the view
                                if (scaleX > scaleY) {
                                    left = mapped.left;
                                    right = mapped.right;
                                    // Here bottom first holds the target height, not a coordinate.
                                    // In a 1000 by 2000 view, mapped (100, 800, 600, 900) gives
                                    // scaleX 0.5, height 1000 and half 450, so the result is (100,
                                    // 350, 600, 1350), matching the view's 1:2 ratio.
                                    bottom = (int) (scaleX * selector.getHeight());
                                    int half = (bottom - mapped.height()) / 2;
                                    top = mapped.top - half;
                                    // Clamping top to 0 leaves bottom as the target height, which
                                    // at top 0 is also the right bottom coordinate.
                                    if (top <= 0) {
                                        top = 0;
                                    } else {
                                        int newBottom = mapped.bottom + half;
                                        // If the band would pass the bottom it is pinned there,
                                        // and top moves up to keep the full height.
                                        if (newBottom > selector.getHeight()) {
                                            newBottom = selector.getHeight();
                                            top = selector.getHeight() - bottom;
                                        }
                                        bottom = newBottom;
                                    }
                                } else {
                                    top = mapped.top;
                                    bottom = mapped.bottom;
                                    // Same expansion across the width: right first holds the
                                    // target width, and the clamping mirrors the branch above.
                                    right = (int) (scaleY * selector.getWidth());
                                    int half = (right - mapped.width()) / 2;
                                    left = mapped.left - half;
                                    if (left <= 0) {
                                        left = 0;
                                    } else {
                                        int newRight = mapped.right + half;
                                        if (newRight > selector.getWidth()) {
                                            int fullWidth = selector.getWidth();
                                            left = selector.getWidth() - right;
                                            right = fullWidth;
                                        } else {
                                            right = newRight;
                                        }
                                    }
                                }

                                // If any side lacks room for its margin, both margins are dropped
                                // rather than clipping one side.
                                if (marginX > left || selector.getWidth() - right < marginX || marginY > top
                                        || marginY > selector.getHeight() - bottom) {
                                    marginY = 0;
                                    marginX = 0;
                                }

                                Rect target = new Rect(left - marginX, top - marginY, right + marginX, bottom + marginY);
                                // Animates from the current zoom rect to the padded target.
                                selector.animator.animateTo(selector.getCanvasWidth(),
                                        selector.getCanvasHeight(), selector.zoomRect, target, settings.editRegion);
                            }
                        } else {
                            LayerState pathLayer = selector.pathLayer;
                            if (pathLayer != null) {
                                pathLayer.dirty = true;
                            }
                        }
                    } else {
                        // Without editing, the path layer is marked for redraw and the helper is
                        // told a region was picked; neither happens when pathLayer is null.
                        LayerState pathLayer = selector.pathLayer;
                        if (pathLayer != null) {
                            pathLayer.dirty = true;
                            RegionCallback callback = selector.helperListener;
                            if (callback != null) {
                                callback.onRegionSelected();
                            }
                        }
                    }
                }
            } else if (rect != null) {
                // Ordinary frames that carry a rect turn scanning on and redraw.
                this.selectionRect = rect;
                RegionSelector selector = (RegionSelector) current;
                selector.scanning = true;
                selector.invalidate();
            }
        }

    }

    @Override
    public final void animate(Emitter emitter) {
        // Sweep the scan line back and forth across the bounds until cancelled
        while (!emitter.isCancelled()) {
            // Move both ends by step. On passing a side, both ends are pinned to it, the direction
            // reverses, and a flagged event with no rect is emitted.
            int current = this.edge;
            if (current == 0) {
                // With bounds 0 to 580 and step 10, the line moves from 580 to 570, 560 and so on
                // down to 0. On the next frame, with next at -10, it is pinned to 0 and turned
                // right.
                int next = this.startPoint.x - this.step;
                if (next < this.bounds.left) {
                    this.startPoint.x = this.bounds.left;
                    this.endPoint.x = this.bounds.left;
                    this.edge = 1;
                    emitter.onNext(new RegionEvent(true, this.edge, null));
                } else {
                    this.startPoint.x = next;
                    this.endPoint.x -= this.step;
                }
            } else if (current == 1) {
                int next = this.startPoint.x + this.step;
                if (next > this.bounds.right) {
                    this.startPoint.x = this.bounds.right;
                    this.endPoint.x = this.bounds.right;
                    this.edge = 0;
                    emitter.onNext(new RegionEvent(true, this.edge, null));
                } else {
                    this.startPoint.x = next;
                    this.endPoint.x += this.step;
                }
            } else if (current == 3) {
                int next = this.startPoint.y - this.step;
                if (next < this.bounds.top) {
                    this.startPoint.y = this.bounds.top;
                    this.endPoint.y = this.bounds.top;
                    this.edge = 2;
                    emitter.onNext(new RegionEvent(true, this.edge, null));
                } else {
                    this.startPoint.y = next;
                    this.endPoint.y -= this.step;
                }
            } else if (current == 2) {
                int next = this.startPoint.y + this.step;
                if (next > this.bounds.bottom) {
                    this.startPoint.y = this.bounds.bottom;
                    this.endPoint.y = this.bounds.bottom;
                    this.edge = 3;
                    emitter.onNext(new RegionEvent(true, this.edge, null));
                } else {
                    this.startPoint.y = next;
                    this.endPoint.y += this.step;
                }
            }
            RegionEvent regionEvent;
            // The direction read here already includes any turn made above, so after a bounce the
            // band switches sides in the same frame. The band is handleSize wide and clipped to
            // bounds: moving left at x 570 with handleSize 30 and right 580, it spans 570 to 580.
            int edge = this.edge;
            int left;
            int top;
            int right;
            int bottom;
            if (edge == 0) {
                left = this.startPoint.x;
                top = this.startPoint.y;
                right = Math.min(this.endPoint.x + handleSize, this.bounds.right);
                bottom = this.endPoint.y;
                regionEvent = new RegionEvent(false, edge, new Rect(left, top, right, bottom));
            } else if (edge == 1) {
                left = Math.max(this.startPoint.x - handleSize, this.bounds.left);
                top = this.startPoint.y;
                right = this.endPoint.x;
                bottom = this.endPoint.y;
                regionEvent = new RegionEvent(false, edge, new Rect(left, top, right, bottom));
            } else if (edge == 3) {
                left = this.startPoint.x;
                top = this.startPoint.y;
                right = this.endPoint.x;
                bottom = Math.min(this.endPoint.y + handleSize, this.bounds.bottom);
                regionEvent = new RegionEvent(false, edge, new Rect(left, top, right, bottom));
            } else {
                left = this.startPoint.x;
                top = Math.max(this.startPoint.y - handleSize, this.bounds.top);
                right = this.endPoint.x;
                bottom = this.endPoint.y;
                regionEvent = new RegionEvent(false, edge, new Rect(left, top, right, bottom));
            }

            emitter.onNext(regionEvent);

            // About 17 ms per frame, near 60 frames a second. An interrupt during sleep is
            // swallowed, and the loop ends only through isCancelled.
            try {
                Thread.sleep(17L);
            } catch (Exception ignored) {
            }
        }

    }
}
