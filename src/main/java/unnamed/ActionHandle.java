/*
 * Wraps a Runnable as a JobHandle that runs it on dispose.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs its action when disposed, once.
 */
public final class ActionHandle implements JobHandle {
    public final Runnable action;
    public final AtomicBoolean disposed = new AtomicBoolean();

    public ActionHandle(Runnable action) {
        this.action = action;
    }

    @Override
    public final void dispose() {
        // Only the first caller flips the flag, so concurrent or repeated disposes run the action
        // once.
        if (disposed.compareAndSet(false, true)) {
            action.run();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }
}
