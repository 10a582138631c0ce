/*
 * The application entry point, which records process-wide values in static fields and starts
 * background work when the process starts. onCreate fixes the order: the RxJava error handler and
 * the static instance first, then the package name, signature hash and country code, then
 * preference defaults, remote config fetching and the history stream. The database and analytics
 * accessors read the static instance, so they work only after onCreate has set it. Remote config
 * is fetched through a Task chain and history through a nested Observable chain, and neither
 * result is kept here.
 */
package com.syravex.vision.textscanner.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import com.syravex.vision.textscanner.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.b;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableDistinctUntilChanged;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableHide;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;
import io.reactivex.internal.operators.observable.ObservableTakeWhile;
import io.reactivex.internal.operators.observable.ObservableToList;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import unnamed.CallbackDispatcher2;
import unnamed.ConfigRunnable;
import unnamed.DirectExecutor;
import unnamed.ErrorHandler;
import unnamed.FetchCallable;
import unnamed.FetchOptions;
import unnamed.HistoryDao;
import unnamed.HistoryLoader;
import unnamed.Hashing;
import unnamed.LimitFunction;
import unnamed.LoadFunction;
import unnamed.LocaleCompat;
import unnamed.LogSink;
import unnamed.ObservableRunner;
import unnamed.RectUtils;
import unnamed.RemoteConfigCallback;
import unnamed.RemoteConfigHandle;
import unnamed.RemoteConfigProvider;
import unnamed.StartupState;
import unnamed.StateSymbol;
import unnamed.TaggedDispatcher;
import unnamed.ValueMapper;

public class App extends Application {

    /**
     * Set in onCreate before the signature hash is computed, because that lookup uses this name.
     */
    public static String packageName;

    public static App instance;

    /**
     * Encoded SHA-1 digest of the first signing certificate, or null when it can't be read or
     * hashed.
     */
    public static String signatureHash;

    /**
     * A two-letter upper-case code that is never null once onCreate has run.
     */
    public static String countryCode;

    public static boolean analyticsEnabled = true;

    public static boolean remoteConfigEnabled = true;

    /**
     * True until the settings screen has shown its more-apps banner in this run.
     */
    public static boolean moreAppsPending = true;

    static {
        // Reads static members so that these classes get initialized together with the app class.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        int startupValue = StartupState.value;
    }

    /**
     * Depends on instance, so it returns a database only after onCreate.
     */
    public static AppDatabase getDatabase() {
        return AppDatabase.getInstance(instance);
    }

    public static StateSymbol getAnalyticsHelper() {
        // Builds a new wrapper object on each call.
        return new StateSymbol(FirebaseAnalytics.getInstance(instance), 1);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Installed first so that errors from the streams started below reach this handler.
        RxJavaPlugins.setErrorHandler(new LogSink(1));
        instance = this;
        packageName = getPackageName();
        // Must follow the packageName assignment, which the package lookup uses.
        calculatePackageSignatureHash();
        calculateCountryCode();
        // With readAgain false, defaults are applied only if they were never applied before, so
        // values the user changed stay.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

        RectUtils.initialize();

        initFirebaseConfig();

        startHistoryTask();

    }

    private void initFirebaseConfig() {
        // init remote config
        FetchOptions.Builder builder = new FetchOptions.Builder();
        // 21600 seconds is six hours.
        builder.minimumFetchIntervalInSeconds = 21600L;
        FetchOptions fetchOptions = new FetchOptions(builder);
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.b();
        RemoteConfigProvider remoteConfigProvider = (RemoteConfigProvider) firebaseApp.d.a(RemoteConfigProvider.class);
        RemoteConfigHandle remoteConfig = remoteConfigProvider.get();
        // Applies the settings on the config's executor. The returned task is not waited on.
        Tasks.call(remoteConfig.executor, new ConfigRunnable(remoteConfig, fetchOptions));

        // fetch the config, then activate it
        b fetchHandler = remoteConfig.fetchHandler;
        com.google.firebase.remoteconfig.internal.c metadataClient = fetchHandler.g;
        // Uses the stored interval when present and b.i otherwise.
        long minimumFetchInterval = metadataClient.a.getLong("minimum_fetch_interval_in_seconds", b.i);
        // The map is copied, so adding the fetch-type header leaves fetchHandler.h unchanged.
        HashMap headers = new HashMap<>(fetchHandler.h);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        Task cachedConfigs = fetchHandler.e.b();
        // The fetch starts after the cached-configs task finishes. Each onSuccessTask step runs
        // only if the previous one succeeded, while the complete listener runs either way.
        cachedConfigs.continueWithTask(fetchHandler.c_3, new FetchCallable(fetchHandler, minimumFetchInterval, headers))
                .onSuccessTask(DirectExecutor.INSTANCE, new ValueMapper(14))
                .onSuccessTask(new RemoteConfigCallback(remoteConfig, 2))
                .addOnCompleteListener(new ErrorHandler(2));
    }

