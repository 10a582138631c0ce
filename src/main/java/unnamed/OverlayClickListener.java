/*
 * One click-listener class serves two overlay controls, chosen by the mode given at construction.
 * Mode 0 opens the overlay's PHONE result tab, and every other mode calls the overlay listener's
 * onDismiss.
 */
package unnamed;

import android.graphics.Point;
import android.view.View;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayClickListener implements View.OnClickListener {

    /**
     * It is a constant so that it can be used as a case label. Mode 0 is the only value that opens
     * the phone tab.
     */
    private final int KEY_PHONE = 0;

    public final int mode;
    public final AutoDetectorOverlayView overlay;

    public OverlayClickListener(AutoDetectorOverlayView overlay, int mode) {
        this.mode = mode;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case KEY_PHONE:
                AutoDetectorOverlayView overlay = this.overlay;
                Point origin = AutoDetectorOverlayView.ORIGIN;
                // The check throws before any use if the overlay reference is null.
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.showTab(ResultBottomTab.TabType.PHONE);
                return;

            default:
                AutoDetectorOverlayView view = this.overlay;
                origin = AutoDetectorOverlayView.ORIGIN;
                Intrinsics.checkNotNullParameter(view, "this$0");
                // The overlay's listener field must be set, or this throws NullPointerException.
                view.listener.onDismiss();
                return;
        }
    }
}
