package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;

/**
 * Calls {@code callable} for each subscriber: a value is emitted, null completes empty and a
 * thrown exception is the error (RxJava's Maybe.fromCallable).
 */
public final class CallableSource<T> extends Maybe<T> {
    public final Callable<? extends T> callable;

    public CallableSource(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super T> observer) {
        Maybe.<T>fromCallable(callable).subscribe(observer);
    }
}
