/*
 * A Task continuation: when the task it is chained to finishes, then() hands that finished task to
 * fetchHandler.b, together with the stored interval and headers, and returns the task that call
 * gives back.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.b;

import java.util.HashMap;

/**
 * Runs a fetch once the cached configs are loaded; its task gives the fetch response.
 */
public final class FetchCallable implements Continuation<Object, Task<b.a>> {
    public final b fetchHandler;
    public final long minimumFetchInterval;
    public final HashMap headers;

    public FetchCallable(b fetchHandler, long minimumFetchInterval, HashMap headers) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
        this.headers = headers;
    }

    @Override
    public final Task<b.a> then(Task<Object> cachedConfigs) {
        // The whole task is passed on and getResult is never called here, so a failed predecessor
        // does not throw at this point.
        return fetchHandler.b(minimumFetchInterval, cachedConfigs, headers);
    }
}
