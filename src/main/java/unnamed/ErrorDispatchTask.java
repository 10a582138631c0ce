/*
 * Runnable that, when run, passes the stored code to the target sink's listener through
 * notifyError.
 */
package unnamed;

public final class ErrorDispatchTask implements Runnable {
    public final ErrorSink target;
    public final int code;

    public ErrorDispatchTask(ErrorSink target, int code, Throwable error) {
        this.target = target;
        this.code = code;
    }

    @Override
    public final void run() {
        this.target.listener.notifyError(this.code);
    }
}
