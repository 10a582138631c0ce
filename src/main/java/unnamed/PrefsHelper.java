package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the app's default shared preferences for a screen that reads them often.
 */
public final class PrefsHelper {
    public final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.prefs = PreferenceManagerHelper.getPreferences(context);
    }
}
