package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * {@code source} with its items, error and completion delivered on {@code scheduler} (RxJava's
 * observeOn).
 */
public final class Flow<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final Scheduler scheduler;

    public Flow(ObservableSource<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).observeOn(scheduler).subscribe(observer);
    }
}
