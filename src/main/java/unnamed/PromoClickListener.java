/*
 * Handles a click on the promo preference in settings. Pro users get a long toast, and everyone
 * else gets a PromoScreen dialog whose callback is a DeferredAction bound to the fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.preference.Preference;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.syravex.vision.textscanner.R;

public final class PromoClickListener implements Preference.OnPreferenceClickListener {

    public final SettingsFragment fragment;

    public PromoClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.fragment;
        // A click while the fragment is not resumed or has no activity is ignored. It still
        // returns true, so the click counts as handled.
        if (!fragment.isResumed()) {
            return true;
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return true;
        }

        if (PreferenceManagerHelper.isPro(activity)) {
            DimensUtils.showToast(activity, R.string.alert_pro_message, Toast.LENGTH_LONG);
        } else {
            // This assumes the host activity is an AppCompatActivity, which is needed for
            // getSupportFragmentManager. Any other host throws ClassCastException.
            AppCompatActivity appCompatActivity = (AppCompatActivity) activity;

            PromoScreen promoScreen = new PromoScreen();
            promoScreen.callback = new DeferredAction(fragment, 12);
            // The dialog is added under the fragment tag "promo".
            promoScreen.show(appCompatActivity.getSupportFragmentManager(), "promo");
        }

        return true;
    }
}
