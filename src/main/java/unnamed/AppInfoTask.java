package unnamed;

/**
 * Hands app info to the measurement service on its worker thread.
 */
public final class AppInfoTask {
    public final ServiceClient service;

    public AppInfoTask(ServiceClient service) {
        this.service = service;
    }
}
