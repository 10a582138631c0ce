/*
 * Holds the RxJava scheduler for the main looper, created once when the class loads. The nested
 * holder is initialized on first access to MAIN; a null value or any failure is rethrown, so class
 * loading fails.
 */
package unnamed;

import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.exceptions.Exceptions;

public final class SchedulerHolder
{
    public static final Scheduler MAIN_SCHEDULER;

    public static Scheduler getMainScheduler()
    {
        Scheduler scheduler = MAIN_SCHEDULER;

        if (scheduler != null)
        {
            return scheduler;
        }

        throw new NullPointerException("scheduler == null");
    }

    public static final class MainSchedulerHolder
    {
        public static final Scheduler MAIN = AndroidSchedulers.from(Looper.getMainLooper());
    }

    static
    {
        Scheduler main;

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
            // propagate rethrows runtime exceptions and errors unchanged and wraps checked ones.
            throw Exceptions.propagate(t);
        }

        MAIN_SCHEDULER = main;
    }
}
