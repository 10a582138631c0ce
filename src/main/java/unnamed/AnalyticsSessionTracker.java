/*
 * Records the most recent logged event and its time in the host's session preferences, and answers
 * whether a session exists and whether it has timed out. logEvent writes both values. hasSession
 * and isSessionExpired only read the stored time back, so they depend on an earlier logEvent call
 * with a non-empty bundle.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsSessionTracker {
    public final MeasurementHost session;

    public AnalyticsSessionTracker(MeasurementHost session) {
        this.session = session;
    }

    public final void logEvent(String name, Bundle bundle) {
        MeasurementHost host = this.session;
        WorkScheduler scheduler = host.scheduler;
        MeasurementHost.checkScheduler(scheduler);
        scheduler.verifyThread();
        if (!host.isSuppressed()) {
            // The event is recorded as a URI: the name as path and the bundle entries as query parameters.
            String eventUri = null;
            // An empty bundle leaves eventUri null, so nothing is stored and the previous event
            // and time stay as they were.
            if (!bundle.isEmpty()) {
                Uri.Builder builder = new Uri.Builder();
                // An empty name is replaced by "auto" so the URI always has a path, giving for
                // example auto?a=1 for a bundle holding a=1.
                if (true == name.isEmpty()) {
                    name = "auto";
                }
                builder.path(name);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                eventUri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(eventUri)) {
                SessionPreferences preferences = host.preferences;
                MeasurementHost.checkPreferences(preferences);
                preferences.lastEvent.set(eventUri);
                MeasurementHost.checkPreferences(preferences);
                host.clock.getClass();
                // The time is taken after the event URI is stored, and the two values are written
                // in that order.
                long currentTimeMillis = System.currentTimeMillis();
                preferences.lastEventTime.set(currentTimeMillis);
            }
        }
    }

    public final boolean hasSession() {
        SessionPreferences preferences = this.session.preferences;
        MeasurementHost.checkPreferences(preferences);
        // A stored time of zero or less counts as no session.
        return preferences.lastEventTime.get() > 0;
    }

    public final boolean isSessionExpired() {
        // Without a stored event time the session is never reported as expired.
        if (!hasSession()) {
            return false;
        }
        MeasurementHost host = this.session;
        host.clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SessionPreferences preferences = host.preferences;
        MeasurementHost.checkPreferences(preferences);
        // Expired when more milliseconds than the SESSION_TIMEOUT setting have passed since the
        // last event. With a timeout of 1800000, an event 1800001 ms ago is expired and one
        // exactly 1800000 ms ago is not.
        return currentTimeMillis - preferences.lastEventTime.get() > host.settings.getLong(null, FlagHolder.SESSION_TIMEOUT);
    }
}
