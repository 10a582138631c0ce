package unnamed;

/**
 * Creates its value with {@code initializer} on the first getValue() and keeps it; the
 * initializer is dropped afterwards. Safe to read from several threads.
 */
public final class LazyValue<T> {
    private ValueProvider<? extends T> initializer;
    private volatile Object value = UNSET;
    private static final Object UNSET = new Object();

    public LazyValue(ValueProvider<? extends T> initializer) {
        this.initializer = initializer;
    }

    public final T getValue() {
        Object current = value;
        if (current == UNSET) {
            synchronized (this) {
                current = value;
                if (current == UNSET) {
                    current = initializer.get();
                    value = current;
                    initializer = null;
                }
            }
        }
        return (T) current;
    }
}
