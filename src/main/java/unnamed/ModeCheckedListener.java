package unnamed;

import android.widget.CompoundButton;

import com.syravex.vision.textscanner.features.main.menu.camera.CustomCameraMenu;

/**
 * The auto mode switch: each change asks the menu's listener for that mode. Nothing happens
 * while no listener is set.
 */
public final class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CustomCameraMenu menu;

    public ModeCheckedListener(CustomCameraMenu menu) {
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CameraMenuListener listener = menu.listener;
        if (listener != null) {
            listener.setAutoDetectMode(isChecked);
        }
    }
}
