/*
 * Passes a child's cancellation cause on to the parent job returned by getJob().
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ContinuationHandler extends CompletionNode implements ChildCancelHandle {

    @Override
    public final Object resume(Object value) {
        Throwable cause = (Throwable) value;
        getJob();
        throw null;
    }

    @Override
    public final boolean cancel(Throwable cause) {
        ParentJob job = getJob();
        // A CancellationException returns true without calling the job; any other cause returns
        // whatever cancelWith reports.
        return cause instanceof CancellationException ? true : job.cancelWith(cause);
    }

    @Override
    public final void handleException(Throwable cause) {
        getJob();
        throw null;
    }

}
