/*
 * Keeps a user-selected rectangle over the camera preview in a shared RegionState, paints the
 * dimmed surround, outline, drag handles, selection overlay and scanning sweep, and manages a zoom
 * rectangle that controls which part of the captured image the companion image view shows. Setters
 * and drag callbacks write the region, and commitRegion marks it set and notifies the
 * RegionListener. showCapturedImage, autoZoomIn, adjustEdges and adjustToCapture compute target
 * zoom rectangles and hand them to RegionStyle.animateZoom. The nudge methods move zoomRect
 * relative to a snapshot, so saveZoomState must run before them. buildCaptureResult maps the final
 * crop from view coordinates into bitmap pixels.
 */
package com.syravex.vision.textscanner.features.region;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.syravex.vision.textscanner.features.main.CameraActivity;

import java.util.List;

import unnamed.AppContext;
import unnamed.AppState;
import unnamed.CameraSession;
import unnamed.CaptureResult;
import unnamed.CanvasHost;
import unnamed.EdgeNudgeListener;
import unnamed.ImageUtils;
import unnamed.OverlayDrawer;
import unnamed.RegionAdjustListener;
import unnamed.RegionEdgeListener;
import unnamed.RegionHandles;
import unnamed.RegionListener;
import unnamed.RegionMath;
import unnamed.RegionObserver;
import unnamed.RegionState;
import unnamed.RegionStyle;
import unnamed.ResultListener;
import unnamed.ScanAnimation;
import unnamed.SelectionHost;
import unnamed.TextBlock;

/**
 * View that lets the user select a region of the camera preview, zooms into the
 * captured image and draws the scan overlay.
 */
