package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.main.region.RegionCapturedImageView;
import com.syravex.vision.textscanner.features.main.region.RegionSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The region views of the camera screen: the container, the captured image under it and the
 * selector over it, with the screen areas the camera menus cover.
 */
public final class RegionController implements RegionCallback {

    /**
     * Space kept between the banner and the top of a region, 16 dp, read once from App.instance.
     */
    public static final int TOP_OFFSET = (int) DimensUtils.dpToPx(16f, App.instance);

    /**
     * Set to null when the screen is destroyed, so late callbacks reach no activity.
     */
    public Activity activity;
    public final FrameLayout regionContainer;
    public final RegionSelector regionSelector;
    /**
     * Left, top, right and bottom margins of the container while the preview is shown.
     */
    public final int[] margins = new int[4];
    /**
     * The screen area of the camera menu and of its sub menu.
     */
    public Rect menuRect = new Rect();
    public Rect subMenuRect;
    /**
     * The scan animation was stopped with the screen and restarts with it.
     */
    public boolean paused;

    public RegionController(Activity activity, GestureCallbacks listener) {
        this.activity = activity;
        regionContainer = (FrameLayout) activity.findViewById(R.id.regionLayout);
        regionSelector = (RegionSelector) activity.findViewById(R.id.region_view);
        RegionCapturedImageView imageView = (RegionCapturedImageView) activity.findViewById(R.id.region_image_view);
        regionSelector.activity = activity;
        regionSelector.changeListener = listener;
        regionSelector.helperListener = this;
        regionSelector.capturedImageView = imageView;
        imageView.zoomController = regionSelector;
        imageView.renderer = regionSelector.animator;
    }

    /**
     * Back to the live preview: no captured image, no result, no scan, the whole image in view and
     * selection enabled again. The region being edited stays.
     */
    public final void reset() {
        RegionSelector selector = regionSelector;
        selector.stopScanAnimation();
        selector.sourceImage = null;
        selector.pathLayer = null;
        selector.hasDrawn = false;
        selector.resultListener = null;
        selector.animator.activePaint = selector.animator.fillPaint;
        selector.settings.captured = false;
        selector.setSelectEnabled(true);
        selector.fillRect(selector.zoomRect);
        selector.capturedImageView.setImageBitmap(null);
        selector.capturedImageView.invalidate();
        selector.invalidate();
    }

    /**
     * Whether the region, in selector pixels, reaches into the camera menu: its right side in
     * landscape, its bottom in portrait.
     */
    public final boolean overlapsMenu(Rect region, boolean landscape) {
        if (region == null || menuRect == null || menuRect.isEmpty()) {
            return false;
        }
        // The container sits at its margins on screen.
        Rect onScreen = new Rect(region);
        onScreen.offset(margins[0], margins[1]);
        return landscape ? onScreen.right > menuRect.left : onScreen.bottom > menuRect.top;
    }

    /**
     * Shows a result over its region: the outlines of its text blocks are drawn as the scan line
     * passes, and when the scan ends the result page comes up (onRegionSelected). With animate a
     * new scan runs for it; otherwise the one already running shows it.
     */
    public final void showResult(RecognitionResult result, boolean animate) {
        RegionSelector selector = regionSelector;
        List<List<Point>> paths = new ArrayList<>();
        for (ScanItem item : result.items) {
            // One outline per item, so indices match the result's items; an item without corners
            // gets an empty one.
            paths.add(item instanceof TextBlock ? ((TextBlock) item).points : new ArrayList<Point>());
        }
        selector.pathLayer = new LayerState(paths, selector.getWidth(), selector.getHeight(),
                ContextCompat.getColor(selector.getContext(), R.color.colorAccent));
        selector.sourceImage = result;
        selector.hasDrawn = false;
        if (animate || !selector.scanning) {
            selector.startScanAnimation();
        }
        selector.invalidate();
    }

    /**
     * A captured or stored frame replaces the image under the selector.
     */
    public final void setPreviewBitmap(Bitmap bitmap) {
        regionSelector.capturedImageView.setImageBitmap(bitmap);
        regionSelector.capturedImageView.invalidate();
    }

    /**
     * The scan over the shown result has ended.
     */
    @Override
    public final void onRegionSelected() {
        if (activity instanceof ScanView) {
            ((ScanView) activity).onResultRequested();
        }
    }
}
