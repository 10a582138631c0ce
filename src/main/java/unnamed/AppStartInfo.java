package unnamed;

/**
 * How the app was started this time (after a fresh install, after an update, or otherwise) and
 * the installed version code.
 */
public final class AppStartInfo {
    public final int startMode;
    public final int versionCode;

    public AppStartInfo(int startMode, int versionCode) {
        this.startMode = startMode;
        this.versionCode = versionCode;
    }
}
