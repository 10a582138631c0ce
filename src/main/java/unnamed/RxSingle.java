package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * Calls {@code callable} for each subscriber and gives its value, or its exception as the error
 * (RxJava's Single.fromCallable).
 */
public final class RxSingle<T> extends Single<T> {
    public final Callable<? extends T> callable;

    public RxSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        Single.<T>fromCallable(callable).subscribe(observer);
    }
}
