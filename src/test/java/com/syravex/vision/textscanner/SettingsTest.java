/*
 * These Robolectric tests cover the settings screen, the promo-code dialog and the OCR language
 * list. Where the camera starts another screen, that screen is built from the intent the camera
 * sent, and both lifecycles are driven by hand to mimic moving between them. store() supplies
 * promo codes as a JSON file whose path goes into the firebase.database.file property, which is
 * cleared after each test. Results are read back through PreferenceManagerHelper, preference
 * summaries, toasts and Host.lastEvent().
 */
package com.syravex.vision.textscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.features.setting.SettingActivity;
import com.syravex.vision.textscanner.features.setting.language.LanguagesActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PreferenceManagerHelper;
import unnamed.PromoScreen;

/** Settings, promo code, OCR language; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * One day in milliseconds, used to put a code's valid_til a day ahead or a day behind.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Cleared so a later test never reads an earlier test's promo file.
        System.clearProperty("firebase.database.file");
    }

    /** Settings opened from the camera (request 12); auto-rotate turned off there holds on return. */
    @Test
    public void settingsChangeTakesEffectOnCamera() throws Exception {
        ActivityController<CameraActivity> cameraScreen = Host.cameraScreen().setup();
        Host.idle();
        CameraActivity camera = cameraScreen.get();
        // With auto-rotate on, a sensor reading of 270 locks the camera to landscape.
        camera.orientationListener.onOrientationChanged(270);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, camera.getRequestedOrientation());

        camera.findViewById(R.id.settingButton).performClick();
        // Robolectric only records the intent sent for a result, so its request code is checked
        // and the settings activity is built from the same intent.
        ShadowActivity.IntentForResult sent = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(12, sent.requestCode);
        cameraScreen.pause().stop();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, sent.intent).setup();
        Host.idle();
        Host.tapSetting(settings.get(), "pref_key_auto_rotation");
        assertFalse(PreferenceManagerHelper.isAutoRotation(app));

        settings.get().onBackPressed();
        settings.pause().stop().destroy();
        // The result comes back as RESULT_CANCELED, as after back, yet the auto-rotate change
        // still takes effect once the camera resumes.
        shadowOf(camera).receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        cameraScreen.restart().start().resume();
        Host.idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, camera.getRequestedOrientation());
        camera.orientationListener.onOrientationChanged(90);
        // With auto-rotate off, a new sensor reading no longer changes the requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, camera.getRequestedOrientation());
    }

    /** A valid code from the store grants pro, thanks, and the summaries follow. */
    @Test
    public void promoCodeGrantsPro() throws Exception {
        // The store maps a code to entries, each holding valid_til in milliseconds; this one is
        // valid for another day.
        store("{\"promo_codes\": {\"SPRING\": {\"e1\": {\"valid_til\": " + (System.currentTimeMillis() + DAY) + "}}}}");
        SettingActivity settings = Host.start(new Intent(app, SettingActivity.class));
        PromoScreen promo = enterCode(settings, "SPRING");
        assertTrue(PreferenceManagerHelper.isPro(app));
        // A code sets the promo flag in shared preferences as well as pro.
        assertTrue(PreferenceManagerHelper.getPreferences(app).getBoolean("pref_is_promo", false));

        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.alert_pro_message), Host.dialogMessage());
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // OK on the thanks dialog also removes the promo fragment.
        assertFalse(promo.isAdded());
        assertEquals(app.getString(R.string.alert_pro_message), Host.preference(settings, R.string.pref_key_promo_code).getSummary().toString());
        assertEquals(app.getString(R.string.alert_pro_message), Host.preference(settings, R.string.pref_key_pro_packages).getSummary().toString());
    }

    /** Expired codes (also within the minute's threshold) and unknown ones grant nothing; a pro user only gets a toast. */
    @Test
    public void promoCodeRules() throws Exception {
        long now = System.currentTimeMillis();
        // OLD ended yesterday; SOON ends in 30 s, within the minute's threshold, so it counts as
        // expired. TWO has one non-numeric entry and one valid for a day, and it grants pro.
        store("{\"promo_codes\": {\"OLD\": {\"e1\": {\"valid_til\": " + (now - DAY) + "}},"
                + " \"SOON\": {\"e1\": {\"valid_til\": " + (now + 30000) + "}},"
                + " \"TWO\": {\"e1\": {\"valid_til\": \"never\"}, \"e2\": {\"valid_til\": " + (now + DAY) + "}}}}");
        SettingActivity settings = Host.start(new Intent(app, SettingActivity.class));
        for (String code : new String[] {"OLD", "SOON", "NOPE"}) {
            // The toast is reset on each pass so the latest toast belongs to the current code.
            ShadowToast.reset();
            enterCode(settings, code);
            // NOPE is not in the store and gets the wrong-code toast; the other two get the
            // expired toast.
            assertEquals(app.getString(code.equals("NOPE") ? R.string.alert_wrong_promo_code : R.string.alert_promo_expired),
                    ShadowToast.getTextOfLatestToast());
            assertFalse(PreferenceManagerHelper.isPro(app));
        }

        enterCode(settings, "TWO");
        assertTrue(PreferenceManagerHelper.isPro(app));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        ShadowToast.reset();
        // Once pro, tapping the promo entry shows a toast and opens no promo dialog.
        Host.tapSetting(settings, app.getString(R.string.pref_key_promo_code));
        Host.idle();
        assertEquals(app.getString(R.string.alert_pro_message), ShadowToast.getTextOfLatestToast());
        assertNull(settings.getSupportFragmentManager().findFragmentByTag("promo"));
    }

    /** The camera's language label opens the list; the row chosen shows in the label and the settings, and is reported. */
    @Test
    public void languageChosenShownAndReported() throws Exception {
        ActivityController<CameraActivity> cameraScreen = Host.cameraScreen().setup();
        Host.idle();
        CameraActivity camera = cameraScreen.get();
        TextView label = camera.findViewById(R.id.tvLanguage);
        assertEquals(app.getString(R.string.language_auto), label.getText().toString());

        label.performClick();
        Intent sent = shadowOf(camera).getNextStartedActivity();
        cameraScreen.pause().stop();
        ActivityController<LanguagesActivity> languages = Robolectric.buildActivity(LanguagesActivity.class, sent).setup();
        RecyclerView list = loaded(languages.get());
        // Row 4 is German, and the title confirms the choice as "German (de)".
        Host.row(list, 4).performClick();
        assertEquals(app.getString(R.string.languages_prefer_selected, "German (de)"),
                ((TextView) languages.get().findViewById(R.id.tvTitle)).getText().toString());
        shadowOf(languages.get()).clickMenuItem(android.R.id.home);
        // Home finishes the list, and the choice is reported as prefer_language_change with the
        // code as its value.
        assertTrue(languages.get().isFinishing());
        languages.pause().stop().destroy();
        FirebaseAnalytics.Event event = Host.lastEvent();
        assertEquals("prefer_language_change", event.name);
        assertEquals("de", event.params.getString("value"));

        cameraScreen.restart().start().resume();
        Host.idle();
        // The label updates after the camera restarts.
        assertEquals("German (de)", label.getText().toString());
        camera.findViewById(R.id.settingButton).performClick();
        SettingActivity settings = Host.start(shadowOf(camera).getNextStartedActivityForResult().intent);
        assertEquals("German (de)", Host.preference(settings, R.string.pref_key_languages).getSummary().toString());
    }

    /** The search matches "name (code)" ignoring case; no match empties the list, clearing the box restores it. */
    @Test
    public void languageSearchFilter() throws Exception {
        LanguagesActivity languages = Host.start(new Intent(app, LanguagesActivity.class));
        RecyclerView list = loaded(languages);
        int all = list.getAdapter().getItemCount();
        EditText search = languages.findViewById(R.id.edtSearch);
        search.setText("FR");
        // The count is read before idling, so the filter applies as the text changes; the idle is
        // needed only before reading the row itself.
        assertEquals(1, list.getAdapter().getItemCount());
        Host.idle();
        assertEquals("French (français)", ((TextView) Host.row(list, 0)).getText().toString());
        search.setText("ish");
        // "ish" matches seven entries; "xyz" matches none, and clearing the box brings back the
        // full count.
        assertEquals(7, list.getAdapter().getItemCount());
        search.setText("xyz");
        assertEquals(0, list.getAdapter().getItemCount());
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
    }

    /** The summary shows none at first, "name (code)" once chosen from the settings' entry, and none again after clear. */
    @Test
    public void languageSummary() throws Exception {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup();
        Host.idle();
        Preference entry = Host.preference(settings.get(), R.string.pref_key_languages);
        assertEquals(app.getString(R.string.pref_languages_summary), entry.getSummary().toString());

        Host.tapSetting(settings.get(), app.getString(R.string.pref_key_languages));
        Intent sent = shadowOf(settings.get()).getNextStartedActivity();
        // Settings is paused and resumed around the list so the summary is read again on resume.
        settings.pause();
        ActivityController<LanguagesActivity> languages = Robolectric.buildActivity(LanguagesActivity.class, sent).setup();
        Host.row(loaded(languages.get()), 0).performClick();
        languages.pause();
        settings.resume();
        // Row 0 is Arabic, shown as "Arabic (ar)".
        assertEquals("Arabic (ar)", entry.getSummary().toString());

        settings.pause();
        languages.resume();
        // Clear removes the choice; the title prompts for a language and the summary goes back to
        // its default.
        shadowOf(languages.get()).clickMenuItem(R.id.option_clear);
        assertEquals(app.getString(R.string.please_select_prefer_language),
                ((TextView) languages.get().findViewById(R.id.tvTitle)).getText().toString());
        languages.pause().stop().destroy();
        settings.resume();
        assertEquals(app.getString(R.string.pref_languages_summary), entry.getSummary().toString());
    }

    private void store(String json) throws Exception {
        // Host.jsonFile writes the JSON under the name "promo", and its path is what the property
        // points to.
        System.setProperty("firebase.database.file", Host.jsonFile("promo", json).getPath());
    }

    /** Opens the promo dialog from the settings and sends the code (then cancels unless it granted pro). */
    private PromoScreen enterCode(SettingActivity settings, String code) {
        Host.tapSetting(settings, app.getString(R.string.pref_key_promo_code));
        Host.idle();
        PromoScreen promo = (PromoScreen) settings.getSupportFragmentManager().findFragmentByTag("promo");
        ((EditText) promo.requireView().findViewById(R.id.editText)).setText(code);
        promo.requireView().findViewById(R.id.btnPromoOk).performClick();
        Host.idle();
        // Without pro the dialog stays open, so it is cancelled before the next code is entered;
        // with pro, the thanks dialog closes it instead.
        if (!PreferenceManagerHelper.isPro(app)) {
            promo.requireView().findViewById(R.id.btnPromoCancel).performClick();
            Host.idle();
        }
        return promo;
    }

    /** The language list, once the screen's timer has shown it. */
    private static RecyclerView loaded(LanguagesActivity languages) {
        // Idles 250 ms so the screen's timer can show the list before it is read.
        Host.idle(250);
        return languages.findViewById(R.id.rcv);
    }
}
