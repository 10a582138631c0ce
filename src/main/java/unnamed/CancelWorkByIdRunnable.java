/*
 * Cancels one piece of work, found by its UUID, together with whatever cancelWorkRecursively
 * reaches from it, inside a single database transaction, then hands the manager's configuration,
 * database and schedulers to SchedulerRunner.schedule.
 */
package unnamed;

import java.util.UUID;

/**
 * A {@link WorkRunnable} that cancels work given the work id and then runs the schedulers.
 */
public final class CancelWorkByIdRunnable extends WorkRunnable {
    public final WorkManagerCore owner;
    public final UUID workId;

    public CancelWorkByIdRunnable(WorkManagerCore workManager, UUID workId) {
        this.owner = workManager;
        this.workId = workId;
    }

    @Override
    public final void runInternal() {
        final WorkManagerCore manager = this.owner;
        WorkStore database = manager.workDatabase;
        database.beginTransaction();

        // The transaction is marked successful only if the recursive cancel returns normally; the
        // finally block closes it either way.
        try {
            WorkRunnable.cancelWorkRecursively(manager, this.workId.toString());
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Runs only after the transaction has been closed.
        SchedulerRunner.schedule(manager.configuration, manager.workDatabase, manager.schedulers);
    }
}
