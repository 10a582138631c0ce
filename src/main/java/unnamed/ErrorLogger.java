package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the failure of a finished task; {@code tag} tells which work it was.
 */
public final class ErrorLogger implements OnCompleteListener<Object> {
    public final int tag;

    public ErrorLogger(int tag) {
        this.tag = tag;
    }

    @Override
    public final void onComplete(Task<Object> task) {
        if (!task.isSuccessful()) {
            Log.w("ErrorLogger", "task " + tag + " failed", task.getException());
        }
    }
}
