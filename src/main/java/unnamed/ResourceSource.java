package unnamed;

/**
 * Where a {@link ResourceHolder} reads its resources from.
 */
public interface ResourceSource {
}
