/*
 * Stores an androidx.activity.result.a instance, a String key and a ResultCallback in final
 * fields, and adds no behavior of its own.
 */
package unnamed;

public final class TransitionLauncher extends TransitionBase{
    public final androidx.activity.result.a activityResult;
    public final String key;
    public final ResultCallback callback;

    public TransitionLauncher(androidx.activity.result.a activityResult, String key, ResultCallback callback) {
        this.activityResult = activityResult;
        this.key = key;
        this.callback = callback;
    }
}
