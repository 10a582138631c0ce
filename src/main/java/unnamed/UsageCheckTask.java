package unnamed;

import java.util.concurrent.Callable;

/**
 * Runs before a scan; {@code kind} selects the check. Kind 0 picks the recogniser the scan goes
 * to, which DetectorRequestHandler then runs under the daily limit.
 */
public final class UsageCheckTask implements Callable<Object> {

    public final UsageLimiter limiter;
    public final int kind;

    public UsageCheckTask(UsageLimiter limiter, int kind) {
        this.limiter = limiter;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            default:
                return limiter.preferredDetector();
        }
    }
}
