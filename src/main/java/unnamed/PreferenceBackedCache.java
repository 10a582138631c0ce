/*
 * Keeps a map from keys to CacheEntry values mirrored in the default SharedPreferences, under a
 * key built from getKeyPrefix plus cacheKey. load parses the stored records into the map, and save
 * rewrites the whole map together with a new version stamp. reloadIfStale compares the stored
 * stamp with the last one seen and reloads when they differ. The constructor loads at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Entries are stored as "key>>>>>value>>>>>extra" records joined by "#####",
 * together with a ".version" timestamp used to detect changes made elsewhere.
 */
public final class PreferenceBackedCache extends PreferenceStore {

    public final String cacheKey;
    public final HashMap<String, CacheEntry> entries = new HashMap<>();
    public String version;

    public PreferenceBackedCache(Context context, String cacheKey) {
        super(context);
        this.cacheKey = cacheKey;
        load();
    }

    public final void save() {
        // Records follow HashMap iteration order. A null extra drops the third field entirely.
        ArrayList arrayList = new ArrayList();
        for (String key : this.entries.keySet()) {
            CacheEntry linkedEntityInfo = this.entries.get(key);
            arrayList.add(key + ">>>>>" + linkedEntityInfo.value + (linkedEntityInfo.extra != null ? ">>>>>" + linkedEntityInfo.extra : ""));
        }
        putString(prefsKey(), TextUtils.join("#####", arrayList));
        // The version is the current time in ms, written after the data, and load and
        // reloadIfStale read it back as a string.
        this.version = Long.toString(new Date().getTime());
        putString(prefsKey() + ".version", this.version);
    }

    public final void load() {
        String[] entities;
        String prefs = prefsKey();
        Context context = this.context;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences != null) {
            // A missing key reads as "", which splits into one empty string that the loop skips.
            entities = preferences.getString(prefs, "").split(Pattern.quote("#####"));
        } else {
            entities = "".split(Pattern.quote("#####"));
        }
        // Records are added to the current map without clearing it first, which is why
        // reloadIfStale clears before loading.
        for (String record : entities) {
            if (!TextUtils.isEmpty(record)) {
                String[] split = record.split(Pattern.quote(">>>>>"));
                // "a>>>>>b>>>>>c" gives key a, value b and extra c, while "a>>>>>b" gives a null
                // extra. A record with no separator is skipped, and fields after the third are
                // ignored.
                if (split.length > 2) {
                    this.entries.put(split[0], new CacheEntry(split[1], split[2]));
                } else if (split.length > 1) {
                    this.entries.put(split[0], new CacheEntry(split[1], null));
                }
            }
        }
        String prefs2 = prefsKey() + ".version";
        SharedPreferences versionPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing version reads as "0".
        this.version = versionPreferences != null ? versionPreferences.getString(prefs2, "0") : "0";
    }

    public final void reloadIfStale() {
        String currentVersion = this.version;
        String prefs = prefsKey() + ".version";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        String storedVersion = "0";
        if (preferences != null) {
            storedVersion = preferences.getString(prefs, storedVersion);
        }
        // The stamps are compared as strings, ignoring case. Any difference, such as a save by
        // another instance using the same key, triggers a full reload.
        if (!currentVersion.equalsIgnoreCase(storedVersion)) {
            this.entries.clear();
            load();
        }
    }

    public final String prefsKey() {
        return getKeyPrefix() + this.cacheKey;
    }

    @Override
    public final String toString() {
        // Lists only the keys, separated by commas.
        return TextUtils.join(", ", this.entries.keySet());
    }
}
