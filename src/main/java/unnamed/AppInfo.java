package unnamed;

/**
 * The app as the measurement service knows it.
 */
public final class AppInfo {
    public final String appId;
    public final boolean fromService;

    public AppInfo(String appId, boolean fromService) {
        this.appId = appId;
        this.fromService = fromService;
    }
}
