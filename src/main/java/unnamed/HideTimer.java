package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs onFinish on the main thread showTime milliseconds after the latest start(). Starting again
 * drops the pending finish first, so a restart pushes it back by a full showTime; cancel() drops
 * it without a new one.
 */
public final class HideTimer {

    public final long showTime;
    public final Runnable onFinish;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public HideTimer(long showTime, Runnable onFinish) {
        this.showTime = showTime;
        this.onFinish = onFinish;
    }

    public final void start() {
        handler.removeCallbacks(onFinish);
        handler.postDelayed(onFinish, showTime);
    }

    public final void cancel() {
        handler.removeCallbacks(onFinish);
    }
}
