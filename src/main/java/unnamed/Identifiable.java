package unnamed;

/**
 * An object that is summarised by its class name and identity hash.
 */
public interface Identifiable {
}
