package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * Replaces each item of {@code source} with the items of the source {@code mapper} gives for it
 * (RxJava's flatMap).
 */
public final class FlatMapObservable<T, R> extends Observable<R> {
    public final ObservableSource<T> source;
    public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;

    public FlatMapObservable(ObservableSource<T> source,
            Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected final void subscribeActual(Observer<? super R> observer) {
        Observable.wrap(source).flatMap(mapper).subscribe(observer);
    }
}
