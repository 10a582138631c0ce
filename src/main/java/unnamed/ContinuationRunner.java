/*
 * A task listener that copies a task's outcome into its own TaskCompletionSource: success passes
 * the result on, failure the exception, and cancellation becomes a failure.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Runs {@link #continuation} after a task and completes {@link #resultTask} with the outcome of
 * the task it returns.
 */
public final class ContinuationRunner implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public final Object continuation;
    public final TaskCompletionSource<Object> resultTask = new TaskCompletionSource<>();

    public ContinuationRunner(Object continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Object result) {
        // The trySet calls ignore a second outcome instead of throwing, so the first callback to
        // arrive decides resultTask.
        resultTask.trySetResult(result);
    }

    @Override
    public final void onFailure(Exception e) {
        resultTask.trySetException(e);
    }

    @Override
    public final void onCanceled() {
        onCancelled();
    }

    public final void onCancelled() {
        // Listeners of resultTask see a cancelled task as failed, not cancelled.
        resultTask.trySetException(new java.util.concurrent.CancellationException());
    }
}
