package unnamed;

import io.reactivex.functions.Function;

/**
 * tag selects the mapping. Tag 5 (the history rows) wraps the loaded entry, so it travels as the
 * same type as OptionalValue.EMPTY, which stands for an entry not found.
 */
public final class DetailMapper implements Function<Object, Object> {
    public final int tag;

    public DetailMapper(int tag) {
        this.tag = tag;
    }

    @Override
    public final Object apply(Object value) {
        return new OptionalValue<>(value);
    }
}
