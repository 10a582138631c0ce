package unnamed;

import io.reactivex.disposables.Disposable;

/**
 * Handle of running work; cancelling it is disposing it.
 */
public interface JobHandle extends Disposable {

    default void cancel() {
        dispose();
    }
}
