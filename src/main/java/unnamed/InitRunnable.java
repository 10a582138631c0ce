package unnamed;

import android.content.Context;

/**
 * Starts the ads client's initialization on the thread that runs it.
 */
public final class InitRunnable implements Runnable {
    public final AdsSettingsManager manager;
    public final Context context;

    public InitRunnable(AdsSettingsManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        manager.startInitialization(context);
    }
}
