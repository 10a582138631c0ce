package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Hands the result of a single to {@code onResult} and its error to {@code onError}. Disposing it
 * drops a result that has not arrived yet.
 */
public final class ResultObserver<T> extends DisposableSingleObserver<T> {
    public final Consumer<? super T> onResult;
    public final Consumer<? super Throwable> onError;

    public ResultObserver(Consumer<? super T> onResult, Consumer<? super Throwable> onError) {
        this.onResult = onResult;
        this.onError = onError;
    }

    @Override
    public final void onSuccess(T value) {
        dispose();
        try {
            onResult.accept(value);
        } catch (Throwable thrown) {
            // A failing result handler has nobody to report to but the global handler.
            Exceptions.throwIfFatal(thrown);
            RxJavaPlugins.onError(thrown);
        }
    }

    @Override
    public final void onError(Throwable error) {
        dispose();
        try {
            onError.accept(error);
        } catch (Throwable thrown) {
            Exceptions.throwIfFatal(thrown);
            RxJavaPlugins.onError(new CompositeException(error, thrown));
        }
    }
}
