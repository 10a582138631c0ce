package unnamed;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;

/**
 * type selects what onDone does with target. Type 0: TextUpdateTask has refreshed the overlay's
 * phone, e-mail and link lists, so its badges and icons are updated from them.
 */
public final class OverlayAction implements ProgressCallback {
    public final int type;
    public final Object target;

    public OverlayAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onDone() {
        ((AutoDetectorOverlayView) this.target).updateBadges();
    }
}
