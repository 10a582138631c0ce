package unnamed;

/**
 * Interface to apply filter on object
 * @param <T> object type
 */
public interface Filter<T> {

    boolean accept(T obj);

    /**
     * Shared filter that returns true for every object, null included.
     */
    Filter<Object> ACCEPT_ALL = new Filter<Object>() {
        @Override
        public boolean accept(Object obj) {
            return true;
        }
    };
}
