package unnamed;

/**
 * Read by the app class while it initializes, so that this class initializes with it.
 */
public final class StartupState {
    public static int value;
}
