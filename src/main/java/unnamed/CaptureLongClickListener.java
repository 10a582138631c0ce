package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.main.menu.camera.CustomCameraMenu;

/**
 * A long press on the capture button captures like a click and consumes the press, so no click
 * follows it.
 */
public final class CaptureLongClickListener implements View.OnLongClickListener {
    public final CustomCameraMenu menu;

    public CaptureLongClickListener(CustomCameraMenu menu) {
        this.menu = menu;
    }

    @Override
    public final boolean onLongClick(View view) {
        menu.captureButton.performClick();
        return true;
    }
}
