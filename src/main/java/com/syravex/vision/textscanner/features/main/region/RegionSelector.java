/*
 * A custom Android view keeps a rectangular selection region in settings.editRegion and draws it
 * over an image. It dims everything outside the region, strokes the region's border, draws eight
 * drag handles, and renders recognized text outlines scaled from the result's region into the
 * selection. zoomRect marks the part of the view that is shown magnified. The auto-scroll and
 * setZoom methods pan zoomRect and redraw capturedImageView, while expandZoomRect and autoZoomIn
 * pass a target rect to animator.animateTo. The setZoom methods need updateNormalizedRect to have
 * created baseZoomRect first. The boolean scanning, together with regionOverlay, switches drawing
 * to scan mode.
 */
package com.syravex.vision.textscanner.features.main.region;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CornerHandle;
import unnamed.RegionAnimator;
import unnamed.DeviceUtils;
import unnamed.DimensUtils;
import unnamed.GestureCallbacks;
import unnamed.LayerState;
import unnamed.RecognitionResult;
import unnamed.RectUtils;
import unnamed.RegionCallback;
import unnamed.RegionHost;
import unnamed.RegionProvider;
import unnamed.RegionSelectorHandle;
import unnamed.RegionSelectorListener;
import unnamed.RegionSettings;
import unnamed.ResultInteractionListener;
import unnamed.Selectable;
import unnamed.SizeAware;

/**
 * A view that draws a dimmed selection region with drag handles, a zoom window and recognized text
 * paths. The region lives in settings, which also receives this view's touches.
 */
