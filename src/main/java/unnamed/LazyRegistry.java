package unnamed;

/**
 * Entries made on first use; a {@link Factory} makes one.
 */
public final class LazyRegistry {

    public interface Factory {
        Object getValue();
    }
}
