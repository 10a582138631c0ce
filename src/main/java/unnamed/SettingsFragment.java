/*
 * Preferences screen that wires click handlers to the promo, languages and pro-package entries and
 * keeps their summaries in step with pro status and the chosen language. It passes an event name
 * to the analytics object when the offline-detector switch changes. A billing connection is
 * created in onCreate, opened in onViewCreated and closed in onDestroy. Once billing reports
 * ready, purchases are queried and the summaries are refreshed. The fragment listens to its shared
 * preferences only between onResume and onPause.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class SettingsFragment extends PreferenceFragment implements BillingProcessor.Listener, SharedPreferences.OnSharedPreferenceChangeListener {

    public StateSymbol analyticsHelper;
    public String promoKey;
    public String languagesKey;
    public String proPackagesKey;

    public BillingProcessor billingHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsHelper = App.getAnalyticsHelper();
        String keySetting = getString(R.string.pref_key_auto_on_start_up);
        promoKey = getString(R.string.pref_key_promo_code);
        languagesKey = getString(R.string.pref_key_languages);
        proPackagesKey = getString(R.string.pref_key_pro_packages);

        SwitchPreference autoOnStartSetting = (SwitchPreference) findPreference(keySetting);

        addPreferencesFromResource(R.xml.preferences);

        // These lookups run after the XML is loaded, so each key must exist in it, or setting the
        // click listener fails on a null reference.
        findPreference(promoKey).setOnPreferenceClickListener(new PromoClickListener(this));
        findPreference(languagesKey).setOnPreferenceClickListener(new LanguagesClickListener(this));
        findPreference(proPackagesKey).setOnPreferenceClickListener(new ProPackagesClickListener(this));

        Activity activity = getActivity();
        String lk = getString(R.string.lk);
        // The connection is not opened here; onViewCreated opens it once the view exists.
        billingHelper = new BillingProcessor(activity, lk, this, false);
    }

    @Override
    public void onDestroy() {
        // Ends the billing connection only if it is open, then drops the reference so that later
        // billing callbacks, which check for null, do nothing.
        if (billingHelper != null) {
            if (billingHelper.isConnected()) {
                billingHelper.billingClient.endConnection();
            }
            billingHelper = null;
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no preference change reaches this fragment
        // while it is paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Refreshed on each resume so the summaries reflect the current pro status and language
        // selection.
        updatePreferenceSummaries();
        if (isResumed()) {
            LanguageItem languages = RectUtils.getSelectedLanguage();
            // With a selected language the summary is the name followed by the code in
            // parentheses, for example English (en); with none, the default summary resource is
            // shown.
            String summary = languages != null ? String.format("%s (%s)", languages.name, languages.code) : this.getString(R.string.pref_languages_summary);
            Preference languagesPreference = findPreference(languagesKey);
            languagesPreference.setSummary(summary);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the connection created in onCreate; the null check covers the case where onDestroy
        // has already dropped it.
        if (billingHelper != null)
            billingHelper.startConnection();
    }

    public static final int defaultCode = 0;

    /**
     * Both summaries switch to the pro message when PreferenceManagerHelper reports pro status.
     * Each update is skipped unless the fragment is resumed, since it needs the activity and the
     * preference screen.
     */
    public void updatePreferenceSummaries() {
        if (isResumed()) {
            findPreference(proPackagesKey).setSummary(PreferenceManagerHelper.isPro(getActivity()) ? R.string.alert_pro_message : R.string.pref_go_pro_permanent_summary);
        }
        if (isResumed()) {
            findPreference(promoKey).setSummary(PreferenceManagerHelper.isPro(getActivity()) ? R.string.alert_pro_message : R.string.pref_promo_summary);
        }
    }

    @Override
    public void onProductPurchased(String sku) {
    }

    @Override
    public void onBillingReady() {
        if (billingHelper != null) {

            // Purchases are checked through PurchaseCheckCallback, which receives a
            // SummaryRefresher bound to this fragment; the summaries are also refreshed right away
            // from the stored pro state.
            billingHelper.queryPurchases(new PurchaseCheckCallback(billingHelper, new SummaryRefresher(this, 8)));
            updatePreferenceSummaries();
        }
    }

    @Override
    public void onBillingError(int errorCode) {

    }

    @Override
    public void onBillingDisconnected() {

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes can arrive after the fragment has detached. PreferenceManagerHelper needs the activity,
        // so those changes are ignored.
        if (getActivity() == null) return;

        // Only the offline-detector switch is handled. It passes an empty Bundle and an event name
        // chosen from the new setting: detector_switch_offline when only the offline detector is
        // used, detector_switch_remote otherwise.
        if (key.equals(getString(R.string.pref_key_use_only_offline_detector))) {
            StateSymbol helper = analyticsHelper;
            boolean usingOfflineDetector = PreferenceManagerHelper.isOfflineDetectorOnly(getActivity());
            Bundle bundle = new Bundle();
            ((FirebaseAnalytics) helper.firebaseAnalytics).a(bundle, usingOfflineDetector ? "detector_switch_offline" : "detector_switch_remote");
        }
    }
}
