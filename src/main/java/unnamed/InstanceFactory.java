package unnamed;

/**
 * Makes an instance each time get is called.
 */
public interface InstanceFactory {
    Object get();
}
