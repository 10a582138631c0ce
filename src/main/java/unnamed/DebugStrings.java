package unnamed;

/**
 * Strings for debug output.
 */
public final class DebugStrings {
    /**
     * The identity hash of the object in hex, as Object.toString shows it.
     */
    public static String getHexAddress(Object object) {
        return Integer.toHexString(System.identityHashCode(object));
    }
}
