package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * On an error of {@code source}, goes on with the source that {@code resume} gives for it
 * (RxJava's onErrorResumeNext).
 */
public final class ErrorObservable<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final Function<? super Throwable, ? extends ObservableSource<? extends T>> resume;

    public ErrorObservable(ObservableSource<T> source,
            Function<? super Throwable, ? extends ObservableSource<? extends T>> resume) {
        this.source = source;
        this.resume = resume;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        Observable.wrap(source).onErrorResumeNext(resume).subscribe(observer);
    }
}
