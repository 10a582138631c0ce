package unnamed;

/**
 * The interface of a connected component.
 */
public interface ConnectorApi {
}
