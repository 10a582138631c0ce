/*
 * One pair of untyped fields serves two unrelated callbacks. As an RxJava Function, apply routes a
 * scan request to a local or remote detector. As a Tasks Continuation, then hands a finished task
 * to a Firebase remote-config fetch handler. The caller's choice of stored objects decides the
 * role: apply expects a UsageLimiter and a ScanRequest, while then expects the handler and a
 * header Map, and a mismatch fails at the casts. apply reads and writes shared preferences for the
 * pro flag, the daily limit and a lifetime remote-run count, and it logs every remote run to
 * Firebase Analytics.
 */
package unnamed;

import android.os.Bundle;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class DetectorRequestHandler implements Function, Continuation {
    public DetectorRequestHandler(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final Object apply(Object detector) {
        UsageLimiter this$0 = (UsageLimiter) this.first;
        ScanRequest requestEntity = (ScanRequest) this.second;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(requestEntity, "$requestEntity");
        Intrinsics.checkNotNullParameter(detector, "detector");
        // Ordinal 0 runs the local detector with no quota, ordinal 1 runs the remote detector
        // under the daily limit, and any other value throws NoWhenBranchMatchedException.
        // Reordering the enum changes this
        // routing.
        switch (((DeviceSession.Type) detector).ordinal()) {
            case 0:
                return UsageLimiter.runDetector(this$0.detector.localDetector(), requestEntity);
            case 1:
                boolean canExecuteDevice;
                // Pro users bypass the quota entirely, and everyone else is checked against the
                // stored usage record.
                if (PreferenceManagerHelper.isPro(App.instance)) {
                    canExecuteDevice = true;
                } else {
                    // Days are compared as yyyyMMdd strings in the default time zone. For example,
                    // a lastDay of 23:59 yesterday and a current time of 00:01 give different
                    // strings, so usage is reset to a zero count stamped now,
                    // pref_key_notified_today_exceed is set to false, and the scan is allowed.
                    UsageInfo info = RxHelper.loadUsageInfo();
                    Date now = new Date();
                    Date usageDate = new Date(info.lastDay);
                    DateFormat format = new SimpleDateFormat("yyyyMMdd");
                    format.setTimeZone(TimeZone.getDefault());
                    if (!format.format(usageDate).equals(format.format(now))) {
                        RxHelper.saveUsageInfo(new UsageInfo(now.getTime(), 0));
                        canExecuteDevice = true;
                        PreferenceManagerHelper.getPreferences(App.instance).edit().putBoolean(App.instance.getString(R.string.pref_key_notified_today_exceed), false).apply();
                    } else {
                        // Within the same day, a scan is allowed only while timesToday is below
                        // the stored daily limit, which defaults to 3. With no stored limit, a
                        // timesToday of 2 passes and 3 is refused.
                        canExecuteDevice = info.timesToday < PreferenceManagerHelper.getPreferences(App.instance).getInt(App.instance.getString(R.string.pref_key_daily_limit), 3);
                    }
                }
                if (canExecuteDevice) {
                    ConfigHolder analyticsTracker = this$0.analyticsTracker;
                    // The lifetime count is read, incremented and written back before logging, so
                    // the value sent includes this run.
                    int totalExecutions = PreferenceManagerHelper.getPreferences(App.instance).getInt(App.instance.getString(R.string.pref_key_total_remote_detector_execute), 0) + 1;
                    PreferenceManagerHelper.getPreferences(App.instance).edit().putInt(App.instance.getString(R.string.pref_key_total_remote_detector_execute), totalExecutions).apply();
                    // Promo wins over pro when the event name is chosen. Only the promo and pro
                    // events carry the count, and the plain detector_execute event sends an empty
                    // bundle.
                    if (PreferenceManagerHelper.getPreferences(App.instance).getBoolean(App.instance.getString(R.string.pref_is_promo), false)) {
                        StateSymbol firebaseAnalyticsSymbol = (StateSymbol) analyticsTracker.source;
                        Bundle eventParams = new Bundle();
                        eventParams.putString("value", String.valueOf(totalExecutions));
                        ((FirebaseAnalytics) firebaseAnalyticsSymbol.firebaseAnalytics).a(eventParams, "detector_execute_promo");
                    } else if (PreferenceManagerHelper.isPro(App.instance)) {
                        StateSymbol firebaseAnalyticsSymbol2 = (StateSymbol) analyticsTracker.source;
                        Bundle eventParams2 = new Bundle();
                        eventParams2.putString("value", String.valueOf(totalExecutions));
                        ((FirebaseAnalytics) firebaseAnalyticsSymbol2.firebaseAnalytics).a(eventParams2, "detector_execute_pro");
                    } else {
                        StateSymbol firebaseAnalyticsSymbol3 = (StateSymbol) analyticsTracker.source;
                        Bundle eventParams3 = new Bundle();
                        ((FirebaseAnalytics) firebaseAnalyticsSymbol3.firebaseAnalytics).a(eventParams3, "detector_execute");
                    }
                    // The scan counts against today's limit as it starts.
                    this$0.consumeUsage();
                    return UsageLimiter.runDetector(this$0.detector.remoteDetector(), requestEntity);
                } else {
                    // A refused request does not signal an error. The Single completes normally
                    // with an OcrFailure built from 3, and no usage is consumed.
                    return Single.just(new OcrResult.OcrFailure(3));
                }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final Object then(Task it) {
        // In this role, first must be the remote-config fetch handler and second the custom header
        // map. The completed task is passed to b together with 0L.
        com.google.firebase.remoteconfig.internal.b remoteConfigFetchHandler = (com.google.firebase.remoteconfig.internal.b) this.first;
        Map customHeaders = (Map) this.second;
        int[] androidRetryHttpErrorCodes = com.google.firebase.remoteconfig.internal.b.j;
        return remoteConfigFetchHandler.b(0L, it, customHeaders);
    }

    public final Object first;
    public final Object second;
}
