package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Starts and joins play-services tasks.
 */
public final class TaskUtils {

    /**
     * A task that runs {@code callable} on {@code executor} and gives its result, or fails with
     * what it throws.
     */
    public static <T> Task<T> call(Callable<T> callable, Executor executor) {
        return Tasks.call(executor, callable);
    }

    /**
     * A task that succeeds once both tasks have succeeded, and fails when either fails.
     */
    public static Task<Void> combine(Task<?> first, Task<?> second) {
        return Tasks.whenAll(first, second);
    }
}
