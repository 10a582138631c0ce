package unnamed;

/**
 * Makes the value a lazy registry entry holds.
 */
public interface LazySource {
    Object create();
}
