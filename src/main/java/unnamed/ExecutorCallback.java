package unnamed;

import java.util.concurrent.Executor;

/**
 * A receiver of results and the executor its results are delivered on.
 */
public final class ExecutorCallback {
    public final ValueConsumer receiver;
    public final Executor executor;

    public ExecutorCallback(ValueConsumer receiver, Executor executor) {
        this.receiver = receiver;
        this.executor = executor;
    }
}
