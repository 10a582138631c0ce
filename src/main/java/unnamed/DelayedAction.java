package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs task on the main thread DELAY_MS after the last restart; cancel drops a pending run.
 */
public final class DelayedAction {
    public static final long DELAY_MS = 3000L;

    public final Runnable task;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DelayedAction(Runnable task) {
        this.task = task;
    }

    public final void restart() {
        handler.removeCallbacks(task);
        handler.postDelayed(task, DELAY_MS);
    }

    public final void cancel() {
        handler.removeCallbacks(task);
    }
}
