package unnamed;

/**
 * Told by the ads settings service when initialization is complete.
 */
public final class InitializationObserver {
    public final AdsSettingsManager manager;

    public InitializationObserver(AdsSettingsManager manager) {
        this.manager = manager;
    }

    public final void onComplete() {
        manager.finishInitialization();
    }
}
