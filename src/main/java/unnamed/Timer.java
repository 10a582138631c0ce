package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/**
 * Source of one-shot timers.
 */
public final class Timer {
    public static final Timer instance = new Timer();

    /**
     * Emits 0 once after the delay, then completes.
     */
    public final Observable<Long> delay(long delay, TimeUnit unit) {
        return Observable.timer(delay, unit);
    }
}
