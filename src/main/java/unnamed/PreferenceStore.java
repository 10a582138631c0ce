package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Base of a store kept in the app's default shared preferences under keys of its own prefix.
 */
public abstract class PreferenceStore {
    public final Context context;
    public final SharedPreferences sharedPreferences;

    public PreferenceStore(Context context) {
        this.context = context;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The prefix of this store's keys: the app's package name and a dot. */
    public String getKeyPrefix() {
        return context.getPackageName() + ".";
    }

    public final void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
