package unnamed;

/**
 * Marks a type that follows a lifecycle; the callbacks are declared by its subtypes.
 */
public interface Lifecycle {
}
