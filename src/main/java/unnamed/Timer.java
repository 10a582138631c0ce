package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Source of one-shot timers. They fire on the main thread, so what runs on a tick may touch
 * views.
 */
public final class Timer {
    public static final Timer instance = new Timer();

    /**
     * Emits 0 once after the delay, then completes.
     */
    public final Observable<Long> delay(long delay, TimeUnit unit) {
        return Observable.timer(delay, unit, SchedulerHolder.getMainScheduler());
    }
}
