package unnamed;

/**
 * Prepares the query a data-access call runs.
 */
public interface DalContext {
    Object prepareQuery();
}
