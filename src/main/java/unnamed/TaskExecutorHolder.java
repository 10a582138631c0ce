package unnamed;

/**
 * Executors of task continuations.
 */
public final class TaskExecutorHolder {
    public static final DirectExecutor direct = DirectExecutor.INSTANCE;
}
