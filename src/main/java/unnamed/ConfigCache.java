package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/**
 * A {@link ConfigContainer} kept in {@link #storage}, read from it once and then served from
 * {@link #cachedTask}. Storage is read and written on {@link #executor}.
 */
public final class ConfigCache {
    public final Executor executor;
    public final ConfigStorage storage;
    public Task cachedTask;

    public ConfigCache(Executor executor, ConfigStorage storage) {
        this.executor = executor;
        this.storage = storage;
    }

    /**
     * The cached container, or null when there is none. A failed read is tried again on the next
     * call.
     */
    public final synchronized Task b() {
        if (cachedTask == null || (cachedTask.isComplete() && !cachedTask.isSuccessful())) {
            cachedTask = Tasks.call(executor, storage::read);
        }
        return cachedTask;
    }

    /**
     * Stores {@code container}; the task gives it back once it is stored and cached.
     */
    public final Task put(ConfigContainer container) {
        return Tasks.call(executor, () -> {
            storage.write(container);
            synchronized (ConfigCache.this) {
                cachedTask = Tasks.forResult(container);
            }
            return container;
        });
    }
}
