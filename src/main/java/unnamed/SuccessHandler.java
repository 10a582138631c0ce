package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Continues a successful task with the task it returns.
 */
public interface SuccessHandler {
    Task onSuccess(Object value);
}
