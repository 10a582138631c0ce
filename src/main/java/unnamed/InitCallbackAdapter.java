package unnamed;

/**
 * Runs {@code onInit} once the ads client is initialized.
 */
public final class InitCallbackAdapter {
    public final Runnable onInit;

    public InitCallbackAdapter(Runnable onInit) {
        this.onInit = onInit;
    }

    public final void onInitialized() {
        onInit.run();
    }
}
