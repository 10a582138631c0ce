package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.internal.operators.observable.ObservableObserveOn;

/**
 * Last stage of a chain: moves its delivery to a scheduler, or starts it.
 */
public final class ObservableRunner<T> {
    public final ObservableSource<T> source;

    public ObservableRunner(ObservableSource<T> source) {
        this.source = source;
    }

    public final ObservableObserveOn<T> observeOn(Scheduler scheduler) {
        return new ObservableObserveOn<>(source, scheduler, false, Observable.bufferSize());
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
