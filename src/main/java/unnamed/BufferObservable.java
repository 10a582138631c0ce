package unnamed;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * Collects every item of {@code source} and emits them as one list when it completes (RxJava's
 * toList, initial capacity 16).
 */
public final class BufferObservable<T> extends Observable<List<T>> {
    public final ObservableSource<T> source;

    public BufferObservable(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(Observer<? super List<T>> observer) {
        Observable.wrap(source).toList(16).toObservable().subscribe(observer);
    }
}
