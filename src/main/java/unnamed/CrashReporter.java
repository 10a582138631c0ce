/*
 * Hands caught exceptions to Firebase Crash through one shared instance, so callers need no
 * reporter of their own.
 */
package unnamed;

import com.google.firebase.crash.FirebaseCrash;

/**
 * Reports caught exceptions to crash reporting.
 */
public final class CrashReporter {
    private static final CrashReporter instance = new CrashReporter();

    public static CrashReporter getInstance() {
        return instance;
    }

    public final void recordException(Throwable e) {
        FirebaseCrash.report(e);
    }
}
