package unnamed;

/**
 * Looks up a setting of the measured app.
 */
public final class SettingsTask {
    public final ServiceClient service;

    public SettingsTask(ServiceClient service) {
        this.service = service;
    }
}
