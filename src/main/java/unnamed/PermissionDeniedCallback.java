package unnamed;

import android.app.Activity;

/**
 * Runs when a permission of the splash screen was denied; {@code tag} 5 closes the app's screens,
 * since the app cannot work without the camera.
 */
public final class PermissionDeniedCallback implements Runnable {
    public final Object target;
    public final int tag;

    public PermissionDeniedCallback(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ((Activity) target).finishAffinity();
    }
}
