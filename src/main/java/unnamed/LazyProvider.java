package unnamed;

/**
 * Provides a component once it becomes available.
 */
public final class LazyProvider {

    public interface Handler {
        void handle(ComponentProvider provider);
    }
}
