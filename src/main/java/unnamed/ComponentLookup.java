package unnamed;

/**
 * Finds a component by its key (a class or a {@link ComponentKey}).
 */
public interface ComponentLookup {
    Object a(Object key);
}
