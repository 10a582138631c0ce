package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote config of one namespace: values are fetched by {@link #fetchHandler} into {@link #cache}
 * and become current when activated into {@link #activated}.
 */
public final class RemoteConfigHandle {
    public final Executor executor;
    public final b fetchHandler;
    public final ConfigCache cache;
    public final ConfigCache activated;
    /** Told the experiments of activated values; null when none is set. */
    public final ExperimentReporter reporter;

    public RemoteConfigHandle(Executor executor, b fetchHandler, ConfigCache activated, ExperimentReporter reporter) {
        this.executor = executor;
        this.fetchHandler = fetchHandler;
        this.cache = fetchHandler.e;
        this.activated = activated;
        this.reporter = reporter;
    }

    /**
     * Makes the fetched values current; the task gives true when there were fetched values.
     */
    public final Task activate() {
        return cache.b().continueWithTask(executor, new RemoteConfigCallback(this, 3));
    }

    /**
     * Each experiment object becomes a map of its string values.
     */
    public static List toExperimentList(JSONArray experiments) throws JSONException {
        List list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
