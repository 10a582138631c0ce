package unnamed;

/**
 * Fetches the data of one resource; getId names it for caching.
 */
public interface ResourceFetcher {
    Object openStream(LoadPriority priority);

    String getId();

    void cancel();

    void reset();
}
