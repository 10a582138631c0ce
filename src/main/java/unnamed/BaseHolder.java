package unnamed;

/**
 * Base of a holder that keeps the one value handed to its constructor.
 */
public abstract class BaseHolder {
    public final Object value;

    protected BaseHolder(Object value) {
        this.value = value;
    }
}
