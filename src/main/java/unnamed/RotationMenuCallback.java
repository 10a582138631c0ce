/*
 * Handles the rotation menu's choices for a CustomCameraMenu. The auto item stores automatic
 * rotation and the device item stores device rotation. Either one then calls updateRotationIcon,
 * so the menu's icon and its listener follow the new setting.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.features.main.menu.camera.CustomCameraMenu;

public final class RotationMenuCallback implements MenuBuilder.Callback {

    final CustomCameraMenu cameraMenu;

    public RotationMenuCallback(CustomCameraMenu cameraMenu) {
        super();
        this.cameraMenu = cameraMenu;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // The two handled item ids return true to mark the selection as consumed, and any other id
        // returns false. Each case writes the setting before updateRotationIcon runs, because that
        // method reads the rotation mode back to pick its icon.
        switch (item.getItemId()) {
            case R.id.itemAuto:
                PreferenceManagerHelper.setAutoRotation(cameraMenu.getContext(), true);
                cameraMenu.updateRotationIcon();
                return true;
            case R.id.itemUseDevice:
                PreferenceManagerHelper.setAutoRotation(cameraMenu.getContext(), false);
                cameraMenu.updateRotationIcon();
                return true;
            default:
                return false;
        }
    }

    /**
     * Menu mode changes are ignored; the body is empty.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {

    }
}
