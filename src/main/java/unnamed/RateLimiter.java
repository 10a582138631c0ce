/*
 * tryAcquire succeeds at most once per interval of elapsed realtime.
 */
package unnamed;

import android.os.SystemClock;

public final class RateLimiter
{
    public long lastRunTime;
    public final Object lock;
    public long intervalMillis;

    public final boolean tryAcquire()
    {
        synchronized (lock)
        {
            long time = SystemClock.elapsedRealtime();

            if (lastRunTime + intervalMillis > time)
            {
                return false;
            }

            lastRunTime = time;
            return true;
        }
    }

    public RateLimiter(long interval)
    {
        super();

        // Long.MIN_VALUE lets the first call pass for any non-negative interval; with interval
        // 1000 and a last run at 5000, calls before 6000 fail.
        lastRunTime = Long.MIN_VALUE;
        lock = new Object();
        intervalMillis = interval;
    }
}
