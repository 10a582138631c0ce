package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshClickListener implements View.OnClickListener {

    /**
     * Mode 0 is the refresh icon: everything found so far is dropped and detection starts over.
     * Mode 1 is the text icon and opens the all-text tab.
     */
    public final int mode;
    public final AutoDetectorOverlayView overlay;

    public RefreshClickListener(AutoDetectorOverlayView overlay, int mode) {
        this.mode = mode;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AutoDetectorOverlayView overlay = this.overlay;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                overlay.clearResults();
                return;

            default:
                AutoDetectorOverlayView view = this.overlay;
                Intrinsics.checkNotNullParameter(view, "this$0");
                view.showTab(ResultBottomTab.TabType.ALL);
                return;
        }
    }
}
