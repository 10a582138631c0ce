package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

/**
 * Last stage of a chain: moves its delivery to a scheduler, or starts it.
 */
public final class ObservableRunner<T> {
    public final ObservableSource<T> source;

    public ObservableRunner(ObservableSource<T> source) {
        this.source = source;
    }

    public final Flow<T> observeOn(Scheduler scheduler) {
        return new Flow<>(source, scheduler);
    }

    /**
     * Starts the chain with no handler for its items; the returned result disposes it.
     */
    public final ObservableResult subscribe() {
        ObservableResult result = new ObservableResult();
        Observable.wrap(source).subscribe(result);
        return result;
    }
}
