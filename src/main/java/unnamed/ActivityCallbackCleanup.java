/*
 * Runnable that, when run, unregisters one set of activity lifecycle callbacks from the
 * application given at construction, so those callbacks stop receiving activity events from then
 * on.
 */
package unnamed;

import android.app.Application;

public final class ActivityCallbackCleanup implements Runnable {
    public final ActivityRestarter.LifecycleCallbacks lifecycleCallbacks;
    public final Application application;

    public ActivityCallbackCleanup(Application application, ActivityRestarter.LifecycleCallbacks callbacks) {
        this.application = application;
        this.lifecycleCallbacks = callbacks;
    }

    @Override
    public final void run() {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

}