    private void startHistoryTask() {
        // Needs instance, which onCreate has already set.
        HistoryDao historyDao = getDatabase().historyDao();
        HistoryLoader loader = new HistoryLoader(historyDao, this);
        String id = HistoryLoader.newId();
        // Checks the same 16 that is later passed as the list capacity hint; a non-positive value
        // throws IllegalArgumentException.
        ObjectHelper.verifyPositive(16, "capacityHint");
        // Built from the inside out. History for id is loaded on the io scheduler, then mapped,
        // filtered, error-handled, passed on only when changed, buffered, limited and passed to
        // historyDao.
        ObservableObserveOn flow = new ObservableRunner(
                new ObservableHide<>(
                        new ObservableFlatMap<>(
                                new ObservableTakeWhile<>(
                                        new ObservableToList<>(
                                                new ObservableDistinctUntilChanged<>(
                                                        new ObservableOnErrorNext<>(
                                                                new ObservableFilter<>(
                                                                        new ObservableMap<>(
                                                                                loader.load(id)
                                                                                        .observeOn(Schedulers.io()),
                                                                                new LoadFunction(id, 2, loader)
                                                                        ),
                                                                        new ValueMapper(2)
                                                                ),
                                                                new ErrorHandler(3),
                                                                false
                                                        ),
                                                        Functions.identity(),
                                                        new TaggedDispatcher(loader, 9)
                                                ),
                                                16
                                        ),
                                        new LimitFunction(2)
                                ),
                                new CallbackDispatcher2(historyDao, 8),
                                false, Integer.MAX_VALUE, Observable.bufferSize()
                        )
                )
        ).observeOn(Schedulers.io());
        // The returned disposable is discarded, so nothing here stops the chain.
        new ObservableRunner(flow).subscribe();
    }

    /**
     * Tries the SIM country, then the network country (skipped on CDMA phones), then the system
     * locale, then "US". The result is upper-cased.
     */
    private void calculateCountryCode() {

        String country = null;

        final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                final String simCountry = tm.getSimCountryIso();
                // Only two-letter values count; for example, "fr" is kept and later becomes "FR".
                if (simCountry != null && simCountry.length() == 2) {
                    country = simCountry;
                } else if (!(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA)) {
                    final String networkCountry = tm.getNetworkCountryIso();
                    if (networkCountry != null && networkCountry.length() == 2) {
                        country = networkCountry;
                    }
                }
            } catch (Exception ignore) {}
        }

        countryCode = country;

        if (countryCode == null) {
            // From Android N the first entry of the locale list is used; earlier versions read the
            // single locale field.
            countryCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? LocaleCompat.firstLocale(Resources.getSystem().getConfiguration().getLocales())
                    : Resources.getSystem().getConfiguration().locale).getCountry();
            // A locale without a region, such as plain "en", has an empty country and ends at
            // "US".
            if (TextUtils.isEmpty(countryCode))
                countryCode = "US";
        }

        // Locale.ROOT keeps upper-casing independent of the device language.
        countryCode = countryCode.toUpperCase(java.util.Locale.ROOT);

    }

    private void calculatePackageSignatureHash() {

        PackageInfo packageInfo = null;

        String signature = null;

        try {
            // GET_SIGNATURES fills packageInfo.signatures. On NameNotFoundException packageInfo
            // stays null and the guard below returns.
            packageInfo = getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ignore) {}

        // If any piece is missing, null is stored and the method stops.
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0
                || packageInfo.signatures[0] == null) {
            signatureHash = null;
            return;
        }

        byte[] cipher = packageInfo.signatures[0].toByteArray();

        try {
            // SHA-1 yields a 20-byte digest of the certificate bytes.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cipher);
            signature = Hashing.instance.getEncoder().encode(publicKey);
        } catch (NoSuchAlgorithmException ignore) {}

        // If SHA1 was unavailable, signature is still null here, so the stored hash is null.
        signatureHash = signature;

    }

}
