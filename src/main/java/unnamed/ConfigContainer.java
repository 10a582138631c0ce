/*
 * Converts one config set, its fetch time and its experiment list to and from the JSON object that
 * ConfigStorage keeps in its file.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One set of config values, the time they were fetched and the experiments they came with.
 */
public final class ConfigContainer {
    public final JSONObject configs;
    public final long fetchTime;
    public final JSONArray experiments;

    public ConfigContainer(JSONObject configs, long fetchTime, JSONArray experiments) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.experiments = experiments;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // These key names must match the ones fromJson reads, or a stored container cannot be read
        // back.
        json.put("configs_key", configs);
        json.put("fetch_time_key", fetchTime);
        json.put("abt_experiments_key", experiments);
        return json;
    }

    public static ConfigContainer fromJson(JSONObject json) throws JSONException {
        // Each getter throws JSONException when its key is missing or has the wrong type.
        return new ConfigContainer(json.getJSONObject("configs_key"), json.getLong("fetch_time_key"),
                json.getJSONArray("abt_experiments_key"));
    }
}
