package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Activation steps of {@code remoteConfig}; {@code tag} selects the step.
 */
public final class RemoteConfigCallback implements SuccessContinuation<Object, Object>, Continuation<Object, Task<Object>> {
    public final RemoteConfigHandle remoteConfig;
    public final int tag;

    public RemoteConfigCallback(RemoteConfigHandle remoteConfig, int tag) {
        this.remoteConfig = remoteConfig;
        this.tag = tag;
    }

    // Tag 2: after a successful fetch, activates what it fetched.
    @Override
    public final Task<Object> then(Object fetchResult) {
        return remoteConfig.activate();
    }

    // Tag 3: makes the fetched values current. Its task gives true when values were activated and
    // false when nothing fetched was waiting, in which case the values in force stay.
    @Override
    public final Task<Object> then(Task<Object> fetchedConfigs) {
        ConfigContainer fetched = fetchedConfigs.isSuccessful() ? (ConfigContainer) fetchedConfigs.getResult() : null;
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        return remoteConfig.activated.put(fetched)
                .continueWith(remoteConfig.executor, new CallbackDispatcher(remoteConfig, 0));
    }
}
