/*
 * Runs one of two jobs, chosen by kind. INIT_ADMOB starts Mobile Ads initialization for an
 * AdsMediator and registers a listener that wraps a Runnable, while any other kind writes a
 * recognition result to the history table. The two untyped fields are cast differently in each
 * branch, so the constructor arguments must match the kind or a ClassCastException follows.
 * Initialization guards repeat calls under manager.lock: only the first caller starts the settings
 * service and chooses the thread that runs start-up, later callers during that phase are queued,
 * and callers after completion are answered at once.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.syravex.vision.textscanner.app.App;
import com.google.android.gms.internal.ads.zzbar;
import com.google.android.gms.internal.ads.zzbci;
import com.google.android.gms.internal.ads.zzbnc;
import com.google.android.gms.internal.ads.zzbyp;
import com.google.android.gms.internal.ads.zzbza;

public final class TaskRunnable2 implements BackgroundWork {

    public static final int INIT_ADMOB = 0;

    /**
     * Meaning depends on kind. For INIT_ADMOB, first is the AdsMediator and second the Runnable.
     * Otherwise they are the RecognitionResult and the String to store.
     */
    public final Object first;
    public final Object second;
    public final int kind;


    @Override
    public void run() {
        switch (kind) {
            // Any kind other than INIT_ADMOB saves a history entry. In that case first must be an
            // RecognitionResult and second the text to store.
            default:
                RecognitionResult textData = (RecognitionResult) this.first;
                String result = (String) this.second;
                int mode = ScanResultFragment.NONE_MODE;
                HistoryDao dao = App.getDatabase().historyDao();
                // The request id is both the stored timestamp and, as a string, the entry key. For
                // example, a 150-character result is stored as its first 149 characters, while a
                // 149-character one is stored whole.
                long timestamp = textData.requestId;

                // Stored text is cut to at most 149 characters.
                dao.insert(String.valueOf(textData.requestId), result.length() >= 150 ? result.substring(0, 149) : result, timestamp);
                break;
            case INIT_ADMOB:
                AdsMediator mediator = (AdsMediator) this.first;
                Runnable onInit = (Runnable) this.second;

                // The application context is taken from the mediator's view, so that view must be
                // non-null.
                Context context = mediator.view.getContext().getApplicationContext();
                InitCallbackAdapter initializationListener = new InitCallbackAdapter(onInit);

                // Set up the mobile ads initializer.
                AdsSettingsManager manager = AdsSettingsManager.getInstance();
                // Fast exit for multiple invocations.
                synchronized (manager.lock) {
                    // If another call is still initializing, this listener is queued and returns.
                    // If initialization has finished, the listener is invoked immediately while
                    // manager.lock is still held.
                    if (manager.isInitializing) {
                        manager.pendingListeners.add(initializationListener);
                        return;
                    } else if (manager.isInitialized) {
                        manager.getInitializationStatus();
                        initializationListener.onInitialized();
                        return;
                    }

                    // The flag is set before leaving the lock, so any concurrent call sees it and
                    // queues instead of starting a second initialization.
                    manager.isInitializing = true;
                    manager.pendingListeners.add(initializationListener);
                }

                if (context == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }

                synchronized (manager.settingsLock) {
                    // A RemoteException is only logged, so the code continues to zzbar.zzc and the
                    // thread choice even after a failed setup.
                    try {
                        manager.ensureSettingsService(context);
                        manager.settingsService.zzs(new InitializationObserver(manager));
                        manager.settingsService.zzo(new zzbnc());
                        // These getClass calls throw NullPointerException if requestConfiguration
                        // is null.
                        manager.requestConfiguration.getClass();
                        manager.requestConfiguration.getClass();
                    } catch (RemoteException e) {
                        zzbza.zzk("MobileAdsSettingManager initialization failed", e);
                    }

                    zzbar.zzc(context);

                    // The first two branches also require the zzbar.zzjv flag. If zzbci.zza is
                    // set, work goes to zzbyp.zza as a TaskRunnable. If instead zzbci.zzb is set,
                    // work goes to zzbyp.zzb as an InitRunnable. Otherwise startInitialization
                    // runs synchronously on this thread while settingsLock is held.
                    if (((Boolean) zzbci.zza.zze()) &&
                            ((Boolean) AdsClientSettings.INSTANCE.flags.zzb(zzbar.zzjv))) {
                        zzbza.zze("Initializing on bg thread");
                        zzbyp.zza.execute(new TaskRunnable(manager, context));
                    } else if (((Boolean) zzbci.zzb.zze()) &&
                            ((Boolean) AdsClientSettings.INSTANCE.flags.zzb(zzbar.zzjv))) {
                        zzbyp.zzb.execute(new InitRunnable(manager, context));
                    } else {
                        zzbza.zze("Initializing on calling thread");
                        manager.startInitialization(context);
                    }
                }
                break;
        }
    }

    /**
     * Arguments are stored untyped, and kind alone decides how run casts them.
     */
    public TaskRunnable2(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
