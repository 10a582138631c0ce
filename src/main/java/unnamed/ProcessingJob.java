package unnamed;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of work on the io scheduler. When the work has finished the callback is told on
 * the main thread; after a failure only when {@code speaking} is set. A failure is logged unless
 * {@code silent} is set.
 */
public final class ProcessingJob {

    public final BackgroundWork work;
    /**
     * The running work; disposing it cancels the work and its callback.
     */
    public JobHandle handle;
    public ProgressCallback callback;
    public boolean silent;
    public boolean speaking;

    public ProcessingJob(BackgroundWork work) {
        this.work = work;
    }

    public final void start() {
        final io.reactivex.disposables.Disposable running = Completable.fromRunnable(work)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onDone();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        if (!silent) {
                            Log.w("ProcessingJob", "work failed", error);
                        }
                        if (speaking && callback != null) {
                            callback.onDone();
                        }
                    }
                });
        handle = new JobHandle() {
            @Override
            public void dispose() {
                running.dispose();
            }

            @Override
            public boolean isDisposed() {
                return running.isDisposed();
            }
        };
    }
}
