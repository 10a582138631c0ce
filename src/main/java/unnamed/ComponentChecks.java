package unnamed;

/**
 * Checks that a measurement component is there before it is used.
 */
public final class ComponentChecks {

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
