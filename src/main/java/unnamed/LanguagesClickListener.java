/*
 * Opens the OCR language list as a new activity, started from the settings fragment's host
 * activity, whenever this preference entry is tapped.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.syravex.vision.textscanner.features.setting.language.LanguagesActivity;

/**
 * The languages entry of the settings opens the OCR language list.
 */
public final class LanguagesClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public LanguagesClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), LanguagesActivity.class));
        // True reports the click as handled, so the preference does no default handling of its
        // own.
        return true;
    }
}
