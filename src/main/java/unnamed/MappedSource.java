package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * The value of {@code source} passed through {@code mapper}; empty stays empty (RxJava's
 * Maybe.map).
 */
public final class MappedSource<T, R> extends Maybe<R> {
    public final MaybeSource<T> source;
    public final Function<? super T, ? extends R> mapper;

    public MappedSource(MaybeSource<T> source, Function<? super T, ? extends R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    /**
     * A single of the mapped value, or of {@code defaultValue} when there is none.
     */
    public final Single<R> orDefault(R defaultValue) {
        return toSingle(defaultValue);
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super R> observer) {
        Maybe.wrap(source).map(mapper).subscribe(observer);
    }
}
