package unnamed;

/**
 * Provides a component once it becomes available.
 */
public final class LazyProvider {

    public interface Handler {
        void handle(ValueProvider provider);
    }
}
