/*
 * Tests of the app's start and its launcher screen, run under Robolectric. The first test gives
 * the running App a config file, a package signature and two history rows, calls onCreate again,
 * and then polls until the remote config is activated and the row without an image is deleted. The
 * country-code test changes the phone's telephony and locale and calls onCreate between changes,
 * reading the static App.countryCode each time. The two splash tests build SplashActivity from the
 * launcher intent and read the activities and permission requests it records, popping each one so
 * a later null means nothing more was started.
 */
package com.syravex.vision.textscanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.b;
import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.features.SplashActivity;
import com.syravex.vision.textscanner.features.main.CameraActivity;
import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.io.File;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTelephonyManager;

import unnamed.ConfigContainer;
import unnamed.HistoryDao;
import unnamed.RemoteConfigHandle;
import unnamed.RemoteConfigProvider;

/** The app's start (App.onCreate) and the launcher's permission gate. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * A start of the app's process hashes the package signature, writes the preference
     * defaults, fetches the remote config
     * from the file its setting names and activates it, and the history task deletes the stored
     * results whose image is gone.
     */
    @Test
    public void appStartActivatesConfigAndCleansHistory() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Robolectric already ran App.onCreate before the test, so the history preference default
        // must already be written, before the explicit start below.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(app.getString(R.string.pref_key_history), false));

        // The file sets more_apps_count to the string "3", which the end of the test reads back
        // from the activated config.
        File config = Host.jsonFile("remote-config", "{\"more_apps_count\":\"3\"}");
        File image = File.createTempFile("scan", ".jpg");
        HistoryDao dao = App.getDatabase().historyDao();
        HistoryModel gone = new HistoryModel();
        gone.id = 1000L;
        // createTempFile makes only the image itself, so this path with ".deleted" added names no
        // file; row 1000 should be deleted and row 2000, whose file exists, kept.
        gone.imageFile = image.getPath() + ".deleted";
        HistoryModel kept = new HistoryModel();
        kept.id = 2000L;
        kept.imageFile = image.getPath();
        Host.offMainThread(() -> {
            dao.insert(gone);
            dao.insert(kept);
            return null;
        });

        // A fixed certificate gives a known hash: the SHA-1 of these four bytes, printed as
        // upper-case hex with two digits per byte (a byte of 10 gives "0A"), must equal
        // App.signatureHash.
        byte[] certificate = {1, 2, 3, 4};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(certificate)};

        // The property points the config fetch at the file above; it is cleared in finally so
        // later tests start without it.
        System.setProperty(b.FILE_SETTING, config.getPath());
        try {
            app.onCreate();   // the next start of the app's process
            StringBuilder sha1 = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA1").digest(certificate)) sha1.append(String.format("%02X", x));
            assertEquals(sha1.toString(), App.signatureHash);
            RemoteConfigHandle remoteConfig =
                    ((RemoteConfigProvider) FirebaseApp.getInstance().d.a(RemoteConfigProvider.class)).get();
            JSONObject current = null;
            // Activation and the history cleanup finish on their own, so the loop idles the main
            // looper and retries every 50 ms for up to 10 seconds, leaving only when a config is
            // activated and row 1000 is gone; if time runs out, current stays null and the next
            // assertion fails.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                Host.idle();
                ConfigContainer activated = (ConfigContainer) Host.offMainThread(() ->
                        Tasks.await(remoteConfig.activated.b()));
                if (activated != null && Host.offMainThread(() -> dao.getById(1000L)) == null) {
                    current = activated.configs;
                    break;
                }
                Thread.sleep(50);
            }
            assertNotNull(current);
            assertEquals("3", current.getString("more_apps_count"));
            assertNull(Host.offMainThread(() -> dao.getById(1000L)));
            assertNotNull(Host.offMainThread(() -> dao.getById(2000L)));
        } finally {
            System.clearProperty(b.FILE_SETTING);
            config.delete();
            image.delete();
        }
    }

    /**
     * The country code: the SIM's if two letters, else the network's unless the phone is CDMA,
     * else the locale's, else US; always upper case.
     */
    @Test
    public void countryCodeOrder() {
        App app = (App) RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // The steps below each remove one source: the SIM first, then the network, then the
        // locale's region, until only the US default is left.
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        phone.setSimCountryIso("de");
        phone.setNetworkCountryIso("fr");
        RuntimeEnvironment.setQualifiers("en-rGB");
        app.onCreate();
        // The SIM's two letters win and are upper-cased: "de" gives "DE".
        assertEquals("DE", App.countryCode);

        // Three letters are not taken, so the GSM network's "fr" is used.
        phone.setSimCountryIso("deu");
        app.onCreate();
        assertEquals("FR", App.countryCode);

        // A CDMA phone skips the network, so the region of en-rGB gives "GB".
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        app.onCreate();
        assertEquals("GB", App.countryCode);

        // "fr" has no region, so nothing is left but the US default.
        RuntimeEnvironment.setQualifiers("fr");
        app.onCreate();
        assertEquals("US", App.countryCode);
    }

    /** With the camera granted, the launcher's splash starts the camera screen once and ends. */
    @Test
    public void splashStartsCameraScreenOnce() {
        Application app = Host.device();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, Host.launcher()).setup();
        ShadowActivity shown = shadowOf(splash.get());
        // getNextStartedActivity removes the intent it returns, so only a second start could make
        // the later check non-null.
        assertEquals(CameraActivity.class.getName(), shown.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        // Stopping and restarting runs onRestart and onStart again, where the splash checks the
        // permission anew.
        splash.stop().restart().start();   // back on screen: checked again, nothing started again
        assertNull(shown.getNextStartedActivity());
    }

    /**
     * The permission branches of the splash: without the camera it asks for it (request 31); a
     * denial closes the app; a grant later starts the camera screen, once.
     */
    @Test
    public void splashAsksForCamera() {
        // The application is taken without Host.device(), and the camera is not granted, so the
        // splash must ask.
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<SplashActivity> denied = Robolectric.buildActivity(SplashActivity.class, Host.launcher()).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(denied.get()).getLastRequestedPermission();
        assertEquals(31, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // the system's permission dialog, nothing else
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(denied.get()).getNextStartedActivity().getAction());
        // The permission dialog was the only activity started; the camera screen must not follow
        // before an answer.
        assertNull(shadowOf(denied.get()).getNextStartedActivity());
        // The result is delivered directly, as the system would after the user refuses.
        denied.get().onRequestPermissionsResult(31, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(denied.get().isFinishing());
        assertNull(shadowOf(denied.get()).getNextStartedActivity());

        // The permission is still not granted, so this second splash asks again and stays open.
        ActivityController<SplashActivity> granted = Robolectric.buildActivity(SplashActivity.class, Host.launcher()).setup();
        ShadowActivity shown = shadowOf(granted.get());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shown.getNextStartedActivity().getAction());
        assertFalse(granted.get().isFinishing());
        // The grant is made before the result is delivered, so the app's permission state agrees
        // with the granted answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The first request's permission array is reused; it holds the same single camera
        // permission.
        granted.get().onRequestPermissionsResult(31, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CameraActivity.class.getName(), shown.getNextStartedActivity().getComponent().getClassName());
        assertTrue(granted.get().isFinishing());
        granted.stop().restart().start();
        assertNull(shown.getNextStartedActivity());
    }
}
