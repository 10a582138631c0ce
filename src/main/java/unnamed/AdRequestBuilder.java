/*
 * Turns an AdRequestConfig into an AdRequestInfo in one static call, mixing per-request values
 * with the process-wide AdsRuntime settings and facts read from the Android context. buildRequest
 * reads each config field, replaces absent values with -1 or null, copies the test devices,
 * keywords and category exclusions into new lists, and passes everything positionally to the
 * AdRequestInfo constructor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.zzbyt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Builds the data describing an ad request from its configuration.
 */
public final class AdRequestBuilder {
    public static final AdRequestBuilder instance = new AdRequestBuilder();

    public static AdRequestInfo buildRequest(Context context, AdRequestConfig adRequestConfig) {
        Date birthday = adRequestConfig.birthday;
        // A missing birthday becomes -1 rather than a time, so callers must not treat the value as
        // a real epoch time without checking for -1.
        long birthdayMillis = birthday != null ? birthday.getTime() : -1L;
        int gender = adRequestConfig.gender;

        Set testDeviceSet = adRequestConfig.testDevices;

        // An empty set gives null instead of an empty list; a non-empty one is copied, so later
        // changes to the config's set do not reach the request.
        List testDevices = !testDeviceSet.isEmpty() ?
                Collections.unmodifiableList(new ArrayList<>(testDeviceSet)) :
                null;

        AdSettings settings = AdsRuntime.getInstance().requestSettings;

        zzbyt util = AdClientHolder.instance.util;
        String deviceId = zzbyt.zzz(context);

        // True when the id from zzbyt.zzz appears either in the config's contentKeywords or in the
        // global settings' testDevices.
        boolean isTestDevice = adRequestConfig.contentKeywords.contains(deviceId)
                || new ArrayList<>(settings.testDevices).contains(deviceId);

        Bundle adMobExtras = adRequestConfig.extras.getBundle(AdMobAdapter.class.getName());
        Context appContext = context.getApplicationContext();
        String callerName;
        // The caller name is worked out from the current stack trace only when an application
        // context exists; otherwise it stays null.
        if (appContext != null) {
            String packageName = appContext.getPackageName();
            callerName = zzbyt.zzr(Thread.currentThread().getStackTrace(), packageName);
        } else {
            callerName = null;
        }

        boolean cookiesEnabled = adRequestConfig.cookiesEnabled;
        // Clamps the type to at least -1, e.g. -5 becomes -1 while 3 stays 3.
        int requestType = Math.max(adRequestConfig.requestType, -1);
        // Both arguments are -1, so this is always -1.
        int childDirected = Math.max(-1, -1);
        String maxRating = Collections.max(Arrays.asList(new String[]{null, ""}), StringComparators.STRING_ORDER);

        ArrayList keywords = new ArrayList<>(adRequestConfig.keywords);

        return new AdRequestInfo(
                8, birthdayMillis, adMobExtras, gender,
                testDevices, isTestDevice, requestType,
                false,
                null, null, null,
                null, adRequestConfig.extras, adRequestConfig.customTargeting,
                Collections.unmodifiableList(new ArrayList<>(adRequestConfig.categoryExclusions)),
                adRequestConfig.contentUrl, callerName, cookiesEnabled, null, childDirected,
                maxRating, keywords,
                adRequestConfig.limit, null);
    }
}
