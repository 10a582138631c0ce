package unnamed;

import android.app.Application;

/**
 * Restarts an activity; its {@link LifecycleCallbacks} watch the activity while that happens.
 */
public final class ActivityRestarter {
    /**
     * Lifecycle callbacks registered on the application while an activity is restarted.
     */
    public abstract static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    }
}
