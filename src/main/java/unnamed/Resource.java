package unnamed;

/**
 * A loaded resource of type T, as a transcoder or a transformation receives and returns it.
 */
public interface Resource<T> {
}
