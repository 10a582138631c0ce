package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.BiPredicate;

/**
 * Pairs each item of {@code source} with the one before it and drops it when {@code same} finds
 * the two equal (RxJava's distinctUntilChanged).
 */
public final class ZipObservable<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final BiPredicate<? super T, ? super T> same;

    public ZipObservable(ObservableSource<T> source, BiPredicate<? super T, ? super T> same) {
        this.source = source;
        this.same = same;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).distinctUntilChanged(same).subscribe(observer);
    }
}