public class RegionSelector extends View implements SelectionHost, CanvasHost,
        RegionObserver, RegionEdgeListener, EdgeNudgeListener, RegionAdjustListener {

    /**
     * Static, so every instance shares them; they are written only in onSizeChanged and are still
     * zero when guideRect below is first built, so guideRect stays empty until the first size
     * change.
     */
    public static int width, height;
    /**
     * True from startSelection until reset; while set, onDraw paints the selection overlay and
     * hides the handles, and commitRegion does not call onRegionSet.
     */
    public boolean selecting = false;
    /**
     * Set by startScan or onScanStart and cleared by stopScan or onScanStop; while true, onDraw
     * paints the sweep drawable instead of the normal overlay and hides the handles.
     */
    public boolean scanning;
    /**
     * Guide frame inset about 20% from the view edges, recomputed in onSizeChanged with different
     * insets for tablets and phones.
     */
    public static Rect guideRect = new Rect(0, 0, width, height);
    /**
     * Part of the view, in view coordinates, that is shown of the captured image; a rect equal to
     * the full view means no zoom. Several methods create it lazily as the full view.
     */
    @Nullable public Rect zoomRect;
    @Nullable public RegionCapturedImageView capturedImageView;
    @Nullable public RegionState regionState;
    @Nullable public RegionStyle regionStyle;
    /**
     * Replaced by startScan and set to null by stopScan; onDraw reads its bounds and direction to
     * place the sweep.
     */
    public ScanAnimation scanAnimation;
    @Nullable public ResultListener resultListener;
    @Nullable public RegionListener regionListener;
    /**
     * Distance in pixels from a view edge below which adjustEdges zooms out; it is never assigned
     * in this class.
     */
    public int edgeThreshold;
    /**
     * Both paddings are 10% of the view size, set in onSizeChanged and used by getZoomInRect and
     * canZoomIn.
     */
    int horizontalPadding = 0;
    int verticalPadding = 0;
    /**
     * Becomes true once onDraw has painted the selection overlay, or in a restoring startSelection
     * when not scanning; adjustToCapture does nothing while it is false.
     */
    boolean drawn = false;

    /**
     * Built lazily by startSelection with the view size at that moment and dropped again in reset,
     * so a later size change only reaches a new drawer.
     */
    @Nullable
    OverlayDrawer overlayDrawer;

    public void setResultInteractionListener(ResultListener listener) { this.resultListener = listener; }


    public RegionSelector(Context context) {
        super(context);
    }


    public RegionSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public RegionSelector(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean performClick() {
        // Call the super method
        return super.performClick();
    }

    /**
     * Rect.equals compares coordinates, so a rect equal to one already in the list is not added
     * twice; nothing happens without a RegionState.
     */
    public final void addRect(Rect rect) {
        if (regionState != null && !regionState.rects.contains(rect)) {
            regionState.rects.add(rect);
        }
    }

    /**
     * Removes at most one entry equal to the given rect, by coordinates.
     */
    public final void removeRect(Rect rect) {
        if (regionState != null) {
            regionState.rects.remove(rect);
        }
    }

    /**
     * Resets zoomRect to the full view before showing the new bitmap, so each capture starts
     * unzoomed, then auto-zooms only if a region was already committed.
     */
    public final void showCapturedImage(Bitmap image) {
        fillFullRect(zoomRect);
        if (regionState != null) regionState.captured = true;
        if(capturedImageView != null) {
            capturedImageView.setImageBitmap(image);
        }
        invalidate();
        // On the first capture zoomRect is still null, because fillFullRect ignores null, so this
        // call creates it before autoZoomIn reads it.
        initZoomRect();
        if (regionState != null && regionState.regionSet) {
            autoZoomIn();
        }
    }

    @Override
    public final boolean hasCapturedImage() {
        return regionState != null && regionState.captured;
    }

    // ======================== Region Selection Core ========================

    public final CaptureResult buildCaptureResult() {
        // Stays null unless a RegionState exists, an image has been captured and the image view is
        // attached.
        CaptureResult captureResult = null;

        // Check if a captured image exists
        if (regionState != null && regionState.captured && capturedImageView != null) {
            final Bitmap croppedBitmap = capturedImageView.getCapturedBitmap();

            // Using the builder to create CaptureResult
            CaptureResult.CaptureResultBuilder builder = new CaptureResult.CaptureResultBuilder();
            builder.bitmap = croppedBitmap;

            Rect cropRect = null;

            // Determine the cropping rectangle based on the region or zoomRect
            if (!regionState.regionSet) {
                if (zoomRect != null && !fullRect(zoomRect)) {
                    cropRect = new Rect(zoomRect);
                }
            } else {
                if (zoomRect != null && getRegion() != null) {
                    cropRect = RegionMath.computeZoomRect(getRegion(), zoomRect, getWidth(), getHeight());
                }
            }

            if (cropRect != null) {
                // Creating a new Rect to scale the original crop area
                int canvasWidth = getWidth();
                int canvasHeight = getHeight();
                Rect scaledCropRect = new Rect();
                // The one factor from the width ratio maps both axes. Example: bitmap width 2160
                // and view width 1080 give scale 2.0, so crop (100,200,500,600) becomes
                // (200,400,1000,1200).
                float scale = (float) croppedBitmap.getWidth() / canvasWidth;

                // Width and height are truncated once and added to the truncated left and top, so
                // the scaled size never depends on where the edges round.
                int scaledWidth = (int) (cropRect.width() * scale);
                int scaledHeight = (int) (cropRect.height() * scale);
                scaledCropRect.left = (int) (cropRect.left * scale);
                scaledCropRect.right = scaledCropRect.left + scaledWidth;
                scaledCropRect.top = (int) (cropRect.top * scale);
                scaledCropRect.bottom = scaledCropRect.top + scaledHeight;

                builder.cropRect = scaledCropRect;
            } else {
                // With no crop rectangle the whole bitmap is used.
                builder.cropRect = new Rect(0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight());
            }

            // Scale is fixed at 1 because cropRect is already in bitmap pixels.
            builder.scale = 1f;

            // Set additional fields like timestamp, orientation, etc.
            builder.timestamp = System.currentTimeMillis();
            builder.orientation = AppContext.getInstance().sensorOrientation;

            captureResult = new CaptureResult(builder);
        }

        return captureResult;
    }

    public final void startSelection(boolean restore) {
        // Needs both a RegionState and a camera session from AppState; without either the call
        // does nothing.
        CameraSession session = AppState.getInstance().cameraSession;
        if (regionState == null || session == null) {
            return;
        }

        // The drawer is shared with RegionState so both refer to the same instance until reset
        // clears it here.
        if (overlayDrawer == null) {
            overlayDrawer = new OverlayDrawer(getContext(), getWidth(), getHeight(), this);
            regionState.overlayDrawer = overlayDrawer;
        }
        selecting = true;
        drawn = false;

        // A fresh selection only prepares the drawer and waits for onDraw to paint it, which sets
        // drawn.
        if (!restore) {
            overlayDrawer.prepare(session);
        }

        if (restore) {
            // A restoring selection covers the full view, sets restoring before prepare, tells the
            // listener selection started and counts as drawn at once unless a scan is running.
            regionState.setBounds(0, 0, getWidth(), getHeight());
            overlayDrawer.restoring = true;
            overlayDrawer.prepare(session);

            if (regionListener != null) regionListener.onRegionSelectStart();
            if (!scanning) {
                drawn = true;
            }

            invalidate();
        }
    }

    @Override
    @Nullable
    public Rect getRegion() {
        return regionState != null ? regionState.region : null;
    }

    public void setSelectEnabled(boolean enabled) {
        if (regionState != null) regionState.selectEnabled = enabled;
    }

    // ---- Scanning lifecycle ----

    @Override
    public final void onScanStart() {
        scanning = true;
        invalidate();
    }

    @Override
    public final void onScanStop() {
        scanning = false;
        invalidate();
    }

    /**
     * Once the overlay has been drawn, stops any scan and animates the zoom to a rect around the
     * committed region that has the view's aspect ratio plus a small margin; without a committed
     * region it switches the drawer to restoring and reports that selection started.
     */
    @Override public final void adjustToCapture() {
        if (drawn) {
            stopScan();
            // The margin is 15 px on the view's longer axis and scaled down on the shorter one.
            // Example: a 1000x2000 portrait view keeps 15 vertically and gets 1000/2000*15 = 7
            // horizontally.
            int minVerticalMove = 15;
            int minHorizontalMove;

            // Adjusting the movement thresholds based on the view's dimensions
            if (getWidth() > getHeight()) {
                minVerticalMove = (int) ((float) getHeight() / (float) getWidth() * 15f);
                minHorizontalMove = 15;
            } else {
                minHorizontalMove = (int) ((float) getWidth() / (float) getHeight() * 15f);
            }

            if (isRegionSet()) {
                if (regionState == null || regionStyle == null) return;
                if (isRegionSet()) {
                    if(zoomRect != null) {
                        Rect zoomRegionRect = RegionMath.computeZoomRect(regionState.region, zoomRect, getWidth(), getHeight());

                        float ratioWidth = (float) zoomRegionRect.width() / (float) getWidth();
                        float ratioHeight = (float) zoomRegionRect.height() / (float) getHeight();
                        int newLeft = 0;
                        int newRight = 0;
                        int newTop = 0;
                        int newBottom = 0;

                        // Keeps the axis with the larger share of the view and grows the other to
                        // match the view's aspect. Example: view 1000x2000, zoomRegionRect
                        // (100,800,600,1000): ratios 0.5 and 0.1, so left/right stay 100..600,
                        // newHeight = 1000, diff = 800, top = 400, bottom = 1400.
                        if (ratioWidth > ratioHeight) {
                            newLeft = zoomRegionRect.left;
                            newRight = zoomRegionRect.right;

                            int newHeight = (int) ((float) (getHeight()) * ratioWidth);
                            int diffHeight = newHeight - zoomRegionRect.height();
                            newTop = zoomRegionRect.top - diffHeight / 2;
                            // When the grown rect would cross the top it is pinned at 0 with its
                            // full new height; when it would pass the bottom it is pinned there
                            // instead.
                            if (newTop <= 0) {
                                newTop = 0;
                                newBottom = newHeight;
                            } else {
                                newBottom = zoomRegionRect.bottom + diffHeight / 2;
                                if (newBottom > getHeight()) {
                                    newBottom = getHeight();
                                    newTop = getHeight() - newHeight;
                                }
                            }
                        } else {
                            newTop = zoomRegionRect.top;
                            newBottom = zoomRegionRect.bottom;

                            int newWidth = (int) ((float) (getWidth()) * ratioHeight);
                            int diffWidth = newWidth - zoomRegionRect.width();
                            newLeft = zoomRegionRect.left - diffWidth / 2;
                            if (newLeft <= 0) {
                                newLeft = 0;
                                newRight = newWidth;
                            } else {
                                newRight = zoomRegionRect.right + diffWidth / 2;
                                if (newRight > getWidth()) {
                                    newRight = getWidth();
                                    newLeft = getWidth() - newWidth;
                                }
                            }
                        }

                        // Check the boundaries of the new values
                        if (minHorizontalMove > newLeft || getWidth() - newRight < minHorizontalMove ||
                                minVerticalMove > newTop || minVerticalMove > getHeight() - newBottom) {
                            minHorizontalMove = 0;
                            minVerticalMove = 0;
                        }

                        Rect newRect = new Rect(newLeft - minHorizontalMove, newTop - minVerticalMove,
                                newRight + minHorizontalMove, newBottom + minVerticalMove);
                        regionStyle.animateZoom(zoomRect, newRect, regionState.region);
                    }
                } else if (overlayDrawer != null) {
                    overlayDrawer.restoring = true;
                }
            } else if (overlayDrawer != null) {
                overlayDrawer.restoring = true;
                if (regionListener != null) regionListener.onRegionSelectStart();
            }
        }
    }

    @Override
    public final boolean isSelecting() {
        return selecting;
    }

    /**
     * Without commit the region is only stored; commitRegion is what marks it set, refreshes the
     * state and notifies the listener.
     */
    public void setRegion(Rect rect, boolean commit) {
        if (regionState != null) regionState.setRegion(rect);
        if(commit) {
            commitRegion();
        }
    }

    @Override
    @Nullable
    public Rect getCurrentZoomRect() {
        return this.zoomRect;
    }

    public void setRegion(int left, int top, int right, int bottom, boolean commit) {
        if(regionState != null) regionState.setBounds(left, top, right, bottom);
        if(commit) {
            commitRegion();
        }
    }

    @Override
    public void setRegionLeft(int left, boolean commit) {
        // Each single-edge setter writes straight into the existing region Rect, so nothing else
        // is refreshed until a commit.
        if (regionState != null) regionState.region.left = left;
        if(commit) {
            commitRegion();
        }
    }

    @Override
    public void setRegionRight(int right, boolean commit) {
        if (regionState != null) regionState.region.right = right;

        if(commit) {
            commitRegion();
        }
    }

    @Override
    public void setRegionTop(int top, boolean commit) {
        if (regionState != null) regionState.region.top = top;
        if(commit) {
            commitRegion();
        }
    }

    @Override
    public void setRegionBottom(int bottom, boolean commit) {
        if (regionState != null) regionState.region.bottom = bottom;
        if(commit) {
            commitRegion();
        }
    }

    @Override
    public final void commitRegion() {
        // Any exception from refresh or the listener is caught and dropped; regionSet may already
        // be true by then and the invalidate call is skipped.
        try{
            if (regionState != null) {
                regionState.regionSet = true; // regions set
                regionState.refresh();
                if (!selecting && regionListener != null) {
                    regionListener.onRegionSet(regionState.region);
                }
            }
            invalidate();
        } catch (Exception e) {
            // This block catches exceptions while committing the region.
        }
    }

    // ======================== Drawing ========================

    @Override
    public void onDraw(Canvas canvas) {

        // Layers are painted in order: dim masks, outline, handles, selection overlay, then the
        // scan sweep, so later layers cover earlier ones.
        if (regionState != null && regionState.regionSet && regionState.region != null) {
            regionState.refresh();
            Rect rect;
            RegionStyle style = regionStyle;

            // During a zoom or shrink animation the masks follow style.zoomedRect instead of the
            // stored region.
            if (style != null) {
                if (!style.zooming && !style.shrinking) {
                    rect = regionState.region;
                } else {
                    rect = style.zoomedRect;
                }

                if (canvas != null && rect != null) {
                    // Four bands cover everything outside rect: full-width strips above and below,
                    // and left and right strips between rect.top and rect.bottom, leaving rect
                    // itself undimmed.
                    canvas.drawRect(0, 0, canvas.getWidth(), rect.top, style.dimPaint);
                    canvas.drawRect(0, rect.top, rect.left, rect.bottom, style.dimPaint);
                    canvas.drawRect(rect.right, rect.top, canvas.getWidth(), rect.bottom, style.dimPaint);
                    canvas.drawRect(0, rect.bottom, canvas.getWidth(), canvas.getHeight(), style.dimPaint);
                }
            }

            // No outline when the region covers the whole view.
            if (!fullRect(regionState.region) && regionStyle != null) {
                RegionStyle style2 = regionStyle;
                Rect rect2 = regionState.region;

                if (!style2.zooming && !style2.shrinking) {
                    if (rect2 != null) {
                        canvas.drawRect(rect2, style2.outlinePaint);
                    }
                } else {
                    if (style2.zoomedRect != null) {
                        canvas.drawRect(style2.zoomedRect, style2.outlinePaint);
                    }
                }
            }

            // Handles appear only when nothing is animating, dragging, scanning or in selection
            // mode.
            if (!regionState.zoomAnimating && !regionState.edgeAnimating && !regionState.handles.dragging && !scanning && !selecting) {
                RegionStyle style3 = regionStyle;
                RegionState state = regionState;

                if (!style3.zooming && !style3.shrinking) {
                    RegionHandles handles = state.handles;
                    Rect rect3 = state.region;

                    // Drawing handles
                    handles.handlePoints[0] = new Point(rect3.left, rect3.top);
                    handles.handlePoints[1] = new Point(rect3.left, rect3.bottom);
                    handles.handlePoints[2] = new Point(rect3.right, rect3.top);
                    handles.handlePoints[3] = new Point(rect3.right, rect3.bottom);
                    handles.handlePoints[6] = new Point(rect3.left, rect3.centerY());
                    handles.handlePoints[5] = new Point(rect3.centerX(), rect3.top);
                    handles.handlePoints[7] = new Point(rect3.right, rect3.centerY());
                    handles.handlePoints[4] = new Point(rect3.centerX(), rect3.bottom);
                    handles.dirty = true;

                    // Each handle is a filled circle, a border ring of the same radius on top,
                    // then a filled inner circle of innerRadius.
                    for (Point point : handles.handlePoints) {
                        canvas.drawCircle(point.x, point.y, RegionHandles.handleRadius, style3.handlePaint);
                        canvas.drawCircle(point.x, point.y, RegionHandles.handleRadius, style3.handleBorderPaint);
                        canvas.drawCircle(point.x, point.y, RegionStyle.innerRadius, style3.handlePaint);
                    }
                }
            }
        }

        // The selection overlay depends on the last capture result held in AppContext; with none,
        // only the region layers above are painted.
        CaptureResult captureResult = AppContext.getInstance().lastResult;

        if (selecting && overlayDrawer != null && captureResult != null) {
            RegionState state = regionState;
            Rect cropRect = captureResult.cropRect;

                int w = getWidth();
                int h = getHeight();

                // A missing region is replaced by the full view so the ratios below can be
                // computed.
                if (state.region == null) {
                    state.region = new Rect(0, 0, w, h);
                }

                // Ratios of region size to crop size. Example: region 540x960 over crop 1080x1920
                // gives {0.5, 0.5}.
                float wr = (float) state.region.width() / (float) cropRect.width();
                float hr = (float) state.region.height() / (float) cropRect.height();

                float[] ratios = { wr, hr };

                // Draw mode priority is zooming in, then restoring, then normal; a pressed rect is
                // painted on top of whichever mode ran.
                if (!scanning) {
                    if (overlayDrawer.zoomingIn) {
                        overlayDrawer.drawZoomed(canvas, regionState.region, ratios);
                    } else if (overlayDrawer.restoring) {
                        overlayDrawer.drawRestoring(canvas, regionState.region, ratios);
                    } else {
                        overlayDrawer.drawNormal(canvas, regionState.region, ratios);
                    }

                    if (overlayDrawer.pressed) {
                        canvas.drawRect(overlayDrawer.pressedRect, overlayDrawer.pressedPaint);
                    }
                    drawn = true;
                } else if (scanAnimation != null) {
                    // Leading x of the sweep: the right bound for direction 1, the left bound for
                    // direction 0, otherwise 0.
                    int lw1 = 0;
                    if (scanAnimation.bounds != null) {
                        lw1 = scanAnimation.direction == 1 ? scanAnimation.bounds.right
                                : (scanAnimation.direction == 0 ? scanAnimation.bounds.left : 0);
                    }
                    overlayDrawer.drawScan(canvas, regionState.region, ratios,
                            scanAnimation.direction, lw1);
                    drawn = true;
                }

        }

        // This block is responsible for drawing the scanning animation.
        if (scanning && scanAnimation != null && scanAnimation.bounds != null) {
            if (scanAnimation.direction == 0) {
                ScanAnimation.drawableLeft.setBounds(scanAnimation.bounds.left, scanAnimation.bounds.top, scanAnimation.bounds.right, scanAnimation.bounds.bottom);
                ScanAnimation.drawableLeft.draw(canvas);
            } else if (scanAnimation.direction == 1) {
                ScanAnimation.drawableRight.setBounds(scanAnimation.bounds.left, scanAnimation.bounds.top, scanAnimation.bounds.right, scanAnimation.bounds.bottom);
                ScanAnimation.drawableRight.draw(canvas);
            } else if (scanAnimation.direction == 3) {
                ScanAnimation.drawableTop.setBounds(scanAnimation.bounds.left, scanAnimation.bounds.top, scanAnimation.bounds.right, scanAnimation.bounds.bottom);
                ScanAnimation.drawableTop.draw(canvas);
            } else {
                ScanAnimation.drawableBottom.setBounds(scanAnimation.bounds.left, scanAnimation.bounds.top, scanAnimation.bounds.right, scanAnimation.bounds.bottom);
                ScanAnimation.drawableBottom.draw(canvas);
            }
        }
    }

    private void initZoomRect() {
        // Creates the full-view zoom rectangle only when missing and never resets an existing one,
        // then asks the image view to redraw.
        if(zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        if (capturedImageView != null) capturedImageView.invalidate();
    }

    // boolean functions to test condition
    public final boolean isRegionSet() {
        return regionState != null && regionState.regionSet;
    }

    // animation
    public final void startScan() {
        // Needs both state and style; any running scan is stopped first so only one ScanAnimation
        // exists at a time.
        if (regionState != null) {
            if (regionStyle == null)
                return;
            stopScan();

            if (!regionState.regionSet) {
                // An uncommitted region is widened to the full view for the sweep, but regionSet
                // is forced back to false so the masks and outline stay off.
                regionState.setBounds(0, 0, getWidth(), getHeight());
                regionState.regionSet = false;
            }

            scanAnimation = new ScanAnimation(this, regionState.region);
            scanning = true;
            regionStyle.startAnimation();
        }
    }

    public final void stopScan() {
        // Acts only when an animation exists and the flag is still set; after onScanStop has
        // cleared the flag this leaves scanAnimation in place.
        if (scanAnimation != null && scanning) {
            scanAnimation.cancel();
            scanAnimation = null;
            scanning = false;
            invalidate();
        }
    }


    /**
     * Moves the zoom rectangle horizontally so that its left edge lies the given
     * number of pixels from the saved left edge, keeping it inside the view.
     * @param pixels The offset from the saved left edge
     */
    @Override
    public final void nudgeLeft(int pixels) {
        // isAtLeftLimit is also true for a null zoomRect, and a rect already touching the left
        // edge makes this return whatever the sign of pixels.
        if(isAtLeftLimit()) {
            return;
        }
        if (prevZoomRect == null)
            return;

        if(zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // The width from the snapshot is kept. Example: snapshot (200,0,700,...) in a 1000-wide
        // view: pixels -300 gives left -100, pinned to (0..500); pixels 400 gives 600..1100,
        // pinned to (500..1000).
        zoomRect.left = prevZoomRect.left + pixels;

        if(zoomRect.left < 0) {
            zoomRect.left = 0;
            zoomRect.right = prevZoomRect.width();
        } else {
            zoomRect.right = zoomRect.left + prevZoomRect.width();

            if (zoomRect.right > getWidth()) {
                zoomRect.right = getWidth();
                zoomRect.left = getWidth() - prevZoomRect.width();
            }
        }
        if (capturedImageView != null) capturedImageView.invalidate();
    }

    /**
     * Moves the zoom rectangle horizontally so that its right edge lies the given
     * number of pixels from the saved right edge, keeping it inside the view.
     * @param pixels The offset from the saved right edge
     */
    @Override
    public final void nudgeRight(int pixels) {
        if(isAtRightLimit()) {
            return;
        }
        if (prevZoomRect == null)
            return;

        if(zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // Example: snapshot right 700, width 500, view 1000: pixels 200 gives 400..900; pixels 400
        // gives 1100, pinned to 500..1000.
        zoomRect.right = prevZoomRect.right + pixels;

        if(zoomRect.right > getWidth()) {
            zoomRect.right = getWidth();
            zoomRect.left = getWidth() - prevZoomRect.width();
        } else {
            zoomRect.left = zoomRect.right - prevZoomRect.width();

            if (zoomRect.left < 0) {
                zoomRect.left = 0;
                zoomRect.right = prevZoomRect.width();
            }
        }

        if (capturedImageView != null) capturedImageView.invalidate();
    }

    /**
     * Moves the zoom rectangle vertically so that its top edge lies the given
     * number of pixels from the saved top edge, keeping it inside the view.
     * @param pixels The offset from the saved top edge
     */
    @Override
    public final void nudgeTop(int pixels) {
        if(isAtTopLimit()) {
            return;
        }
        if (prevZoomRect == null)
            return;

        if(zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // Same clamping as nudgeLeft on the vertical axis, with the snapshot height kept.
        zoomRect.top = prevZoomRect.top + pixels;

        if(zoomRect.top < 0) {
            zoomRect.top = 0;
            zoomRect.bottom = prevZoomRect.height();
        } else {
            zoomRect.bottom = zoomRect.top + prevZoomRect.height();

            if (zoomRect.bottom > getHeight()) {
                zoomRect.bottom = getHeight();
                zoomRect.top = getHeight() - prevZoomRect.height();
            }
        }

        if (capturedImageView != null) capturedImageView.invalidate();
    }

    /**
     * Moves the zoom rectangle vertically so that its bottom edge lies the given
     * number of pixels from the saved bottom edge, keeping it inside the view.
     *
     * @param pixels The offset from the saved bottom edge
     */
    @Override
    public final void nudgeBottom(int pixels) {
        // Returns early when the rect already touches the bottom or is null, whatever the sign of
        // pixels.
        if(isAtBottomLimit()) {
            return;
        }
        // Check if the previous zoom state is initialized
        if (prevZoomRect == null) {
            return;
        }

        // Initialize the current zoom rectangle if it is not already done
        if(zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // Calculate the new bottom edge position
        zoomRect.bottom = prevZoomRect.bottom + pixels;

        // If the new bottom edge exceeds the view height, adjust the top and bottom edges
        if (zoomRect.bottom > getHeight()) {
            zoomRect.bottom = getHeight();
            zoomRect.top = getHeight() - prevZoomRect.height();
        }
        else {
            // If not, calculate the top edge position based on the new bottom edge
            zoomRect.top = zoomRect.bottom - prevZoomRect.height();

            // If the top edge is above the top of the view, pin the rectangle to the top
            if (zoomRect.top < 0) {
                zoomRect.top = 0;
                zoomRect.bottom = prevZoomRect.height();
            }
        }

        // Repaint the view
        if (capturedImageView != null) capturedImageView.invalidate();
    }

    /**
     * Returns to the idle state: leaves selection, releases and drops the drawer so the next
     * startSelection rebuilds it at the current size, frees the captured bitmap, clears a
     * committed region, restores the default dim paint, stops scanning and shows the full view.
     */
    public final void reset() {
        // Reset the state to indicate that no selection is currently in progress
        selecting = false;
        drawn = false;

        // If the overlay drawer exists, reset its properties
        if (overlayDrawer != null) {
            overlayDrawer.selectionRect = null;
            overlayDrawer.anchorRect = null;
            overlayDrawer.dragRect = null;
            overlayDrawer.restoring = false;
            overlayDrawer.zoomingIn = false;
            overlayDrawer.pressedRect = null;

            // Reset the cached elements
            overlayDrawer.releaseCache();
            overlayDrawer.releaseDrawables();

            // Clear the reference to the overlay drawer object
            overlayDrawer = null;
        }

        // If the captured image view exists, clear the captured image
        if (capturedImageView != null) {
            // Frees the captured bitmap through ImageUtils.recycle.
            ImageUtils.recycle(capturedImageView.capturedBitmap);
        }

        // If the region state exists, reset its properties
        if (regionState != null) {
            regionState.captured = false; // Mark that no image has been captured
            if (regionState.regionSet) {
                // clearSelection runs only for a committed region, so onRegionCleared is not sent
                // when nothing was set.
                clearSelection();
                regionState.pendingRegion = null;
            }
            regionState.selectEnabled = true;
        }

        if (regionStyle != null) {
            // dimPaint can be swapped elsewhere; reset always puts the default paint back.
            regionStyle.dimPaint = regionStyle.defaultDimPaint;
        }
        // Stop any ongoing scans
        stopScan();

        // Reset the zoom rectangle to full view
        fillFullRect(zoomRect);

        // Refresh the view and initialize the zoom rectangle
        invalidate();
        initZoomRect();
    }

    public final void clearSelection() {
        // Always notifies onRegionCleared and redraws, even when no region was set.
        if (regionState != null) regionState.clear();
        if (regionListener != null) regionListener.onRegionCleared();
        invalidate();
    }

    /**
     * Zooms out of the captured image when the region comes close to one of the
     * given edges of the view.
     *
     * @param left   Whether the left edge is concerned
     * @param top    Whether the top edge is concerned
     * @param right  Whether the right edge is concerned
     * @param bottom Whether the bottom edge is concerned
     */
    @Override
    public final void adjustEdges(boolean left, boolean top, boolean right, boolean bottom) {
        // Nothing to do while zooming or when the zoom rectangle already covers the view
        if (regionStyle == null || regionState == null || zoomRect == null || regionStyle.zooming
                || fullRect(zoomRect)) {
            return;
        }

        // Edges already at the view's limit cannot be extended
            left = left && !isAtLeftLimit();
            // An edge whose side of zoomRect already touches the view boundary is dropped from the
            // request.
            right = right && !isAtRightLimit();
            top = top && !isAtTopLimit();
            bottom = bottom && !isAtBottomLimit();

        int w = getWidth();
        int h = getHeight();

        // Define scale factors for the given edges
        float hScale = 1f;
        // A factor of 1.6 is chosen per axis when the region lies within edgeThreshold of a
        // requested edge; left wins over right and top over bottom, and they only decide the
        // direction of growth below.
        float vScale = 1f;

        // Calculate the scaling factors based on the region's distance to the edges
        if (left && regionState.region.left < edgeThreshold) {
            hScale = 1.6f;
        } else if (right && (w - regionState.region.right) < edgeThreshold) {
            hScale = 1.6f;
        }

        if (top && regionState.region.top < edgeThreshold) {
            vScale = 1.6f;
        } else if (bottom && (h - regionState.region.bottom) < edgeThreshold) {
            vScale = 1.6f;
        }

        boolean isFrom = false;
        Rect to = new Rect();

        // Set a flag if any of the scale factors are greater than 1, indicating a change in dimensions
        if (hScale > 1 || vScale > 1) {
            // When the horizontal factor is at least the vertical one, both sides grow by hScale:
            // height centred, width growing toward the triggering edge. Example: view 1000x2000,
            // zoomRect (300,500,800,1500), left: height 1600 gives 200..1800, width 800 ending at
            // 800 gives (0,200,800,1800).
            if (hScale >= vScale) {
                isFrom = true;

                int newHeight = (int) (zoomRect.height() * hScale);
                // Limit to the maximum height of the view
                if (newHeight >= h) {
                    fillFullRect(to);
                } else {
                    int paddingVer = (newHeight - zoomRect.height()) / 2;

                    // Apply vertical scaling
                    to.top = zoomRect.top - paddingVer;
                    if (to.top < 0) {
                        to.top = 0;
                        to.bottom = newHeight;
                    } else {
                        to.bottom = zoomRect.bottom + paddingVer;

                        if (to.bottom > h) {
                            to.bottom = h;
                            to.top = to.bottom - newHeight;
                        }
                    }

                    int newWidth = (int) (zoomRect.width() * hScale);

                    // Apply horizontal scaling
                    if (left) {
                        to.right = zoomRect.right;
                        to.left = zoomRect.right - newWidth;

                        if (to.left < 0) {
                            to.left = 0;
                            to.right = newWidth;
                        }
                    } else {
                        to.left = zoomRect.left;
                        to.right = zoomRect.left + newWidth;

                        if (to.right > w) {
                            to.right = w;
                            to.left = to.right - newWidth;
                        }
                    }
                }
            } else if (hScale < vScale) {
                isFrom = true;

                // Mirror case for a vertical trigger: width centred, height growing toward the top
                // edge when top is requested, otherwise downward; a grown width of at least the
                // view width means the full view.
                int newWidth = (int) (zoomRect.width() * vScale);
              // Limit to the maximum width of the view
                if (newWidth >= w) {
                    fillFullRect(to);
                } else {
                    int paddingHor = (newWidth - zoomRect.width()) / 2;

                    // Apply horizontal scaling
                    to.left = zoomRect.left - paddingHor;
                    if (to.left < 0) {
                        to.left = 0;
                        to.right = newWidth;
                    } else {
                        to.right = zoomRect.right + paddingHor;

                        if (to.right > w) {
                            to.right = w;
                            to.left = to.right - newWidth;
                        }
                    }

                    int newHeight = (int) (zoomRect.height() * vScale);

                    // Apply vertical scaling
                    if (top) {
                        to.bottom = zoomRect.bottom;
                        to.top = zoomRect.bottom - newHeight;

                        if (to.top < 0) {
                            to.top = 0;
                            to.bottom = newHeight;
                        }
                    } else {
                        to.top = zoomRect.top;
                        int t = (int) (zoomRect.height() * vScale);
                        to.bottom = zoomRect.top + t;

                        if (to.bottom > h) {
                            to.bottom = h;
                            to.top = to.bottom - newHeight;
                        }
                    }
                }
            }
        }

        // If needed, animate and update the rectangle
        if (isFrom) {
            // Handles are cleared before the animation starts.
            regionState.handles.clear();
            regionStyle.animateZoom(zoomRect, to, regionState.region);
        }
    }


    @Override
    public final void autoZoomIn() {
        // Does nothing when already zoomed below 40% of the view width, when the region fills at
        // least 60% of the view on both axes, when no side has room for the padding, or when the
        // new zoom would shrink the width by less than 10%.
        if (regionState == null || regionStyle == null) {
            return;
        }

        if (zoomRect != null) {
            int prevW = zoomRect.width();
            float widthRatio = (float) prevW / (float) getWidth();
            if (widthRatio < 0.4f) return;
        }

        int regionW = regionState.region.width();
        int regionH = regionState.region.height();
        float wRatio = (float) regionW / (float) getWidth();
        float hRatio = (float) regionH / (float) getHeight();

        // If the region's width and height ratios are already large enough, no need to auto-zoom
        if (wRatio >= 0.6f && hRatio >= 0.6f) {
            return;
        }

        // Check if auto-zoom is possible
        if (!canZoomIn()) {
            return; // Region is at the edges, no auto-zoom possible
        }

        // Automatically zoom in to the region
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }

        // getZoomInRect gives the padded target in view coordinates, and computeZoomRect combines
        // it with the current zoomRect before comparing widths.
        Rect region = getZoomInRect();
        if (region != null) {
            Rect from = RegionMath.computeZoomRect(region, zoomRect, getWidth(), getHeight());
            float newWidthRatio = (float) from.width() / (float) zoomRect.width();

            if (newWidthRatio <= 0.9f) {
                regionStyle.animateZoom(zoomRect, from, regionState.region);
            }
        }
    }

    @Nullable
    private Rect getZoomInRect() {
        if (regionState == null || regionStyle == null) {
            return null;
        }

        Rect region = regionState.region;
        int w = getWidth();
        int h = getHeight();
        float wRatio = (float) region.width() / (float) getWidth();
        float hRatio = (float) region.height() / (float) getHeight();

        Rect to = new Rect();
        if (wRatio < hRatio) {
            // Zoom based on the height of the selection
            int top = region.top - verticalPadding;
            int bottom = region.bottom + verticalPadding;

            if (top >= 0) {
                if (bottom <= h) {
                    to.top = top;
                    to.bottom = bottom;
                } else {
                    to.bottom = h;
                    // Overflow past the far edge shifts the padded span back by the same amount,
                    // keeping its length.
                    top = top - (bottom - h);
                    to.top = top;
                }
            } else {
                to.top = 0;
                // A negative start is pinned to 0 and the span keeps its full padded length, so
                // the end moves out by the overshoot.
                to.bottom = bottom - top;
            }

            float percent = (float) (to.bottom - to.top) / (float) h;
            float width = percent * w;
            int center = region.centerX();
            int left = center - (int) width / 2;

            int right = left + (int) width;

            if (left < 0) {
                to.left = 0;
                to.right = (int) width;
            } else if (right > w) {
                to.right = w;
                to.left = w - (int) width;
            } else {
                to.left = left;
                to.right = right;
            }
        } else {
            // Zoom based on the width of the selection
            int left = region.left - horizontalPadding;
            int right = region.right + horizontalPadding;

            if (left >= 0) {
                if (right <= w) {
                    to.left = left;
                    to.right = right;
                } else {
                    to.right = w;
                    left = left - (right - w);
                    to.left = left;
                }
            } else {
                to.left = 0;
                to.right = right - left;
            }

            float percent = (float) (to.right - to.left) / (float) w;
            float height = percent * h;
            int center = region.centerY();
            int top = center - (int) height / 2; // Calculating top to center the region vertically
            int bottom = top + (int) height;


            if (top < 0) {
                to.top = 0;
                to.bottom = (int) height;
            } else if (bottom > h) {
                to.bottom = h;
                to.top = h - (int) height;
            } else {
                to.top = top;
                to.bottom = bottom;
            }
        }
        return to;
    }


    /**
     * True when the padded region still has room on at least one vertical side and on at least one
     * horizontal side.
     */
    private boolean canZoomIn() {
        if (regionState == null || regionStyle == null) {
            return false;
        }

        Rect region = regionState.region;
        return (region.top - verticalPadding > 0 || region.bottom + verticalPadding < getHeight()) &&
                (region.left - horizontalPadding > 0 || region.right + horizontalPadding < getWidth());
    }



    /**
     * A null zoomRect counts as at the limit, so the nudge and extend methods do nothing before it
     * exists.
     */
    private boolean isAtLeftLimit() {
        return zoomRect == null || zoomRect.left <= 0;
    }

    private boolean isAtRightLimit() {
        return zoomRect == null || zoomRect.right >= getWidth();
    }

    private boolean isAtTopLimit() {
        return zoomRect == null || zoomRect.top <= 0;
    }

    private boolean isAtBottomLimit() {
        return zoomRect == null || zoomRect.bottom >= getHeight();
    }


    @Override
    public final void fillFullRect(Rect to) {
        if (to != null) {
            to.left = 0;
            to.top = 0;
            to.right = getWidth();
            to.bottom = getHeight();
        }
    }

    /**
     * Needs an exact match with the current view size; null is never full.
     */
    public final boolean fullRect(Rect rect) {
        if (rect == null) return false;
        return (rect.left == 0 && rect.right == getWidth() && rect.top == 0 && rect.bottom == getHeight());
    }

    // ======================== Accessor Methods for Other Classes ========================

    @Override public int getCanvasWidth() { return getWidth(); }
    @Override public int getCanvasHeight() { return getHeight(); }

    @Override public final void invalidateViews() { invalidate(); }

    /**
     * Stores the region, redraws and makes sure a zoom rectangle exists.
     */
    @Override public final void onRegionUpdated(Rect region) {
        if (regionState != null) regionState.setRegion(region);
        invalidate();
        initZoomRect();
    }

    /**
     * Keeps the passed Rect object itself as zoomRect, so later edits here also change the
     * caller's object. Outside selection the listener gets onRegionAdjusting then a full or
     * partial signal; during selection the drawer switches to restoring.
     */
    @Override public final void onZoomChanged(Rect zoomRect, Rect region) {
        this.zoomRect = zoomRect;
        if (regionState != null) regionState.setRegion(region);
        invalidate();
        initZoomRect();
        if (!selecting) {
            if (regionListener != null) {
                regionListener.onRegionAdjusting();
                if (fullRect(this.zoomRect)) {
                    regionListener.onFullRegion();
                } else {
                    regionListener.onPartialRegion();
                }
            }
        } else if (overlayDrawer != null) {
            overlayDrawer.restoring = true;
            if (regionListener != null) regionListener.onRegionSelectStart();
        }
    }

    @Override public final void onRegionDragged(Rect region) {
        if (regionState != null) regionState.setRegion(region);
        invalidate();
        if (regionListener != null) regionListener.onRegionAdjusting();
    }

    @Override public Context getViewContext() { return getContext(); }

    /**
     * An empty block list is ignored and not passed to the result listener.
     */
    @Override public final void onTextBlocksDetected(List<TextBlock> blocks, int w, int h) {
        if (blocks.size() > 0) {
            invalidate();
            if (resultListener != null) {
                resultListener.onResults(blocks, w, h);
            }
        }
    }

    @Override public final void notifyScanDone() {
        if (resultListener != null) {
            resultListener.onScanFinished();
        }
    }

    @Override public final void onRegionCommitted(@Nullable Rect rect) {
        invalidate();
        if (regionListener != null) {
            regionListener.onZoomSet(rect);
        }
    }

    /**
     * Snapshot of zoomRect taken by saveZoomState and the reference for every nudge; while null
     * all nudges return early.
     */
    @Nullable private Rect prevZoomRect;
    /**
     * Region position and size as fractions of zoomRect: left offset, top offset, width, height.
     */
    float[] zoomRatios;

    @Override public final void saveZoomState() {
        if (regionState == null) return;
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        // Copied so later changes to zoomRect leave the snapshot intact.
        prevZoomRect = new Rect(zoomRect);

        Rect rect = RegionMath.computeZoomRect(regionState.region, zoomRect, getWidth(), getHeight());
        zoomRatios = new float[4];
        // Example: zoomRect (0,0,1000,2000) and computed rect (100,200,600,1200) give {0.1, 0.1,
        // 0.5, 0.5}.
        zoomRatios[0] = (float) (rect.left - zoomRect.left) / (float) zoomRect.width();
        zoomRatios[1] = (float) (rect.top - zoomRect.top) / (float) zoomRect.height();
        zoomRatios[2] = (float) (rect.width()) / (float) zoomRect.width();
        zoomRatios[3] = (float) (rect.height()) / (float) zoomRect.height();
    }

    /**
     * Refreshes only the horizontal edges of the snapshot, so a later horizontal nudge starts from
     * the current position; needs an earlier saveZoomState.
     */
    @Override public final void saveHorizontal() {
        if (prevZoomRect == null) return;
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        prevZoomRect.left = zoomRect.left;
        prevZoomRect.right = zoomRect.right;
    }

    /**
     * Vertical counterpart of saveHorizontal.
     */
    @Override public final void saveVertical() {
        if (prevZoomRect == null) return;
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        prevZoomRect.top = zoomRect.top;
        prevZoomRect.bottom = zoomRect.bottom;
    }

        /**
         * Slides zoomRect 5 px left at constant width (stopping at 0) and moves the region's right
         * edge by 5 px scaled by view width over zoom width. The compound assignment truncates:
         * view 1000, zoom width 600 gives 8.33, so right grows by 8.
         */
        @Override public final void extendLeft() {
            if (regionState != null && !isAtLeftLimit()) {
                if (zoomRect == null) {
                    zoomRect = new Rect(0, 0, getWidth(), getHeight());
                }
                int rw = zoomRect.width();
                zoomRect.left -= 5;
                if (zoomRect.left < 0) {
                    zoomRect.left = 0;
                }
                zoomRect.right = zoomRect.left + rw;

                float hs = (float) getWidth() / (float) rw;
                regionState.region.right += hs * 5f;

                // Once the region reaches the right edge, a zoom-out is requested on the left and
                // the handles flash; the region is then committed, which notifies the listener
                // unless selecting.
                if (regionState.region.right >= getWidth()) {
                    adjustEdges(true, false, false, false);
                    regionState.handles.flash();
                }
                commitRegion();
                if (capturedImageView != null) {
                    capturedImageView.invalidate();
                }
            }
        }

        /**
         * Mirror of extendLeft: zoomRect slides 5 px right and the region's left edge moves left
         * by the scaled amount, asking for a zoom-out on the right once it reaches 0.
         */
        @Override public final void extendRight() {
            if (regionState != null && !isAtRightLimit()) {
                if (zoomRect == null) {
                    zoomRect = new Rect(0, 0, getWidth(), getHeight());
                }
                int rw = zoomRect.width();
                zoomRect.right += 5;

                if (zoomRect.right > getWidth()) {
                    zoomRect.right = getWidth();
                }
                zoomRect.left = zoomRect.right - rw;

                float hs = (float) getWidth() / (float) rw;
                regionState.region.left -= hs * 5f;
                if (regionState.region.left <= 0) {
                    adjustEdges(false, false, true, false);
                    regionState.handles.flash();
                }

                commitRegion();
                if (capturedImageView != null) {
                    capturedImageView.invalidate();
                }
            }
        }

        /**
         * Vertical form of extendLeft: zoomRect slides 5 px up and the region's bottom grows by 5
         * scaled by view height over zoom height.
         */
        @Override public final void extendTop() {
            if (regionState != null && !isAtTopLimit()) {
                if (zoomRect == null) {
                    zoomRect = new Rect(0, 0, getWidth(), getHeight());
                }
                int rh = zoomRect.height();
                zoomRect.top -= 5;

                if (zoomRect.top < 0) {
                    zoomRect.top = 0;
                }
                zoomRect.bottom = zoomRect.top + rh;

                float vs = (float) getHeight() / (float) rh;
                regionState.region.bottom += vs * 5f;
                if (regionState.region.bottom >= getHeight()) {
                    adjustEdges(false, true, false, false);
                    regionState.handles.flash();
                }
                commitRegion();
                if (capturedImageView != null) {
                    capturedImageView.invalidate();
                }
            }
        }

        /**
         * Vertical form of extendRight: zoomRect slides 5 px down and the region's top moves up,
         * asking for a zoom-out on the bottom once it reaches 0.
         */
        @Override public final void extendBottom() {
            if (regionState != null && !isAtBottomLimit()) {
                if (zoomRect == null) {
                    zoomRect = new Rect(0, 0, getWidth(), getHeight());
                }
                int rh = zoomRect.height();
                zoomRect.bottom += 5;
                if (zoomRect.bottom > getHeight()) {
                    zoomRect.bottom = getHeight();
                }
                zoomRect.top = zoomRect.bottom - rh;

                float vs = (float) getHeight() / (float) rh;
                regionState.region.top -= vs * 5f;

                if (regionState.region.top <= 0) {
                    adjustEdges(false, false, false, true);
                    regionState.handles.flash();
                }
                commitRegion();
                if (capturedImageView != null) {
                    capturedImageView.invalidate();
                }
            }
        }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        // baseWidth is recorded only on the first size change while it is still 0.
        if (regionState != null && regionState.baseWidth == 0) {
            regionState.baseWidth = width;
        }
        // Resets an existing zoom rectangle to the new full view; a null one stays null.
        fillFullRect(zoomRect);
        horizontalPadding = (int) (width * 0.1f);
        verticalPadding = (int) (height * 0.1f);
        boolean isTablet = CameraActivity.isTablet();
        // Phone example 1080x1920: left 216, right 864, top 384, bottom 1920 - 537 = 1383. Tablets
        // use a 1.5x inset on the right and a symmetric bottom: 1600x2560 gives 320, 1120, 512,
        // 2048.
        guideRect.left = (int) (width * 0.2f);
        if (isTablet) guideRect.right = width - (int) (guideRect.left * 1.5f);
        else guideRect.right = width - guideRect.left;
        guideRect.top = (int) (height * 0.2f);
        if (isTablet) guideRect.bottom = height - guideRect.top;
        else guideRect.bottom = height - (int) (guideRect.top * 1.4f);
    }

}
