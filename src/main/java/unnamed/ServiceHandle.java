package unnamed;

/**
 * A connected service.
 */
public interface ServiceHandle {
}
