package unnamed;

import android.util.Log;

/**
 * Log tags and debug lines of the event transport.
 */
public final class LogUtil {

    public static String tag(String name) {
        return "TransportRuntime." + name;
    }

    /**
     * Logs {@code format} filled with {@code arg} when debug logging is on for {@code name}.
     */
    public static void debug(Object arg, String name, String format) {
        String tag = tag(name);
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}
