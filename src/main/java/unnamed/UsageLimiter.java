package unnamed;

import android.text.TextUtils;

import com.syravex.vision.textscanner.R;
import com.syravex.vision.textscanner.app.App;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

/**
 * The recognisers of a scan and the daily limit of server scans: a free user gets
 * pref_key_daily_limit of them a day (3 unless the remote config sets another number), a pro user
 * any number, and the count starts again at local midnight.
 */
public final class UsageLimiter {

    public final DeviceSession detector;
    public final ConfigHolder analyticsTracker;

    public UsageLimiter(DeviceSession detector, ConfigHolder analyticsTracker) {
        this.detector = detector;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Recognises the request with detector. Expected failures are results; anything else that
     * breaks the recognition becomes a HandledError.
     */
    public static Single<OcrResult> runDetector(Function<ScanRequest, OcrResult> detector, ScanRequest request) {
        return Single.just(request).map(detector).onErrorResumeNext(new Function<Throwable, SingleSource<OcrResult>>() {
            @Override
            public SingleSource<OcrResult> apply(Throwable error) {
                return Single.error(new ErrorTypes.HandledError(error));
            }
        });
    }

    /**
     * The server is used unless the settings keep recognition on the device or name no server.
     */
    public final DeviceSession.Type preferredDetector() {
        if (PreferenceManagerHelper.isOfflineDetectorOnly(App.instance)
                || TextUtils.isEmpty(detector.serverAddress())) {
            return DeviceSession.Type.LOCAL;
        }
        return DeviceSession.Type.REMOTE;
    }

    /**
     * True while another server scan is allowed today.
     */
    public final boolean isAllowed() {
        if (PreferenceManagerHelper.isPro(App.instance)) {
            return true;
        }
        UsageInfo info = RxHelper.loadUsageInfo();
        if (!isToday(info.lastDay)) {
            return true;
        }
        int limit = PreferenceManagerHelper.getPreferences(App.instance)
                .getInt(App.instance.getString(R.string.pref_key_daily_limit), 3);
        return info.timesToday < limit;
    }

    /**
     * Counts one server scan for today; the first of a new day starts the count at 1.
     */
    public final void consumeUsage() {
        UsageInfo info = RxHelper.loadUsageInfo();
        long now = System.currentTimeMillis();
        int times = isToday(info.lastDay) ? info.timesToday + 1 : 1;
        RxHelper.saveUsageInfo(new UsageInfo(now, times));
    }

    /**
     * Days are compared as yyyyMMdd in the default time zone, as DetectorRequestHandler does.
     */
    public static boolean isToday(long time) {
        DateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(new Date(time)).equals(format.format(new Date()));
    }
}
