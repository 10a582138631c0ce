/*
 * A callable that saves the minimum fetch interval from a FetchOptions into the fetch handler's
 * preferences and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Stores the fetch settings of {@code options} for {@code remoteConfig}'s fetches.
 */
public final class ConfigRunnable implements Callable<Void> {
    public final RemoteConfigHandle remoteConfig;
    public final FetchOptions options;

    public ConfigRunnable(RemoteConfigHandle remoteConfig, FetchOptions options) {
        this.remoteConfig = remoteConfig;
        this.options = options;
    }

    @Override
    public final Void call() {
        // commit() writes synchronously, so the value is stored by the time call returns.
        remoteConfig.fetchHandler.g.a.edit()
                .putLong("minimum_fetch_interval_in_seconds", options.minimumFetchIntervalInSeconds)
                .commit();
        return null;
    }
}