public class RegionSelector extends View implements RegionHost,
        RegionSelectorListener, Selectable, RegionProvider,
        SizeAware {
    /**
     * onSizeChanged returns early while this is null, so margins, padding and fullRect stay unset
     * until it is assigned. It is also passed to the tablet check.
     */
    public Activity activity;
    public ResultInteractionListener resultListener;
    /**
     * Gets the region bounds through setBounds after each change while no recognition result is
     * shown. exitEditMode calls its onCancel.
     */
    public GestureCallbacks changeListener;
    /**
     * Told when the scan over a shown result has finished.
     */
    public RegionCallback helperListener;
    /**
     * While this is non-null, onDraw scales pathLayer's points from this result's region into the
     * edit region, and region changes are no longer reported to changeListener.
     */
    public RecognitionResult sourceImage;
    /**
     * Holds the outline paths, their paint, a cache bitmap with its canvas, and the hidden,
     * selected and caching flags. onDraw reads it only while sourceImage is also set.
     */
    public LayerState pathLayer;
    /**
     * Invalidated after every change to zoomRect so it redraws with the new crop.
     */
    public RegionCapturedImageView capturedImageView;
    public final RegionAnimator animator;
    /**
     * The magnified part of the view, in view pixels. Null means no zoom. Most pan methods create
     * it as the full view when it is missing, while isAtRight and isAtBottom treat null as already
     * at the edge.
     */
    public Rect zoomRect;
    /**
     * Snapshot of zoomRect taken by updateNormalizedRect. The setZoom methods offset from its
     * edges and keep its width and height, and they do nothing while it is null.
     */
    public Rect baseZoomRect;
    /**
     * Set in onSizeChanged to an inner rect whose left and top lie at 20% of the width and height.
     * Its right and bottom depend on whether the device is a tablet.
     */
    public final Rect padding = new Rect(0, 0, 0, 0);
    /**
     * The whole view, (0,0,width,height), kept up to date by onSizeChanged.
     */
    public final Rect fullRect = new Rect();
    /**
     * Owns editRegion, savedRegion, the editing flag and the corner handle. It is also this view's
     * touch listener.
     */
    public final RegionSettings settings;

    /**
     * Set in onSizeChanged to 10% of the width. getZoomInRect and autoZoomIn use it as a
     * horizontal margin around the region.
     */
    public int marginX = 0;
    public int marginY = 0;
    /**
     * True from startScanAnimation until stopScanAnimation. While it is set, handles are hidden
     * and onDraw draws the outlines through the overlay's moving border.
     */
    public boolean scanning;
    /**
     * Set after any frame that drew the path layer. Nothing here clears it.
     */
    public boolean hasDrawn = false;
    /**
     * The region's position and size as fractions of zoomRect, stored as left, top, width, height.
     * updateNormalizedRect fills it.
     */
    public float[] normalizedRect;

    /**
     * 40dp in pixels. expandZoomRect uses it as the distance from a view edge at which the region
     * triggers zooming out.
     */
    public final int touchSlop;

    public RegionSelector(Context context) {
        this(context, null);
    }

    public RegionSelector(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here, so every instance gets the same settings, touch
     * listener and paint colors.
     */
    public RegionSelector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // settings must exist before it is registered as the touch listener on the next line.
        settings = new RegionSettings(this);
        setOnTouchListener(settings);
        int colorFill, colorHighlight, colorStroke;
        // Resources.getColor(int) is deprecated from API 23, so newer devices resolve colors
        // through ContextCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorFill = ContextCompat.getColor(getContext() , R.color.Transparent30);
            colorHighlight = ContextCompat.getColor(getContext(), R.color.Transparent10);
            colorStroke = ContextCompat.getColor(getContext(), R.color.colorAccent);
        }
        else {
            colorFill = getResources().getColor(R.color.Transparent30);
            colorHighlight = getResources().getColor(R.color.Transparent10);
            colorStroke = getResources().getColor(R.color.colorAccent);
        }
        // Created before the paint colors are set, because the colors go into the animator's own
        // paints, which onDraw then uses.
        animator = new RegionAnimator (
                getContext(),
                this
        );
        // A white with alpha 160 of 255. dimPaint uses it to fill the handle circles.
        int colorDimmed = Color.argb(160, 255, 255, 255);
        animator.fillPaint.setColor(colorFill);
        animator.highlightPaint.setColor(colorHighlight);
        animator.strokePaint.setColor(colorStroke);
        animator.dimPaint.setColor(colorDimmed);
        animator.borderPaint.setColor(colorStroke);
        touchSlop = (int) DimensUtils.dpToPx(40, getContext());
    }

    /**
     * Example on a phone with w=1000 and h=2000: margins are 100 and 200, padding.left=200,
     * padding.right=800, padding.top=400, and padding.bottom=2000-560=1440. On a tablet the same
     * size gives a right of 1000-300=700 and a bottom of 1600.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (activity == null) {
            return;
        }
        // fullWidth is recorded only once, from the first size the view gets. Later size changes
        // leave it as it is.
        if (settings.fullWidth == 0) {
            settings.fullWidth = w;
        }
        fullRect.set(0, 0, w, h);
        // Resets an existing zoom to the new full view. A null zoomRect stays null.
        fillRect(zoomRect);
        marginX = (int)(0.1f * w);
        marginY = (int)(0.1f * h);
        boolean isTablet = DeviceUtils.isTablet(activity);
        padding.left = (int)(0.2f * w);
        if (isTablet) {
            padding.right = w - (int)(padding.left * 1.5f);
        } else {
            padding.right = w - padding.left;
        }
        padding.top = (int)(0.2f * h);
        if (isTablet) {
            padding.bottom = h - padding.top;
        } else {
            padding.bottom = h - (int) (padding.top * 1.4f);
        }
    }

    /**
     * Zooms out when the edit region lies within touchSlop of a view edge on a side that may grow.
     * scaleX and scaleY stand for the left and top sides here. Sides where zoomRect already
     * touches the view edge are excluded. Both axes grow by the same factor of 1.6, which keeps
     * the aspect ratio, and the result is animated rather than set directly.
     */
    public final void expandZoomRect(boolean scaleX, boolean scaleY,
                                boolean scaleRight, boolean scaleBottom) {
        if (zoomRect == null || animator.animating) {
            return;
        }
        // Already showing the whole view, so there is nothing left to zoom out to.
        if (isFullRegion(zoomRect)) {
            return;
        }
        int zoomLeft, zoomRight, zoomTop, zoomBottom;
        boolean isLeft = zoomRect == null || zoomRect.left <= 0;
        boolean canScaleLeft = isLeft ? false : scaleX;
        boolean canScaleRight = isAtRight() ? false : scaleRight;
        boolean isTop = zoomRect == null || zoomRect.top <=0;
        boolean canScaleTop = isTop ? false : scaleY;
        boolean canScaleBottom = isAtBottom() ? false : scaleBottom;
        int canvasW = getWidth();
        int canvasH = getHeight();
        float rw = 1f;
        float rh = 1f;
        int threshold = touchSlop;
        // Example with touchSlop=120px: editRegion.left=50 is closer than 120 to the left edge, so
        // with canScaleLeft set, rw becomes 1.6.
        if (canScaleLeft && settings.editRegion.left < threshold
                || canScaleRight && canvasW - settings.editRegion.right < threshold) {
            rw = 1.6f;
        }
        if (canScaleTop && settings.editRegion.top < threshold
                || canScaleBottom && canvasH - settings.editRegion.bottom < threshold) {
            rh = 1.6f;
        }
        Rect scaledRect = new Rect();
        boolean scaled = false;
        if (rw > 1f || rh > 1f) {
            scaled = true;
            // When both axes trigger, rw equals rh and this branch wins. Height is centred on the
            // old rect and width is anchored on one side. Example with view 1000x2000 and zoomRect
            // (200,400,700,1400), growing left: height 1600 gives 100..1700, and width 800
            // anchored at right 700 gives -100, which shifts to 0..800.
            if (rw >= rh) {
                int newheight = (int)(zoomRect.height() * rw);
                // Growing would reach or pass the view height, so the target becomes the full
                // view.
                if (newheight >= canvasH) {
                    fillRect(scaledRect);
                } else {
                    int maxAddedHeight = newheight - zoomRect.height();
                    int topAdd = maxAddedHeight / 2;
                    zoomTop = zoomRect.top - topAdd;
                    zoomBottom = zoomRect.bottom + topAdd;
                    if (zoomTop < 0) {
                        zoomTop = 0;
                        zoomBottom = newheight;
                    } else if (zoomBottom > canvasH) {
                        zoomTop = canvasH - newheight;
                        zoomBottom = canvasH;
                    }
                    scaledRect.top = zoomTop;
                    scaledRect.bottom = zoomBottom;
                    int newwidth = (int) (zoomRect.width() * rw);
                    // Growing left keeps the right edge fixed. Otherwise the rect grows rightwards
                    // from its left edge and is shifted back if it passes the view width.
                    if (canScaleLeft) {
                        int endLeft = zoomRect.right;
                        int startLeft = zoomRect.right - newwidth;
                        zoomLeft = startLeft;
                        zoomRight = endLeft;
                        if (zoomLeft < 0) {
                            zoomLeft = 0;
                            zoomRight = newwidth;
                        }
                        scaledRect.left = zoomLeft;
                        scaledRect.right = zoomRight;
                    } else {
                        int startLeft = zoomRect.left;
                        int endLeft = zoomRect.left + newwidth;
                        zoomLeft = startLeft;
                        zoomRight = endLeft;
                        if (zoomRight > canvasW) {
                            zoomLeft = canvasW - newwidth;
                            zoomRight = canvasW;
                        }
                        scaledRect.left = zoomLeft;
                        scaledRect.right = zoomRight;
                    }
                }
            } else if (rw < rh) {
                // Mirror of the branch above. Width is centred and height is anchored at the
                // bottom when growing up, or at the top otherwise.
                int newwidth = (int) (zoomRect.width() * rh);
                if (newwidth >= canvasW) {
                    fillRect(scaledRect);
                } else {
                    int maxAddedWidth = newwidth - zoomRect.width();
                    int leftAdd = maxAddedWidth / 2;
                    zoomLeft = zoomRect.left - leftAdd;
                    zoomRight = zoomRect.right + leftAdd;
                    if (zoomLeft < 0) {
                        zoomLeft = 0;
                        zoomRight = newwidth;
                    } else if (zoomRight > canvasW) {
                        zoomLeft = canvasW - newwidth;
                        zoomRight = canvasW;
                    }
                    scaledRect.left = zoomLeft;
                    scaledRect.right = zoomRight;
                    int newHeight = (int)(zoomRect.height() * rh);
                    if (canScaleTop) {
                        zoomTop = zoomRect.bottom - newHeight;
                        zoomBottom = zoomRect.bottom;
                        if (zoomTop < 0) {
                            zoomTop = 0;
                            zoomBottom = newHeight;
                        }
                        scaledRect.top = zoomTop;
                        scaledRect.bottom = zoomBottom;
                    } else {
                        zoomTop = zoomRect.top;
                        zoomBottom = zoomRect.top + (int)(zoomRect.height() * rh);
                        if (zoomBottom > canvasH) {
                            zoomTop = canvasH - newHeight;
                            zoomBottom = canvasH;
                        }
                        scaledRect.top = zoomTop;
                        scaledRect.bottom = zoomBottom;
                    }
                }
            }
        }
        // The handle's visibility, touch point, selection and press state are cleared before the
        // animation starts from zoomRect towards scaledRect.
        if (scaled) {
            CornerHandle handle = settings.cornerHandle;
            handle.visible = false;
            handle.touchPoint = null;
            handle.selectedIndex = -1;
            handle.pressed = false;
            animator.animateTo(getCanvasWidth(), getCanvasHeight(),
                    zoomRect, scaledRect, settings.editRegion);
        }
    }

    // Scroll automatically
    public final void autoScrollLeft() {
        // shift the zoom rect 5px left and push the region's right edge accordingly
        if (zoomRect == null || zoomRect.left <= 0) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        int cropWidth = zoomRect.width();
        // The width is kept, so clamping the left edge at 0 also pins the right edge.
        zoomRect.left = zoomRect.left - 5;
        if (zoomRect.left < 0) {
            zoomRect.left = 0;
        }
        zoomRect.right = zoomRect.left + cropWidth;

        float currenTtoFullHRatio = (float) getWidth() / cropWidth;
        settings.editRegion.right = (int) (settings.editRegion.right + 5 * currenTtoFullHRatio);
        if (settings.editRegion.right >= getWidth()) {
            expandZoomRect(true, /*scaleY*/false, false, false);
            settings.cornerHandle.reset();
        }
        notifyRegionChanged();
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Vertical counterpart of autoScrollLeft. The region's bottom grows by 5 times height over
     * zoom height, and reaching the view bottom zooms out upwards.
     */
    public final void autoScrollUp() {
        // shift the zoom rect 5px up and push the region's bottom edge accordingly
        if (zoomRect == null || zoomRect.top <= 0) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        int cropHeight = zoomRect.height();
        zoomRect.top = zoomRect.top - 5;
        if (zoomRect.top < 0) {
            zoomRect.top = 0;
        }
        zoomRect.bottom = zoomRect.top + cropHeight;

        float currenTtoFullHRatio = (float) getHeight() / cropHeight;
        settings.editRegion.bottom = (int) (settings.editRegion.bottom + 5 * currenTtoFullHRatio);
        if (settings.editRegion.bottom >= getHeight()) {
            expandZoomRect(/*scaleX*/false, true, false, false);
            settings.cornerHandle.reset();
        }
        notifyRegionChanged();
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * isAtRight also returns true for a null zoomRect, so without a zoom this does nothing.
     * Otherwise the zoom moves right, the region's left edge shrinks by the scaled step, and
     * reaching 0 zooms out to the right.
     */
    public final void autoScrollRight() {
        // shift the zoom rect 5px right and push the region's left edge accordingly
        if (isAtRight()) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        int cropWidth = zoomRect.width();
        zoomRect.right = zoomRect.right + 5;
        if (zoomRect.right > getWidth()) {
            zoomRect.right = getWidth();
        }
        zoomRect.left = zoomRect.right - cropWidth;
        float currenTtoFullHRatio = (float) getWidth() / cropWidth;
        settings.editRegion.left = (int) (settings.editRegion.left - 5 * currenTtoFullHRatio);
        if (settings.editRegion.left <= 0) {
            expandZoomRect(false, /*scaleY*/false, true, false);
            settings.cornerHandle.reset();
        }
        notifyRegionChanged();
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Downward counterpart of autoScrollRight. The region's top shrinks, and reaching 0 zooms out
     * downwards.
     */
    public final void autoScrollDown() {
        // shift the zoom rect 5px down and push the region's top edge accordingly
        if (isAtBottom()) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        int cropHeight = zoomRect.height();
        zoomRect.bottom = zoomRect.bottom + 5;
        if (zoomRect.bottom > getHeight()) {
            zoomRect.bottom = getHeight();
        }
        zoomRect.top = zoomRect.bottom - cropHeight;
        float currenTtoFullHRatio = (float) getHeight() / cropHeight;
        settings.editRegion.top = (int) (settings.editRegion.top - 5 * currenTtoFullHRatio);
        if (settings.editRegion.top <= 0) {
            expandZoomRect(false, /*scaleY*/false, false, true);
            settings.cornerHandle.reset();
        }
        notifyRegionChanged();
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }


    // shift the zoom rect vertically by y relative to the base zoom rect
    public final void setZoomTop(int y) {
        // Does nothing without a zoom, or when the zoom already touches the top. Example with base
        // top 300, height 1000, view 2000 and y=-400: top becomes -100, which clamps to 0..1000.
        if (zoomRect == null || zoomRect.top <= 0) {
            return;
        }
        if (baseZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        zoomRect.top = baseZoomRect.top + y;
        if (zoomRect.top < 0) {
            zoomRect.top = 0;
            zoomRect.bottom = baseZoomRect.height();
        } else {
            zoomRect.bottom = baseZoomRect.height() + zoomRect.top;

            if (zoomRect.bottom > getHeight()) {
                zoomRect.bottom = getHeight();
                zoomRect.top = getHeight() - baseZoomRect.height();
            }
        }
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    // make sure a zoom rect exists and redraw the captured image
    public final void ensureZoomRect() {
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Copies the current horizontal extent into the base, so later setZoomLeft and setZoomRight
     * offsets count from here. Does nothing before updateNormalizedRect has made a base.
     */
    public final void syncHorizontalBase() {
        if (baseZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        baseZoomRect.left = zoomRect.left;
        baseZoomRect.right = zoomRect.right;
    }

    /**
     * Does nothing while the zoom touches the left edge or has no base. Example with base left
     * 200, width 500, view 1000 and x=450: 650..1150 exceeds the view, so it clamps to 500..1000.
     */
    public final void setZoomLeft(int x) {
        if (zoomRect == null || zoomRect.left <= 0) {
            return;
        }
        if (baseZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        zoomRect.left = baseZoomRect.left + x;
        if (zoomRect.left < 0) {
            zoomRect.left = 0;
            zoomRect.right = baseZoomRect.width();
        } else {
            zoomRect.right = baseZoomRect.width() + zoomRect.left;
            if (zoomRect.right > getWidth()) {
                zoomRect.right = getWidth();
                zoomRect.left = getWidth() - baseZoomRect.width();
            }
        }
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Anchored on the base's right edge. The width stays the base width, clamped to 0..view width.
     */
    public final void setZoomRight(int x) {
        if (isAtRight()) {
            return;
        }
        if (baseZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        zoomRect.right = baseZoomRect.right + x;
        if (zoomRect.right > getWidth()) {
            zoomRect.right = getWidth();
            zoomRect.left = getWidth() - baseZoomRect.width();
        } else {
            zoomRect.left = zoomRect.right - baseZoomRect.width();
            if (zoomRect.left < 0) {
                zoomRect.left = 0;
                zoomRect.right = baseZoomRect.width();
            }
        }
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Anchored on the base's bottom edge. The height stays the base height, clamped to 0..view
     * height.
     */
    public final void setZoomBottom(int y) {
        if (isAtBottom()) {
            return;
        }
        if (baseZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        zoomRect.bottom = baseZoomRect.bottom + y;
        if (zoomRect.bottom > getHeight()) {
            zoomRect.bottom = getHeight();
            zoomRect.top = getHeight() - baseZoomRect.height();
        } else {
            zoomRect.top = zoomRect.bottom - baseZoomRect.height();
            if (zoomRect.top < 0) {
                zoomRect.top = 0;
                zoomRect.bottom = baseZoomRect.height();
            }
        }
        if (capturedImageView != null) {
            capturedImageView.invalidate();
        }
    }

    /**
     * Creates a fresh baseZoomRect copy of zoomRect, so later pans do not change it. The region,
     * mapped into zoomRect by RectUtils.mapToZoomRect, is stored as fractions. Example: mapped
     * (100,200,300,600) in zoomRect (0,0,500,1000) gives 0.2, 0.2, 0.4, 0.4.
     */
    public final void updateNormalizedRect() {
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        baseZoomRect = new Rect(zoomRect);
        Rect region = settings.editRegion;
        int canvasW = getWidth();
        int canvasH = getHeight();
        Rect regionInsideZoomRect = RectUtils.mapToZoomRect(canvasW, region, zoomRect, canvasH);
        normalizedRect = new float[4];
        normalizedRect[0] = (float)(regionInsideZoomRect.left - zoomRect.left) / zoomRect.width();
        normalizedRect[1] = (float)(regionInsideZoomRect.top - zoomRect.top) / zoomRect.height();
        normalizedRect[2] = (float)regionInsideZoomRect.width() / zoomRect.width();
        normalizedRect[3] = (float)regionInsideZoomRect.height() / zoomRect.height();
    }

    /**
     * Vertical counterpart of syncHorizontalBase. It copies zoomRect's top and bottom into the
     * base.
     */
    public final void syncVerticalBase() {
        if (baseZoomRect == null) {
            return;
        }
        if (zoomRect == null) {
            zoomRect = new Rect(0, 0, getWidth(), getHeight());
        }
        baseZoomRect.top = zoomRect.top;
        baseZoomRect.bottom = zoomRect.bottom;
    }

    /**
     * Builds a rect with the view's aspect ratio that holds the region plus margins, shifted to
     * stay inside the view. The region's relatively longer axis decides which margin is used.
     * Example with view 1000x2000, marginY 200 and region (400,600,600,1400): wr 0.2 is below hr
     * 0.4, so 400..1600 is taken, width 1200/2000*1000=600 is centred on 500, and the result is
     * (200,400,800,1600).
     */
    private Rect getZoomInRect() {
        Rect rect = new Rect();
        Rect region = settings.editRegion;
        int width = getWidth();
        int height = getHeight();
        float wr = (float)region.width() / getWidth();
        float hr = (float)region.height() / getHeight();
        if (wr < hr) {
            int top = region.top - marginY;
            int bottom = region.bottom + marginY;
            // Spill past the top is added to the bottom, so the height is kept while the rect
            // shifts down.
            if (top < 0) {
                rect.top = 0;
                rect.bottom = bottom + (0 - top);
            } else {
                if (bottom > height) {
                    rect.bottom = height;
                    rect.top = top - (bottom - height);
                } else {
                    rect.top = top;
                    rect.bottom = bottom;
                }
            }

            // Width follows from the chosen height at the view's aspect ratio, then it is centred
            // on the region and shifted inside the view.
            int scaledWidth = (int)((float)(rect.bottom - rect.top) / height * width);
            int l = region.centerX() - scaledWidth / 2;
            int r = l + scaledWidth;
            if (l < 0) {
                rect.left = 0;
                rect.right = scaledWidth;
            } else {
                if (r > width) {
                    rect.right = width;
                    rect.left = width - scaledWidth;
                } else {
                    rect.left = l;
                    rect.right = r;
                }
            }
        }
        else {
            int left = region.left - marginX;
            int right = region.right + marginX;
            if (left < 0) {
                rect.left = 0;
                rect.right = right + (0 - left);
            } else {
                if (right > width) {
                    rect.right = width;
                    rect.left = left - (right - width);
                } else {
                    rect.left = left;
                    rect.right = right;
                }
            }

            int scaledHeight = (int) ((float) (rect.right - rect.left) / width * height);
            int t = region.centerY() - scaledHeight / 2;
            int b = t + scaledHeight;
            if (t < 0) {
                rect.top = 0;
                rect.bottom = scaledHeight;
            } else {
                if (b > height) {
                    rect.bottom = height;
                    rect.top = height - scaledHeight;
                } else {
                    rect.top = t;
                    rect.bottom = b;
                }
            }
        }

        return rect;
    }

    /**
     * Zooms towards the region unless the view is already magnified beyond 40% width, or the
     * region is large or cannot fit its margins. The target is getZoomInRect, mapped by
     * RectUtils.mapToZoomRect into zoomRect. It is animated only when it covers at most 90% of the
     * current zoom width.
     */
    public final void autoZoomIn() {
        if (zoomRect != null) {
            float currentRatio = (float) zoomRect.width() / getWidth();
            if (currentRatio < 0.4f) {
                return;
            }
        }
        float hwr = (float)settings.editRegion.width() / getWidth();
        float hhr = (float)settings.editRegion.height() / getHeight();
        // Zoom-in is blocked only when the region covers at least 60% of the view on both axes.
        // One small axis is enough to proceed.
        boolean canZoomIn = hwr >= 0.6f && hhr >= 0.6f ? false : true;
        if (canZoomIn) {
            // Each axis needs room for its margin on at least one side. Example: a region spanning
            // the full height fails the vertical test on both sides, so nothing happens.
            canZoomIn = (settings.editRegion.top - marginY > 0
                    || settings.editRegion.bottom + marginY < getHeight())
                    && (settings.editRegion.left - marginX > 0
                    || settings.editRegion.right + marginX < getWidth());
        }

        if (canZoomIn) {
            if (zoomRect == null) {
                zoomRect = new Rect(0, 0, getWidth(), getHeight());
            }
            Rect scaledRect = getZoomInRect();
            int w = getWidth();
            int h = getHeight();
            Rect regionInsideRect = RectUtils.mapToZoomRect(w, scaledRect, zoomRect, h);
            float regionSize = (float) regionInsideRect.width() / zoomRect.width();
            if (regionSize > 0.9f) {
                return;
            }
            animator.animateTo(getCanvasWidth(), getCanvasHeight(), zoomRect, regionInsideRect, settings.editRegion);
        }
    }

    /**
     * A null rect is ignored. Otherwise the rect is set in place to the current view size.
     */
    public final void fillRect(Rect rect) {
        if (rect != null) {
            rect.left = rect.top = 0;
            rect.right = getWidth();
            rect.bottom = getHeight();
        }
    }

    /**
     * Null counts as not full, so expandZoomRect's null case is caught by its earlier check
     * instead.
     */
    public final boolean isFullRegion(Rect rect) {
        if (rect != null) {
            return rect.left == 0 && rect.right == getWidth()
                    && rect.top == 0 && rect.bottom == getHeight();
        }
        return false;
    }

    /**
     * Null counts as being at the bottom, so the downward pans do nothing until a zoom exists.
     */
    public final boolean isAtBottom() {
        return zoomRect == null || zoomRect.bottom >= getHeight();
    }

    public final boolean isAtRight() {
        return zoomRect == null || zoomRect.right >= getWidth();
    }

    public final void exitEditMode() {
        // The live region is copied into savedRegion, reusing an existing Rect. The live
        // region is then reset to the full view and the handle is cleared. The cancel callback and
        // the redraw happen even when nothing was being edited.
        if (settings.editing) {
            Rect region = settings.editRegion;
            if (region != null) {
                settings.editing = false;
                Rect committed = settings.savedRegion;
                if (committed == null) {
                    settings.savedRegion = new Rect(settings.editRegion);
                } else {
                    committed.left = region.left;
                    committed.right = region.right;
                    committed.top = region.top;
                    committed.bottom = region.bottom;
                }
                // The region is reset using settings.selector. When that is null, the live region
                // keeps its edited values.
                RegionSelector selector = settings.selector;
                if (selector != null) {
                    selector.fillRect(settings.editRegion);
                }
                CornerHandle handle = settings.cornerHandle;
                if (handle != null) {
                    handle.visible = false;
                    handle.touchPoint = null;
                    handle.selectedIndex = -1;
                    handle.pressed = false;
                }
            }
        }
        if (changeListener != null) {
            changeListener.onCancel();
        }
        invalidate();
    }


    // mark the region as changed, report it and redraw

    public final void notifyRegionChanged() {
        try {
            settings.editing = true;
            settings.sync();
            if (!hasSourceImage()) {
                if (changeListener !=  null) {
                    changeListener.setBounds(settings.editRegion);
                }
            }
            invalidate();
        } catch (Exception e) {}
    }

    public final boolean hasSourceImage() {
        return sourceImage != null;
    }

    /**
     * Created by startScanAnimation and released by stopScanAnimation. Its edge and selectionRect
     * choose where onDraw clips the outlines and which gradient it draws.
     */
    public RegionSelectorHandle regionOverlay;

    // region selecting callbacks

    @Override
    public void setRegionBottom(int bottom, boolean notifyChange) {
        settings.editRegion.bottom = bottom;
        if (notifyChange) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionTop(int top, boolean notifyChange) {
        // With notifyChange false the change is neither marked as editing nor redrawn, so the
        // caller must notify later.
        settings.editRegion.top = top;
        if (notifyChange) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionLeft(int left, boolean notifyChange) {
        settings.editRegion.left = left;
        if (notifyChange) {
            notifyRegionChanged();
        }
    }

    @Override
    public void setRegionRight(int right, boolean notifyChange) {
        settings.editRegion.right = right;
        if (notifyChange) {
            notifyRegionChanged();
        }
    }

    // scanning mode actions
    public final void startScanAnimation() {
        // Releases any previous overlay, so a new scan never leaves an older overlay in place.
        stopScanAnimation();
        // With no selection yet, the region becomes the full view. Editing is set only around
        // this sync and cleared afterwards, so it stays not editing as before.
        if (!settings.editing){
            int width = getWidth();
            int height = getHeight();
            if (settings.editRegion == null) {
                settings.editRegion = new Rect();
            }
            settings.editRegion.left = 0;
            settings.editRegion.right = width;
            settings.editRegion.bottom = height;
            settings.editRegion.top = 0;
            settings.editing = true;
            settings.sync();
            settings.editing = false;
        }
        // The overlay is built over the region as it stands after the full-view reset above.
        regionOverlay = new RegionSelectorHandle(this, settings.editRegion);

        scanning = true;
        // In scanning mode the dimming uses highlightPaint.
        animator.activePaint = animator.highlightPaint;

    }

    public final void stopScanAnimation() {
        // This acts only when both an overlay and scanning are set, so repeated calls do nothing.
        if (regionOverlay != null && scanning) {
            // The overlay gets its onRelease call before the reference is dropped.
            regionOverlay.onRelease();
            regionOverlay = null;
            scanning = false;
            invalidate();
        }
    }

    /**
     * Stored in settings, which handles the touches.
     */
    public void setSelectEnabled(boolean enabled) {
        settings.selectEnabled = enabled;
    }

    /**
     * Draws up to three layers, in this order. First, while editing, come the dimming, border and
     * handles. Next, while a result and pathLayer are set, come the text outlines. Last, while
     * scanning, comes the overlay's gradient.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (settings.editing && settings.editRegion != null) {
            settings.sync();
            // During an animation, or while its end is pending, the animator's cropRect stands in
            // for the region so the dimming follows the animation.
            Rect dimRect = animator.animating || animator.pendingEnd ? animator.cropRect : settings.editRegion;
            if (canvas != null && dimRect != null) {
                // dim everything outside the region
                canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), dimRect.top, animator.activePaint);
                canvas.drawRect(0.0f, dimRect.top, dimRect.left, dimRect.bottom, animator.activePaint);
                canvas.drawRect(dimRect.right, dimRect.top, canvas.getWidth(), dimRect.bottom, animator.activePaint);
                canvas.drawRect(0.0f, dimRect.bottom, canvas.getWidth(), canvas.getHeight(), animator.activePaint);
            }
            // No border is drawn when the region is the whole view.
            if (!isFullRegion(settings.editRegion)){
                Rect region = settings.editRegion;
                if (!animator.animating && !animator.pendingEnd) {
                    if (region != null) {
                        canvas.drawRect(region, animator.strokePaint);
                    }
                } else {
                    Rect animatedRect = animator.cropRect;
                    if (animatedRect != null) {
                        canvas.drawRect(animatedRect, animator.strokePaint);
                    }
                }
            }
            if (!settings.scrolling && !settings.zooming) {
                CornerHandle handle = settings.cornerHandle;
                // Handles appear only when the region is idle: not pressed, not scanning, no
                // result shown and no animation running.
                if (!handle.pressed && !scanning && !hasSourceImage()
                        && !animator.animating && !animator.pendingEnd) {
                    Rect region = settings.editRegion;
                    // The array must hold at least eight points. Indexes 4 to 7 are the bottom,
                    // top, left and right midpoints, in that order.
                    Point[] points = handle.points;
                    // corners first, then edge midpoints
                    points[0] = new Point(region.left, region.top);
                    points[1] = new Point(region.left, region.bottom);
                    points[2] = new Point(region.right, region.top);
                    points[3] = new Point(region.right, region.bottom);
                    points[6] = new Point(region.left, region.centerY());
                    points[5] = new Point(region.centerX(), region.top);
                    points[7] = new Point(region.right, region.centerY());
                    points[4] = new Point(region.centerX(), region.bottom);
                    handle.visible = true;
                    for (Point point : points) {
                        float radius = CornerHandle.radius;
                        canvas.drawCircle(point.x, point.y, radius, animator.dimPaint);
                        canvas.drawCircle(point.x, point.y, radius, animator.borderPaint);
                        canvas.drawCircle(point.x, point.y, RegionAnimator.innerRadius, animator.dimPaint);
                    }
                }
            }
        }
        RecognitionResult sourceImage = this.sourceImage;
        if (sourceImage != null && pathLayer != null) {
            int canvasW = getWidth();
            int canvasH = getHeight();
            if (settings.editRegion == null) {
                settings.editRegion = new Rect(0, 0, canvasW, canvasH);
            }
            // Scale from result coordinates to view coordinates. Example: an edit region 800 wide
            // over a result region 400 wide gives 2, so a point at x=50 lands at 100 plus
            // rect.left.
            float[] ratios = new float[2];
            ratios[0] = (float)settings.editRegion.width() / sourceImage.region.width();
            ratios[1] = (float)settings.editRegion.height() / sourceImage.region.height();

            if (scanning) {
                if (regionOverlay != null) {
                    LayerState pathLayer = this.pathLayer;
                    Rect rect = settings.editRegion;
                    // Edge 1 keeps the parts left of the selection's right side, and edge 0 keeps
                    // the parts right of its left side. Any other edge draws nothing new into the
                    // cache, but the bitmap is still shown.
                    int value = regionOverlay.edge;
                    int border;
                    Rect cropborder = regionOverlay.selectionRect;
                    if (cropborder != null) {
                        if (value == 1) {
                            border = cropborder.right;
                        } else if (value == 0) {
                            border = cropborder.left;
                        } else {
                            border = 0;
                        }
                    } else {
                        border = 0;
                    }
                    List<List<Point>> paths = pathLayer.paths;
                    Paint paint = pathLayer.paint;
                    if (paths != null) {
                        int s = paths.size();
                        if (s > 0) {
                            for (int i = 0; i < s; i++) {
                                if (!pathLayer.hidden[i]) {
                                    List<Point> points = pathLayer.paths.get(i);
                                    int size = points.size();
                                    for (int j = 0; j < size; j++) {
                                        // The last point connects back to the first, closing each
                                        // outline.
                                        int c = j + 1 == size ? 0 : j + 1;
                                        Point p1 = points.get(j);
                                        Point p2 = points.get(c);
                                        float l1 = p1.x * ratios[0] + rect.left;
                                        float t1 = p1.y * ratios[1] + rect.top;
                                        float l2 = p2.x * ratios[0] + rect.left;
                                        float t2 = p2.y * ratios[1] + rect.top;
                                        if (value == 1 || value == 0) {
                                            // Segments go into the layer's cache canvas, not onto
                                            // the screen. Nothing in this method clears that
                                            // canvas while scanning, so drawn segments accumulate
                                            // in the bitmap as the border moves.
                                            Canvas pathCanvas = pathLayer.cacheCanvas;
                                            // Horizontal segments crossing the border are cut at
                                            // it. Other segments are drawn only when both ends lie
                                            // on the kept side.
                                            if (t1 == t2) {
                                                if (value == 1) {
                                                    if (l1 <= border && l2 <= border) {
                                                        pathCanvas.drawLine(l1, t1, l2, t2, paint);
                                                    } else if (l1 <= border || l2 <= border) {
                                                        // clip the horizontal segment at the overlay edge
                                                        if (l1 < l2) {
                                                            l2 = border;
                                                        } else {
                                                            l1 = border;
                                                        }
                                                        pathCanvas.drawLine(l1, t1, l2, t2, paint);
                                                    }
                                                } else {
                                                    if (l1 >= border && l2 >= border) {
                                                        pathCanvas.drawLine(l1, t1, l2, t2, paint);
                                                    } else if (l1 >= border || l2 >= border) {
                                                        // Example with border 300 and a segment from 250 to
                                                        // 400: l1 moves to 300 and only 300..400 is drawn.
                                                        if (l1 < l2 && l2 >= border) {
                                                            l1 = border;
                                                        } else if (l1 >= border) {
                                                            l2 = border;
                                                        }
                                                        pathCanvas.drawLine(l1, t1, l2, t2, paint);
                                                    }
                                                }
                                            } else {
                                                if (value == 1) {
                                                    if (l1 <= border && l2 <= border) {
                                                        pathCanvas.drawLine(l1, t1, l2, t2, paint);
                                                    }
                                                } else {
                                                    if (l1 >= border && l2 >= border) {
                                                        pathCanvas.drawLine(l1, t1, l2, t2, paint);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    canvas.drawBitmap(pathLayer.bitmap, 0.0f, 0.0f, paint);
                    hasDrawn = true;
                }
            } else {
                LayerState pathLayer = this.pathLayer;
                // A cached and clean layer reuses the bitmap, and only the selected outlines are
                // drawn live on top.
                boolean cached = pathLayer.cached && !pathLayer.dirty;
                Bitmap mCacheBitmap = pathLayer.bitmap;
                Paint mPaint = pathLayer.paint;
                if (cached) {
                    Rect rect = settings.editRegion;
                    canvas.drawBitmap(mCacheBitmap, 0.0f, 0.0f, mPaint);
                    List<List<Point>> blocklist = pathLayer.paths;
                    if (blocklist != null) {
                        int s = blocklist.size();
                        // Selected indexes outside the path list are skipped. These are the only
                        // drawPath calls passing true as the last argument.
                        for (Integer index : (ArrayList<Integer>) pathLayer.selected) {
                            int i = index;
                            if (i >= 0 && i < s) {
                                pathLayer.drawPath(canvas, pathLayer.paths.get(i), rect, ratios, true);
                            }
                        }
                    }
                } else {
                    // In caching mode the cache is cleared to transparent and fully redrawn once.
                    // It is then flagged cached so later frames only draw the bitmap, until
                    // dirty marks it stale.
                    if (pathLayer.caching) {
                        Rect rect = settings.editRegion;
                        if (!cached) {
                            if (pathLayer.cacheCanvas != null) {
                                pathLayer.cacheCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            }
                            List<List<Point>> blocklist = pathLayer.paths;
                            if (blocklist != null) {
                                int s = blocklist.size();
                                if (s > 0) {
                                    for (int i = 0; i < s; i++) {
                                        pathLayer.drawPath(pathLayer.cacheCanvas, pathLayer.paths.get(i), rect, ratios, false);
                                    }
                                }
                            }
                            pathLayer.cached = true;
                            pathLayer.dirty = false;
                        }
                        canvas.drawBitmap(mCacheBitmap, 0.0f, 0.0f, mPaint);
                    } else {
                        Rect rect = settings.editRegion;
                        List<List<Point>> blocklist = pathLayer.paths;
                        if (blocklist != null) {
                            int s = blocklist.size();
                            if (s > 0) {
                                for (int i = 0; i < s; i++) {
                                    pathLayer.drawPath(canvas, pathLayer.paths.get(i), rect, ratios, false);
                                }
                            }
                        }
                    }
                }
                // The outline rect is drawn whenever the flag is set, whether the cache was used
                // or not.
                if (pathLayer.showOutline) {
                    canvas.drawRect(pathLayer.outlineRect, pathLayer.outlinePaint);
                }
                hasDrawn = true;
            }
        }

        if (scanning && regionOverlay != null) {
            Rect border = regionOverlay.selectionRect;
            if (border != null) {
                int edge = regionOverlay.edge;
                Drawable gradientBorder;
                // Edge 0, 1 and 3 each get their own gradient direction, and every other value
                // uses the top-to-bottom one.
                if (edge == 0) {
                    gradientBorder = RegionSelectorHandle.gradientRightLeft;
                    gradientBorder.setBounds(border.left, border.top, border.right, border.bottom);
                    gradientBorder.draw(canvas);
                } else if (edge == 1) {
                    gradientBorder = RegionSelectorHandle.gradientLeftRight;
                    gradientBorder.setBounds(border.left, border.top, border.right, border.bottom);
                    gradientBorder.draw(canvas);
                } else if (edge == 3) {
                    gradientBorder = RegionSelectorHandle.gradientBottomTop;
                    gradientBorder.setBounds(border.left, border.top, border.right, border.bottom);
                    gradientBorder.draw(canvas);
                } else {
                    gradientBorder = RegionSelectorHandle.gradientTopBottom;
                    gradientBorder.setBounds(border.left, border.top, border.right, border.bottom);
                    gradientBorder.draw(canvas);
                }
            }
        }
    }

    @Override
    public final boolean performClick() {
        return super.performClick();
    }

    public void setResultInteractionListener(ResultInteractionListener resultInteractionListener) {
        this.resultListener = resultInteractionListener;
    }

    /**
     * Reports the view's own width, which expandZoomRect and autoZoomIn pass to the animator.
     */
    @Override
    public int getCanvasWidth() {
        return getWidth();
    }

    @Override
    public int getCanvasHeight() {
        return getHeight();
    }

    /**
     * Returns the live region Rect itself, so changes a caller makes to it alter the selection.
     */
    @Override
    public Rect getRegion() {
        return settings.editRegion;
    }


    @Override
    public Rect getCurrentZoomRect() {
        return zoomRect;
    }

}
