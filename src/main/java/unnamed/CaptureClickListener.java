package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.main.menu.camera.CustomCameraMenu;

/**
 * kind selects the case; target must be the type that case casts to.
 */
public final class CaptureClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CaptureClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CustomCameraMenu menu = (CustomCameraMenu) target;
                // A press counts only while the menu is dirty, i.e. the camera is ready for the
                // next capture; the flag is cleared so a second press before that does nothing.
                // The capture button spins until the menu is hidden.
                if (menu.listener != null && menu.dirty) {
                    menu.dirty = false;
                    menu.startRotateAnimation();
                    menu.listener.onCaptureRequested();
                }
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
