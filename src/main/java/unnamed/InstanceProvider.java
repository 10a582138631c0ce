package unnamed;

/**
 * Gives an instance once it can be had.
 */
public interface InstanceProvider {
    Object get();
}
