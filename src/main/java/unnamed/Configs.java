/*
 * Groups the fourteen string settings of one service configuration into a single immutable Config
 * value; nothing here computes or checks them.
 */
package unnamed;

/**
 * Configurations read from parcels.
 */
public final class Configs {
    /**
     * The app's service configuration as ConfigCreator reads it, fields 2 to 15 in this order.
     */
    public static final class Config {
        public final String apiKey;
        public final String appId;
        public final String databaseUrl;
        public final String gcmSenderId;
        public final String storageBucket;
        public final String projectId;
        public final String gaTrackingId;
        public final String measurementId;
        public final String packageName;
        /**
         * Kept as text like every other field; nothing here parses it.
         */
        public final String timestamp;
        public final String mobileSdkAppId;
        public final String senderId;
        public final String androidApiKey;
        public final String googleApiKey;

        /**
         * All parameters are strings taken by position in field order, so two swapped arguments
         * still compile and store a value under the wrong name; callers must pass them in the
         * order of the fields, and a null is stored as given.
         */
        public Config(String apiKey, String appId, String databaseUrl, String gcmSenderId, String storageBucket,
                String projectId, String gaTrackingId, String measurementId, String packageName, String timestamp,
                String mobileSdkAppId, String senderId, String androidApiKey, String googleApiKey) {
            this.apiKey = apiKey;
            this.appId = appId;
            this.databaseUrl = databaseUrl;
            this.gcmSenderId = gcmSenderId;
            this.storageBucket = storageBucket;
            this.projectId = projectId;
            this.gaTrackingId = gaTrackingId;
            this.measurementId = measurementId;
            this.packageName = packageName;
            this.timestamp = timestamp;
            this.mobileSdkAppId = mobileSdkAppId;
            this.senderId = senderId;
            this.androidApiKey = androidApiKey;
            this.googleApiKey = googleApiKey;
        }
    }
}
