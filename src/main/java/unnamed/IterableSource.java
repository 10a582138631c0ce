package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * Emits one by one the items of the Iterable that {@code mapper} gives for the value of
 * {@code source}; empty stays empty (RxJava's Maybe.flattenAsObservable).
 */
public final class IterableSource<T, R> extends Observable<R> {
    public final MaybeSource<T> source;
    public final Function<? super T, ? extends Iterable<? extends R>> mapper;

    public IterableSource(MaybeSource<T> source, Function<? super T, ? extends Iterable<? extends R>> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    protected final void subscribeActual(Observer<? super R> observer) {
        Maybe.wrap(source).flattenAsObservable(mapper).subscribe(observer);
    }
}
