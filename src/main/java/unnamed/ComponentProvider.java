package unnamed;

/**
 * Gives a component.
 */
public interface ComponentProvider {
    Object get();
}
