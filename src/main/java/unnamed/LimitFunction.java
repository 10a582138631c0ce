package unnamed;

import java.util.List;

import io.reactivex.functions.Predicate;

/**
 * tag selects the limit. Tag 2 (the history task started by the app) lets a batch of entries
 * through only when it holds at least one, so an empty load writes nothing.
 */
public final class LimitFunction implements Predicate<Object> {
    public final int tag;

    public LimitFunction(int tag) {
        this.tag = tag;
    }

    @Override
    public final boolean test(Object value) {
        return !((List) value).isEmpty();
    }
}
