/*
 * Launch screen: onCreate turns developer mode off in the remote config settings and starts a
 * fetch, and onStart checks permissions and, when they allow it, opens CameraActivity and
 * finishes. The fetch listeners are built here, while applyRemoteConfig copies fetched values into
 * App, AdSettings and default shared preferences. start() is guarded by started, so the repeated
 * entries from onStart and onActivityResult launch the camera screen once per instance. That
 * launch may also fire a background user-data upload that is not tied to this activity.
 */
package com.syravex.vision.textscanner;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.syravex.vision.textscanner.app.App;
import com.syravex.vision.textscanner.main.CameraActivity;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import unnamed.Action;
import unnamed.AdSettings;
import unnamed.CallableSingle;
import unnamed.Completable;
import unnamed.CompletableSource;
import unnamed.Consumer;
import unnamed.Database;
import unnamed.DatabaseReference;
import unnamed.DeniedPermissionCallback;
import unnamed.ErrorCompleteCompletable;
import unnamed.FlatMapCompletable;
import unnamed.Function;
import unnamed.FunctionHelpers;
import unnamed.NullChecks;
import unnamed.PartialPermissionCallback;
import unnamed.PeekCompletable;
import unnamed.PermissionHelper;
import unnamed.Predicate;
import unnamed.RemoteConfig;
import unnamed.RemoteConfigErrorListener;
import unnamed.RemoteConfigFetchListener;
import unnamed.RemoteConfigSettings;
import unnamed.RxHooks;
import unnamed.Schedulers;
import unnamed.Single;
import unnamed.StartupHelper;
import unnamed.UploadErrorConsumer;
import unnamed.UploadUserDataAction;
import unnamed.UploadUserDataFunction;
import unnamed.UserData;
import unnamed.UserDataLoader;
import unnamed.UserDataUploader$1;

