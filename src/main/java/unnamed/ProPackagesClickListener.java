/*
 * Opens the pro packages screen from the settings fragment when its entry is tapped.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.syravex.vision.textscanner.features.propackage.ProPackagesActivity;

/**
 * The pro packages entry of the settings opens the pro packages screen.
 */
public final class ProPackagesClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public ProPackagesClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        fragment.startActivity(new Intent(fragment.getActivity(), ProPackagesActivity.class));
        // Returning true marks the click as handled, so the preference does nothing further with
        // it.
        return true;
    }
}
