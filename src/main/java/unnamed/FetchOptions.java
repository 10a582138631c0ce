package unnamed;

import com.google.firebase.remoteconfig.internal.b;

/**
 * Remote config fetch settings: the minimum time between two fetches.
 */
public final class FetchOptions {
    public final long minimumFetchIntervalInSeconds;

    public FetchOptions(Builder builder) {
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }

    public static final class Builder {
        public long minimumFetchIntervalInSeconds = b.i;
    }
}
