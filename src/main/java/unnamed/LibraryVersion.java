package unnamed;

/**
 * A library name with its version, one entry of the user agent.
 */
public final class LibraryVersion {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public final String getLibraryName() {
        return libraryName;
    }

    public final String getVersion() {
        return version;
    }
}
