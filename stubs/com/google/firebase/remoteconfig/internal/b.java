// Stand-in for Firebase Remote Config's fetch handler (Firebase is not served; there is no
// server). A fetch reads the config values from a local JSON file, one object of key and value,
// whose path the system property "firebase.remoteconfig.file" names. Without that file nothing
// is fetched and the values in force stay. A fetch within the minimum interval of the last one
// fetches nothing either.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigCache;
import unnamed.ConfigContainer;

public final class b {

    /** The setting that names the file a fetch reads. */
    public static final String FILE_SETTING = "firebase.remoteconfig.file";

    /** Minimum time between two fetches when none is stored: 12 hours. */
    public static final long i = TimeUnit.HOURS.toSeconds(12);

    /** HTTP codes after which a fetch is tried again. */
    public static final int[] j = {429, 502, 503, 504};

    public final Executor c_3;

    /** The fetched values, waiting to be activated. */
    public final ConfigCache e;

    public final c g;

    /** Headers sent with every fetch. */
    public final Map<String, String> h;

    public b(Executor executor, ConfigCache fetchedConfigs, c metadata, Map<String, String> headers) {
        this.c_3 = executor;
        this.e = fetchedConfigs;
        this.g = metadata;
        this.h = headers;
    }

    /**
     * Fetches unless the last fetch is less than {@code minimumFetchIntervalInSeconds} old; the
     * fetched values go to the fetched cache {@link #e}. {@code cachedConfigs} is the task that
     * loaded that cache; the fetch waits for it.
     */
    public final Task<a> b(long minimumFetchIntervalInSeconds, Task cachedConfigs, Map headers) {
        long now = System.currentTimeMillis();
        long lastFetch = g.a.getLong("last_fetch_time_in_millis", -1L);
        if (cachedConfigs.isSuccessful() && lastFetch >= 0
                && now < lastFetch + TimeUnit.SECONDS.toMillis(minimumFetchIntervalInSeconds)) {
            return Tasks.forResult(new a(lastFetch, a.LOCAL_STORAGE_USED, null));
        }
        String path = System.getProperty(FILE_SETTING);
        if (path == null || !new File(path).isFile()) {
            return Tasks.forResult(new a(now, a.NOTHING_FETCHED, null));
        }
        ConfigContainer fetched;
        try {
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            fetched = new ConfigContainer(new JSONObject(text), now, new JSONArray());
        } catch (IOException | JSONException ex) {
            g.a.edit().putInt("last_fetch_status", a.FAILED).apply();
            return Tasks.forException(ex);
        }
        g.a.edit().putLong("last_fetch_time_in_millis", now).putInt("last_fetch_status", a.FETCHED).apply();
        return e.put(fetched).continueWith(c_3, task -> new a(now, a.FETCHED, (ConfigContainer) task.getResult()));
    }

    /**
     * What a fetch did: when, with which status, and the values it fetched (null when none).
     */
    public static final class a {
        public static final int FETCHED = 0;
        public static final int NOTHING_FETCHED = 1;
        public static final int LOCAL_STORAGE_USED = 2;
        public static final int FAILED = 3;

        public final long fetchTime;
        public final int status;
        public final ConfigContainer container;

        public a(long fetchTime, int status, ConfigContainer container) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.container = container;
        }
    }
}
