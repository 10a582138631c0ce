package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * Hides {@code source} behind a plain Observable, so the operators above it are not seen from
 * outside (RxJava's hide).
 */
public final class ObservableBox<T> extends Observable<T> {
    public final ObservableSource<T> source;

    public ObservableBox(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).hide().subscribe(observer);
    }
}
