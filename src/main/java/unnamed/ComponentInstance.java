package unnamed;

/**
 * A component made by a provider ({@link ValueProvider}).
 */
public interface ComponentInstance {
}
