/*
 * Once both snapshot loads of a SyncPlan succeed, keeps each task's result in a field for later
 * reads.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Called when both loads of a {@link SyncPlan} succeeded.
 */
public final class CombinedListener implements OnSuccessListener<Object> {
    public final SyncPlan plan;
    public final Task<Snapshot> first;
    public final Task<Snapshot> second;
    public Snapshot firstResult;
    public Snapshot secondResult;

    public CombinedListener(SyncPlan plan, Task<Snapshot> first, Task<Snapshot> second) {
        this.plan = plan;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onSuccess(Object unused) {
        // Both tasks have already succeeded when this runs, so getResult returns their values
        // instead of throwing.
        firstResult = first.getResult();
        secondResult = second.getResult();
    }
}
