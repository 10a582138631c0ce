package unnamed;

/**
 * A component made by a {@link ComponentProvider}.
 */
public interface ComponentInstance {
}
