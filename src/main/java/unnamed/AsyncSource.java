package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

/**
 * A single result whose work and delivery can be moved to schedulers before it is subscribed.
 */
public class AsyncSource<T> {
    public final Single<T> single;

    public AsyncSource(Single<T> single) {
        this.single = single;
    }

    /**
     * The work runs on {@code scheduler} (RxJava's subscribeOn).
     */
    public final AsyncSource<T> subscribeOn(Scheduler scheduler) {
        return new AsyncSource<>(single.subscribeOn(scheduler));
    }

    /**
     * The result and the error arrive on {@code scheduler} (RxJava's observeOn).
     */
    public final AsyncSource<T> observeOn(Scheduler scheduler) {
        return new AsyncSource<>(single.observeOn(scheduler));
    }

    public final void subscribe(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }
}
