package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;
import com.syravex.vision.textscanner.features.result.tabs.ResultBottomTab;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {

    /**
     * Mode 0 is the back button of the result panel and closes it. Mode 1 is the contact icon and
     * opens the contact tab.
     */
    public final int mode;
    public final AutoDetectorOverlayView overlay;

    public BackClickListener(AutoDetectorOverlayView overlay, int mode) {
        this.mode = mode;
        this.overlay = overlay;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                AutoDetectorOverlayView overlay = this.overlay;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // The tab fragments stay added, hidden with their container, so the next showTab
                // reuses them.
                overlay.resultContainer.setVisibility(View.GONE);
                overlay.listener.setResultVisible(false);
                return;

            default:
                AutoDetectorOverlayView view = this.overlay;
                Intrinsics.checkNotNullParameter(view, "this$0");
                view.showTab(ResultBottomTab.TabType.CONTACT);
                return;
        }
    }
}