public class SplashActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RemoteConfigSettings.Builder builder = new RemoteConfigSettings.Builder();
        builder.developerModeEnabled = false;
        RemoteConfigSettings categoryConfig = new RemoteConfigSettings(builder, (byte) 0);
        RemoteConfig firebaseRemoteConfig = RemoteConfig.getInstance();
        // The settings check and update happen under the write lock, and the finally block
        // releases it even when a settings call throws.
        firebaseRemoteConfig.lock.writeLock().lock();
        try {
            // onSettingsChanged runs only when the stored mode differs, e.g. stored true and
            // requested false; stored false and requested false changes nothing.
            boolean updateNeeded = firebaseRemoteConfig.settings.isDeveloperModeEnabled() !=
                    categoryConfig.developerModeEnabled;
            boolean useDeveloperMode = categoryConfig.developerModeEnabled;
            firebaseRemoteConfig.settings.setDeveloperModeEnabled(useDeveloperMode);

            if (updateNeeded) {
                firebaseRemoteConfig.onSettingsChanged();
            }

        } finally {
            firebaseRemoteConfig.lock.writeLock().unlock();
        }
        // The fetch starts after the lock is released; success and failure are handled by the two
        // listeners, not by this method.
        firebaseRemoteConfig.fetch()
                .addOnSuccessListener(new RemoteConfigFetchListener(firebaseRemoteConfig))
                .addOnFailureListener(RemoteConfigErrorListener.INSTANCE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check is made in onStart, so it repeats every time this screen becomes visible
        // again.
        checkPermissionsAndStart();
    }

    /**
     * Indicate if we have already started main activity
     */
    private boolean started = false;

    /**
     * Launches CameraActivity with NEW_TASK and CLEAR_TOP and finishes this screen, so back
     * navigation does not return to it; the started flag makes later calls do nothing.
     */
    public final void start() {
        if (!started) {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            started = true;
            // The upload runs unless both flags are true. A false pushed flag runs it, and a true
            // pushed flag still runs it while the second flag is false; missing keys read as
            // false.
            boolean pushed = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getBoolean("pref_key_user_data_pushed", false);
            if (!pushed) {
                runStartupTask();
            } else {
                boolean updatedFor355 = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getBoolean("pref_key_user_data_updated_3_5_5", false);
                if (!updatedFor355) {
                    runStartupTask();
                }
            }
        }
    }

    /**
     * Assembles one Completable chain: UserDataLoader is called on the io scheduler, and
     * UploadUserDataFunction maps its result to a Completable. Errors reach UploadErrorConsumer
     * through PeekCompletable, and an always-true predicate wraps the result last.
     */
    private static void runStartupTask() {
        App app = App.getInstance();
        UserDataLoader userDataLoader = new UserDataLoader(app);
        NullChecks.requireNonNull(userDataLoader, "callable is null");
        Single userDataSingle = RxHooks.onAssembly(new CallableSingle(userDataLoader)).subscribeOn(Schedulers.io());
        Function mapper = UploadUserDataFunction.INSTANCE;
        NullChecks.requireNonNull(mapper, "mapper is null");
        Completable uploadCompletable = RxHooks.onAssembly(new FlatMapCompletable(userDataSingle, mapper));
        Consumer onError = UploadErrorConsumer.INSTANCE;
        Consumer onSubscribe = FunctionHelpers.emptyConsumer();
        Action onComplete = FunctionHelpers.EMPTY_ACTION;
        Action onTerminate = FunctionHelpers.EMPTY_ACTION;
        Action onAfterTerminate = FunctionHelpers.EMPTY_ACTION;
        Action onDispose = FunctionHelpers.EMPTY_ACTION;
        NullChecks.requireNonNull(onSubscribe, "onSubscribe is null");
        NullChecks.requireNonNull(onError, "onError is null");
        NullChecks.requireNonNull(onComplete, "onComplete is null");
        NullChecks.requireNonNull(onTerminate, "onTerminate is null");
        NullChecks.requireNonNull(onAfterTerminate, "onAfterTerminate is null");
        NullChecks.requireNonNull(onDispose, "onDispose is null");
        Completable peekCompletable = RxHooks.onAssembly(new PeekCompletable(uploadCompletable, onSubscribe, onError,
                onComplete, onTerminate, onAfterTerminate, onDispose));
        Predicate predicate = FunctionHelpers.alwaysTrue();
        NullChecks.requireNonNull(predicate, "predicate is null");
        // The empty subscribe() starts the chain at once; its Disposable is not stored, so this
        // activity finishing does not stop the upload.
        RxHooks.onAssembly(new ErrorCompleteCompletable(peekCompletable, predicate)).subscribe();
    }

    /**
     * Returns a Completable that runs UploadUserDataAction for userData on the computation
     * scheduler; nothing runs until it is subscribed.
     */
    public static final CompletableSource createAndroidIdSource(UserData userData) {
        UploadUserDataAction tmpFunc = new UploadUserDataAction(userData);
        NullChecks.requireNonNull(tmpFunc, "run is null");

        return RxHooks.onAssembly(new CompletableFromAction(tmpFunc)).subscribeOn(Schedulers.computation());
    }

    /**
     * Before API 23 the ternary yields true and start proceeds directly. From 23 on it proceeds
     * only when PermissionHelper reports true for camera and external storage read and write.
     */
    private void checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= 23
                ? PermissionHelper.checkAndRequestPermissions(this, 31, "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE") : true) {
            StartupHelper.prepare(this);
            start();
        }
    }

    /**
     * Copies remote values into app state: the API link goes into App and three ad settings go
     * into AdSettings unchecked. The rest go into default shared preferences under resource-string
     * keys, each with its own editor and apply().
     */
    public static final void applyRemoteConfig(RemoteConfig firebaseRemoteConfig) {
        firebaseRemoteConfig.activateFetched();
        App.setApiLink(firebaseRemoteConfig.getString("api_link"));
        // The daily limit arrives as a string: "20" stores 20, while "0", "-5", "abc" or null
        // leave the stored limit unchanged, since non-positive values are skipped and the parse
        // exception is swallowed.
        String dailyLimitRaw = firebaseRemoteConfig.getString("remote_daily_limit_from_3_2_0");
        try {
            int dailyLimit = Integer.valueOf(dailyLimitRaw);
            if (dailyLimit > 0) {
                PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                        .putInt(App.getInstance().getString(R.string.pref_key_daily_limit), dailyLimit).apply();
            }
        } catch (Exception ignore) {}

        AdSettings.setHistoryFacebookAdsPercentage(firebaseRemoteConfig.getString("history_facebook_ads_percentage"));
        AdSettings.setResultPopupMultipleAds(firebaseRemoteConfig.getBoolean("result_popup_multiple_ads"));
        AdSettings.setHistoryAdStep(firebaseRemoteConfig.getLong("history_ad_step"));

        boolean shouldUseFbTopBannerAd = firebaseRemoteConfig.getBoolean("use_fb_top_banner_ad");
        Context context = App.getInstance();
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so readers in this process see the value immediately.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.pref_key_use_fb_top_banner_ad), shouldUseFbTopBannerAd).apply();

        boolean shouldUseFbResultAd = firebaseRemoteConfig.getBoolean("use_fb_result_ad");
        Context resultAdContext = App.getInstance();
        PreferenceManager.getDefaultSharedPreferences(resultAdContext).edit()
                .putBoolean(resultAdContext.getString(R.string.pref_key_use_fb_result_ad), shouldUseFbResultAd).apply();

        boolean useIsolateAdPlacement = firebaseRemoteConfig.getBoolean("use_isolate_ad_placement_daily_dialog");
        Context isolateAdContext = App.getInstance();
        PreferenceManager.getDefaultSharedPreferences(isolateAdContext).edit()
                .putBoolean(isolateAdContext.getString(R.string.pref_key_use_isolate_ad_placement_daily_dialog), useIsolateAdPlacement).apply();

        long clickAdPercentage = firebaseRemoteConfig.getLong("show_click_ad_percentage_daily_dialog");
        Context clickAdContext = App.getInstance();
        PreferenceManager.getDefaultSharedPreferences(clickAdContext).edit()
                .putLong(clickAdContext.getString(R.string.pref_key_daily_dialog_click_ad_caption_percentage), clickAdPercentage).apply();

        boolean dailyDialogUseRewardedVideoAd = firebaseRemoteConfig.getBoolean("daily_use_rewarded_video_ad");
        Context rewardedAdContext = App.getInstance();
        PreferenceManager.getDefaultSharedPreferences(rewardedAdContext).edit()
                .putBoolean(rewardedAdContext.getString(R.string.pref_key_use_rewarded_video_ad), dailyDialogUseRewardedVideoAd).apply();
    }

    public static final void logRemoteConfigError(Exception e) {
        new StringBuilder("checkRemoteConfig error ").append(e.getMessage());
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionHelper receives the raw result and two callbacks, each constructed with this
        // activity, before super handles it.
        PermissionHelper.handlePermissionsResult(this, requestCode, permissions, grantResults,
                new PartialPermissionCallback(this), new DeniedPermissionCallback(this));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 44 re-runs the permission check, and start's guard keeps a second
        // return from launching CameraActivity twice.
        if (requestCode == 44) {
            this.checkPermissionsAndStart();
        }

    }

    /**
     * Queries the user_data_new node for entries whose device/androidId equals this user's
     * androidId. It hands the one-time result, together with the node reference, to
     * UserDataUploader$1.
     */
    public static final void sendUserDataEvent(UserData userData) {
        Database firebaseInstance = Database.getInstance();
        String eventName = "user_data_new";
        DatabaseReference userDataRef = firebaseInstance.getReference(eventName);
        String key = "device/androidId";
        userDataRef
                .orderByChild(key)
                .equalTo(userData.device.androidId)
                .addListenerForSingleValueEvent(new UserDataUploader$1(userData, userDataRef));
    }
}
