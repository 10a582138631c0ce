package unnamed;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * The subscription {@link ObservableRunner#subscribe()} makes: items and completion are dropped,
 * an error goes to RxJavaPlugins' error handler, and dispose ends the chain.
 */
public final class ObservableResult extends DisposableObserver<Object> {

    @Override
    public final void onNext(Object value) {
    }

    @Override
    public final void onError(Throwable error) {
        RxJavaPlugins.onError(error);
    }

    @Override
    public final void onComplete() {
    }
}
