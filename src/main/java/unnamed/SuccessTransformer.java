package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Turns a task's successful result into the task that follows it.
 */
public interface SuccessTransformer {
    Task apply(Object result) throws Exception;
}
