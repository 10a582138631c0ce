/*
 * Base for tasks that run a coroutine continuation and report failures that escape the coroutine
 * machinery itself. Subclasses supply the delegate continuation and take its state. In run, a
 * throwable from the body triggers afterTask on the task context. Both that throwable and any
 * afterTask failure then go to handleFatalException, which wraps them in an internal error for the
 * delegate context's exception handler.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CoroutineTask<T> extends Task {
    public int state = -1;

    /**
     * Does nothing when both are null. When both exist, the second is attached as suppressed to
     * the first; when only one exists, it is reported alone, wrapped with a message that names
     * this task.
     */
    public final void handleFatalException(Throwable exception, Throwable finallyException) {
        if (!(exception == null && finallyException == null)) {
            if (exception != null && finallyException != null) {
                CommonUtils.addSuppressed(exception, finallyException);
            }
            if (exception == null) {
                exception = finallyException;
            }
            String message = "Fatal exception in coroutines machinery for " + this
                    + ". Please read KDoc to 'handleFatalException' method and report this incident to maintainers";
            RectUtils.handleCoroutineException(getDelegate().getContext(), new CoroutinesInternalError(message, exception));
        }
    }

    public abstract Continuation<T> getDelegate();

    /**
     * Returns the cause when obj is a CompletedExceptionally record and null for anything else, so
     * plain results read as success.
     */
    public Throwable getFailure(Object obj) {
        CompletedExceptionally completed;
        if (obj instanceof CompletedExceptionally) {
            completed = (CompletedExceptionally) obj;
        } else {
            completed = null;
        }
        if (completed != null) {
            return completed.cause;
        }
        return null;
    }

    /**
     * Unchecked cast: the caller's type parameter decides the result type, and nothing is checked
     * here.
     */
    public <T> T unwrapResult(Object obj) {
        return (T) obj;
    }

    @Override // unnamed.Task
    public final void run() {
        Object result = Unit.INSTANCE;
        TaskContext taskContext = this.taskContext;
        try {
            DispatchedContinuation<T> continuation = (DispatchedContinuation<T>) getDelegate();
            throw null;
        } catch (Throwable exception) {
            try {
                taskContext.afterTask();
            } catch (Throwable finallyException) {
                // An afterTask failure is kept as a failure result so that exceptionOrNull can
                // extract it; otherwise result stays Unit and yields null.
                result = CommonUtils.failure(finallyException);
            }
            handleFatalException(exception, Outcome.exceptionOrNull(result));
        }
    }

    public void onCancellation(Object obj, CancellationException cancellationException) {
    }

    public abstract Object takeState();
}
