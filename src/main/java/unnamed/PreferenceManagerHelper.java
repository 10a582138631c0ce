package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

/**
 * The app's flags in the default shared preferences, the same file the settings screen writes.
 */
public final class PreferenceManagerHelper {
    /** Pro, set by any purchase that removes ads (pro, ads-free, active subscription) or a promo. */
    public static final String KEY_PRO = "pref_key_is_pro";
    /** Orientation follows the device sensor; off leaves it to the system. */
    public static final String KEY_AUTO_ROTATION = "pref_key_auto_rotation";
    /** Camera shutter and notification sounds. */
    public static final String KEY_SOUND = "pref_key_sound";

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isPro(Context context) {
        return getPreferences(context).getBoolean(KEY_PRO, false);
    }

    public static void setPro(Context context, boolean pro) {
        getPreferences(context).edit().putBoolean(KEY_PRO, pro).apply();
    }

    public static boolean isAutoRotation(Context context) {
        return getPreferences(context).getBoolean(KEY_AUTO_ROTATION, true);
    }

    public static void setAutoRotation(Context context, boolean enabled) {
        getPreferences(context).edit().putBoolean(KEY_AUTO_ROTATION, enabled).apply();
    }

    public static boolean isNotificationOn() {
        return getPreferences(App.instance).getBoolean(KEY_SOUND, true);
    }

    public static void setNotificationOn(boolean on) {
        getPreferences(App.instance).edit().putBoolean(KEY_SOUND, on).apply();
    }

    /**
     * Only the on-device recogniser is used; it reads one fixed language, so no language can be
     * chosen then.
     */
    public static boolean isOfflineDetectorOnly(Context context) {
        return getPreferences(context).getBoolean(context.getString(R.string.pref_key_use_only_offline_detector), false);
    }
}
