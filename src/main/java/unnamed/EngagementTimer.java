package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.zzoe;

/**
 * {@code EngagementTimer} tracks and logs user engagement time.
 */
public final class EngagementTimer {
    /** elapsed time at which the last interval was taken when {@code instanceKnown} was false */
    public long lastPausedTime;
    /** elapsed time at which the last engagement was logged */
    public long lastEngagementTime;
    /** timer rescheduled after each logged engagement */
    public final TickTimer tickTimer;

    public final HandlerController service;

    /**
     * Both times start at construction, so the first interval is measured from creation.
     */
    public EngagementTimer(HandlerController service) {
        this.service = service;
        this.tickTimer = new TickTimer(this, service.runtime);
        service.runtime.clock.getClass();
        this.lastEngagementTime = SystemClock.elapsedRealtime();
        this.lastPausedTime = this.lastEngagementTime;
    }

    /**
     * Logs a user engagement.
     *
     * @param time current elapsed time in milliseconds
     * @param foreground true to log even if less than 1000 ms passed since the last engagement
     * @param instanceKnown true to skip sending the {@code _e} event
     * @return true if the engagement was recorded, false otherwise.
     */
    public final boolean logEngagement(long time, boolean foreground, boolean instanceKnown) {
        service.assertInitialized();
        service.assertOnMainThread();
        zzoe.zzc();

        final MeasurementRuntime runtime = service.runtime;
        // With the flag on, lastTime is stamped only when the runtime is ready; with it off, it is
        // always stamped.
        final boolean enabled = runtime.featureConfig.isEnabled(null, FlagHolder.ENGAGEMENT_FLAG);
        final EventLogger eventLogger = runtime.eventLogger;
        if (enabled) {
            if (runtime.isReady()) {
                MeasurementRuntime.requireInit(eventLogger);
                runtime.clock.getClass();
                eventLogger.lastTime.set(System.currentTimeMillis());
            }
        } else {
            MeasurementRuntime.requireInit(eventLogger);
            runtime.clock.getClass();
            eventLogger.lastTime.set(System.currentTimeMillis());
        }

        // Intervals under 1000 ms are dropped unless foreground is set; last logged at 5000 and
        // called at 5600 gives 600, not recorded.
        long l = time - lastEngagementTime;
        if (foreground || l >= 1000L) {
            // In this case the reported duration runs from lastPausedTime instead, and that mark
            // moves to time.
            if (!instanceKnown) {
                l = time - lastPausedTime;
                lastPausedTime = time;
            }

            MeasurementRuntime.requireLogger(runtime.diagnostics);
            runtime.diagnostics.logger.log(l, "Recording user engagement, ms");
            final Bundle bundle = new Bundle();
            bundle.putLong("_et", l);
            final boolean measurementDisabled = runtime.featureConfig.isMeasurementDisabled();
            final SessionTracker sessions = runtime.sessions;
            MeasurementRuntime.requireComponent(sessions);
            BundleUtils.addEventParams(sessions.params(!measurementDisabled), bundle, true);
            if (!instanceKnown) {
                final EventSender sender = runtime.sender;
                MeasurementRuntime.requireComponent(sender);
                sender.send("auto", "_e", bundle);
            }
            // Each recorded engagement restarts the tick timer for one hour (3600000 ms).
            lastEngagementTime = time;
            tickTimer.cancel();
            tickTimer.schedule(3600000L);
            return true;
        }
        MeasurementRuntime.requireLogger(runtime.diagnostics);
        runtime.diagnostics.logger.log(l, "Screen exposed for less than 1000 ms. Event not sent. time");
        return false;
    }
}
