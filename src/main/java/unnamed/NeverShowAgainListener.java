package unnamed;

import android.view.View;

import com.syravex.vision.textscanner.features.setting.SettingActivity;

/**
 * Stops the more-apps banner of the settings screen for good, then closes it.
 */
public final class NeverShowAgainListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final View closeButton;

    public NeverShowAgainListener(SettingActivity activity, View closeButton) {
        this.activity = activity;
        this.closeButton = closeButton;
    }

    @Override
    public final void onClick(View view) {
        activity.preferences.prefs.edit().putBoolean("more_app_opt_out_setting", true).apply();
        closeButton.performClick();
    }
}
