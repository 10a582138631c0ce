package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Two sources loaded together; their results are combined on {@link #executor}.
 */
public final class SyncPlan {
    public final Source firstSource;
    public final Source secondSource;
    public final Executor executor;

    public SyncPlan(Source firstSource, Source secondSource, Executor executor) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
        this.executor = executor;
    }

    public interface Source {
        Task<Snapshot> load();
    }
}
