package unnamed;

/**
 * A value that is provided later; the {@link Handler} gets its provider.
 */
public final class DeferredValue {

    public interface Handler {
        void setResult(ValueProvider provider);
    }
}
