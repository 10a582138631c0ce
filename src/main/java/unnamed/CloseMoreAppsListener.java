/*
 * Hides the settings screen's more-apps banner on a click and raises a close count kept in the
 * activity's preferences.
 */
package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.setting.SettingActivity;

/**
 * Closes the more-apps banner of the settings screen and counts the closes.
 */
public final class CloseMoreAppsListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final View banner;

    public CloseMoreAppsListener(SettingActivity activity, View banner) {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        banner.setVisibility(View.GONE);
        // A missing count reads as 0, so the first close stores 1 and the third stores 3.
        int count = activity.preferences.prefs.getInt("more_app_setting_close_count", 0);
        activity.preferences.prefs.edit().putInt("more_app_setting_close_count", count + 1).apply();
    }
}
