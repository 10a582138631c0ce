package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The RxJava schedulers the app runs its work on.
 */
public final class SchedulerPool {
    /** Blocking work: database, files, network. */
    public static final Scheduler io = Schedulers.io();
    /** Timers that only wait and then hand on. */
    public static final Scheduler background = Schedulers.computation();
    /** Computation, and the scheduler of RxJava's interval and timer. */
    public static final Scheduler defaultScheduler = Schedulers.computation();
}
