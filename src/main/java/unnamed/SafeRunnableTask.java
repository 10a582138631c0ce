package unnamed;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

/**
 * Runs the work of a {@link ProcessingJob} and then signals completion.
 */
public final class SafeRunnableTask implements CompletableOnSubscribe {
    public final ProcessingJob task;
    public final boolean catchErrors;

    /**
     * @param task the job whose work is run
     */
    public SafeRunnableTask(ProcessingJob task) {
        super();
        this.task = task;
        // This constructor always sets catchErrors, so instances made here never take the
        // unguarded branch.
        this.catchErrors = true;
    }

    /**
     * Runs the job's work, ignoring exceptions when {@link #catchErrors} is set.
     *
     * @param emitter notified once the work has finished
     */
    @Override
    public final void subscribe(CompletableEmitter emitter) {
        Runnable work = task.work;
        if (catchErrors) {
            try {
                work.run();
            } catch (Exception ignored) {
                // errors are ignored
            }
        } else {
            work.run();
        }
        // Reached after any Exception is swallowed, but an Error, or any throw when catchErrors is
        // false, skips completion.
        emitter.onComplete();
    }
}
