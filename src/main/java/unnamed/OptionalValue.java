package unnamed;

/**
 * A value that may be missing, for streams that cannot carry null.
 */
public final class OptionalValue<T> {

    public static final OptionalValue EMPTY = new OptionalValue<>(null);

    public final T value;

    public OptionalValue(T value) {
        this.value = value;
    }
}
