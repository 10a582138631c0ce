package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbnc;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializes the ads client once per process. No ads service is served here, so initialization
 * completes at once, with no adapters; listeners that waited for it are then told.
 */
public final class AdsSettingsManager extends LazyInitializer {
    private static AdsSettingsManager instance;

    public final Object settingsLock = new Object();
    public final List<InitCallbackAdapter> pendingListeners = new ArrayList<>();
    public boolean isInitializing;
    public boolean isInitialized;
    public SettingsService settingsService;
    public final Object requestConfiguration = new Object();

    public static synchronized AdsSettingsManager getInstance() {
        if (instance == null) {
            instance = new AdsSettingsManager();
        }
        return instance;
    }

    /**
     * The names of the ad adapters and whether each is ready; none here.
     */
    public final List<String> getInitializationStatus() {
        return new ArrayList<>();
    }

    public final void ensureSettingsService(Context context) {
        if (settingsService == null) {
            settingsService = new SettingsService();
        }
    }

    @Override
    public final void initialize(Context context) {
        startInitialization(context);
    }

    public final void startInitialization(Context context) {
        InitializationObserver observer = settingsService.observer;
        if (observer != null) {
            observer.onComplete();
        } else {
            finishInitialization();
        }
    }

    public final void finishInitialization() {
        List<InitCallbackAdapter> listeners;
        synchronized (lock) {
            isInitializing = false;
            isInitialized = true;
            listeners = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        for (InitCallbackAdapter listener : listeners) {
            listener.onInitialized();
        }
    }

    /**
     * The ads settings service: keeps the observer of initialization and the adapter creator.
     */
    public static final class SettingsService {
        public InitializationObserver observer;
        public zzbnc adapterCreator;

        public final void zzs(InitializationObserver observer) throws android.os.RemoteException {
            this.observer = observer;
        }

        public final void zzo(zzbnc creator) throws android.os.RemoteException {
            this.adapterCreator = creator;
        }
    }
}
