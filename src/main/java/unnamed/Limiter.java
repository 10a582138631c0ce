package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Predicate;

/**
 * Passes the items of {@code source} while {@code limit} accepts them, and completes at the first
 * one it refuses (RxJava's takeWhile).
 */
public final class Limiter<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final Predicate<? super T> limit;

    public Limiter(ObservableSource<T> source, Predicate<? super T> limit) {
        this.source = source;
        this.limit = limit;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).takeWhile(limit).subscribe(observer);
    }
}
