package unnamed;

import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

import com.syravex.vision.textscanner.R;

import unnamed.CameraPrefs;

/**
 * Saves the chosen rotation mode, then refreshes the menu icon, which in turn notifies the menu's
 * listener.
 */
public final class RotationMenuCallback implements MenuBuilder.Callback {

    final CustomCameraMenu cameraMenu;

    public RotationMenuCallback(CustomCameraMenu cameraMenu) {
        super();
        this.cameraMenu = cameraMenu;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.itemAuto:
                CameraPrefs.setAutoRotation(true);
                cameraMenu.updateRotationIcon();
                return true;
            case R.id.itemUseDevice:
                CameraPrefs.setAutoRotation(false);
                cameraMenu.updateRotationIcon();
                return true;
            // Returning false leaves unknown items to the menu's default handling.
            default:
                return false;
        }
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {

    }
}
