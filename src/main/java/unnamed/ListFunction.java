package unnamed;

import io.reactivex.functions.Function;

/**
 * tag selects the mapping. Tag 3 (the history screen) gives the loaded list itself, so its items
 * are emitted one by one.
 */
public final class ListFunction implements Function<Object, Iterable<Object>> {
    public final int tag;

    public ListFunction(int tag) {
        this.tag = tag;
    }

    @Override
    public final Iterable<Object> apply(Object value) {
        return (Iterable<Object>) value;
    }
}
