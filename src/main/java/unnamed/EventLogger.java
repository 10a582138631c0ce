/*
 * Writes measurement log lines under the tag "Measurement" at a channel's priority; the error
 * channel uses Log.ERROR, and logWith adds ": " and the throwable's string form after the message.
 */
package unnamed;

import android.util.Log;

/**
 * The measurement log; {@link #error} writes its error lines.
 */
public final class EventLogger {
    public final Channel error = new Channel(Log.ERROR);

    public static final class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            Log.println(priority, "Measurement", message);
        }

        public final void logWith(Throwable error, String message) {
            Log.println(priority, "Measurement", message + ": " + error);
        }
    }
}
