package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.functions.Predicate;

/**
 * tag selects the branch: 14 is the step after a remote config fetch, 2 the filter of the history
 * task started by the app.
 */
public final class ValueMapper implements SuccessContinuation<Object, Object>, Predicate<Object> {
    public final int tag;

    public ValueMapper(int tag) {
        this.tag = tag;
    }

    /**
     * Tag 14: the fetch response is not passed on; the next step only learns that the fetch
     * succeeded.
     */
    @Override
    public final Task<Object> then(Object response) {
        return Tasks.forResult(null);
    }

    /**
     * Tag 2: keeps the loaded entries that hold a value and drops the empty ones.
     */
    @Override
    public final boolean test(Object value) {
        return ((OptionalValue) value).value != null;
    }
}
