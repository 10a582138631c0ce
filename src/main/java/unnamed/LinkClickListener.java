/*
 * Handles a tap by switching the detector overlay to its link tab in the result bottom tabs; the
 * overlay is fixed at construction, so every click on this listener shows the same overlay's tab.
 */
package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;

import kotlin.jvm.internal.Intrinsics;

public final class LinkClickListener implements View.OnClickListener {

    /**
     * Mode 0, the only one used, is the link icon and opens the link tab.
     */
    public final int mode;
    public final AutoDetectorOverlayView overlay;

    public LinkClickListener(AutoDetectorOverlayView overlay, int mode) {
        this.mode = mode;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        AutoDetectorOverlayView overlay = this.overlay;
        // Throws at once when no overlay was given, before any tab is shown.
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        overlay.showTab(ResultBottomTab.TabType.LINK);
    }
}
