package unnamed;

/**
 * Makes a component, looking up what it needs in {@code lookup}.
 */
public interface ComponentCreator {
    Object create(ComponentLookup lookup);
}
