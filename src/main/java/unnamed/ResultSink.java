package unnamed;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the handles of running work so they can be cancelled together: {@link #clear()} cancels
 * those attached so far and stays usable, {@link #dispose()} also cancels every later one.
 */
public final class ResultSink implements Disposable {
    public final int tag;
    public final CompositeDisposable handles = new CompositeDisposable();

    public ResultSink(int tag) {
        this.tag = tag;
    }

    public final void attach(Disposable handle) {
        handles.add(handle);
    }

    public final void clear() {
        handles.clear();
    }

    @Override
    public final void dispose() {
        handles.dispose();
    }

    @Override
    public final boolean isDisposed() {
        return handles.isDisposed();
    }
}
