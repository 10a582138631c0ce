package unnamed;

import com.syravex.vision.textscanner.app.App;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter of the scan flow on the camera screen: it runs a scan's recognition (the usage check,
 * then the chosen recogniser under the daily limit), hands the outcome to OcrResultConsumer, which
 * drives the view, and keeps the last request and result.
 */
public final class OcrPresenter {

    /**
     * Seconds after which a scan still waiting for its result tells the view the server is slow.
     */
    public static final long SLOW_SECONDS = 10L;

    public final ScanView view;
    public final UsageLimiter repository;
    public final HistoryMapper mapper;
    public final HistoryDataSource dataSource;
    public final ConfigHolder detectorLoader;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public RecognitionResult result;
    public ScanRequest request;
    /**
     * The back button may offer the more-apps or rating prompt once the camera has started.
     */
    public boolean backPromptEnabled;
    /**
     * Keeps that prompt away, while set.
     */
    public boolean backPromptSuppressed;
    /**
     * The last recognition failed.
     */
    public boolean limitReached;
    /**
     * A result is being written to the history.
     */
    public boolean saving;

    public OcrPresenter(ScanView view, UsageLimiter repository, HistoryMapper mapper, HistoryDataSource dataSource,
                        ConfigHolder detectorLoader) {
        this.view = view;
        this.repository = repository;
        this.mapper = mapper;
        this.dataSource = dataSource;
        this.detectorLoader = detectorLoader;
    }

    /**
     * Runs a scan off the main thread; its outcome reaches OcrResultConsumer on the main thread and
     * a HandledError the view's processing error. A scan that takes longer than SLOW_SECONDS makes
     * the view offer to stop waiting. Clearing disposables drops both.
     */
    public final void subscribe(Single source) {
        limitReached = false;
        final OcrResultConsumer consumer = new OcrResultConsumer(this, 1);
        final CallbackDispatcher2 errorConsumer = new CallbackDispatcher2(this, 7);
        disposables.add(((Single<Object>) source)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerHolder.getMainScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) {
                        consumer.accept(value);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        errorConsumer.accept(error);
                    }
                }));
        disposables.add(Completable.timer(SLOW_SECONDS, TimeUnit.SECONDS, SchedulerHolder.getMainScheduler())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        if (result == null) {
                            view.onLoadImageError();
                        }
                    }
                }));
    }

    /**
     * Recognises the current request again with the given recogniser, outside the daily check;
     * the caller has counted a server scan when it asks for the server.
     */
    public final void rescan(DeviceSession.Type type) {
        ScanRequest current = request;
        if (current == null) {
            return;
        }
        DeviceSession session = repository.detector;
        subscribe(UsageLimiter.runDetector(type == DeviceSession.Type.LOCAL
                ? session.localDetector() : session.remoteDetector(), current));
    }

    /**
     * The camera is up: the back prompts may show, and without the on-device recogniser a screen
     * that may not use the server says so.
     */
    public final void onCameraStarted() {
        backPromptEnabled = true;
        if (PreferenceManagerHelper.isOfflineDetectorOnly(App.instance)) {
            final DeviceSession session = repository.detector;
            disposables.add(Single.fromCallable(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return session.recognizer().isOperational();
                }
            }).subscribeOn(Schedulers.io()).observeOn(SchedulerHolder.getMainScheduler()).subscribe(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean operational) {
                            if (!operational) {
                                view.onDetectorLoadError();
                            }
                        }
                    }));
        }
    }
}
