package unnamed;

import com.syravex.vision.textscanner.features.SplashActivity;

/**
 * Runs when the splash screen's permissions were granted; {@code tag} 3 goes on with the
 * start-up checks.
 */
public final class PermissionGrantedCallback implements Runnable {
    public final Object target;
    public final int tag;

    public PermissionGrantedCallback(Object target, int tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public final void run() {
        ((SplashActivity) target).checkPermissionsAndServices();
    }
}
