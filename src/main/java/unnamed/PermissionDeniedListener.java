package unnamed;

/**
 * Runs when a permission asked for on the camera screen was denied; with {@code tag} 0 the action
 * that needed it is simply not done, so nothing more happens.
 */
public final class PermissionDeniedListener implements Runnable {
    public final int tag;

    public PermissionDeniedListener(int tag) {
        this.tag = tag;
    }

    @Override
    public final void run() {
        // Denied: the screen stays as it is.
    }
}
