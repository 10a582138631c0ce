package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class SchedulerHolder
{
    public static final h50 MAIN_SCHEDULER;

    public static u21 getMainScheduler()
    {
        h50 scheduler = MAIN_SCHEDULER;

        if (scheduler != null)
        {
            return scheduler;
        }

        throw new NullPointerException("scheduler == null");
    }

    /**
     * The nested holder defers creating the main-thread Handler until this class initializes.
     */
    public static final class MainSchedulerHolder
    {
        public static final h50 MAIN = new h50(new Handler(Looper.getMainLooper()));
    }

    static
    {
        h50 main;

        try
        {
            main = MainSchedulerHolder.MAIN;

            if (main == null)
            {
                throw new  NullPointerException("Scheduler Callable returned null");
            }
        }
        catch (Throwable t)
        {
            // Any failure is rethrown, so SchedulerHolder fails to initialize rather than keeping
            // a null scheduler.
            throw wv.a(t);
        }

        MAIN_SCHEDULER = main;
    }
}
