package unnamed;

import com.syravex.vision.textscanner.features.main.CameraActivity;

/**
 * Runs when a permission asked for on the camera screen was granted; {@code tag} 0 opens the
 * gallery, the action that needed it.
 */
public final class PermissionResultHandler implements Runnable {
    public final Object target;
    public final int tag;

    public PermissionResultHandler(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ((CameraActivity) target).openGallery();
    }
}
