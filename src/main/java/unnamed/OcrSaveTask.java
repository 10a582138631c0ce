package unnamed;

import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Stores an accepted result in the history. get() starts the save on the io scheduler and returns
 * its subscription; the presenter's saving flag clears when it is done, stored or not.
 */
public final class OcrSaveTask implements ValueProvider<Disposable>, Callable<Object> {

    public final OcrPresenter presenter;
    public final RecognitionResult result;

    public OcrSaveTask(OcrPresenter presenter, RecognitionResult result) {
        this.presenter = presenter;
        this.result = result;
    }

    @Override
    public final Disposable get() {
        return Single.fromCallable(this)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(new BiConsumer<Object, Throwable>() {
                    @Override
                    public void accept(Object stored, Throwable error) {
                        presenter.saving = false;
                    }
                });
    }

    @Override
    public final Object call() throws Exception {
        return presenter.mapper.apply(result);
    }
}
