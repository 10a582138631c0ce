package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Play services flags: {@link #checked} is set once the user cancelled the availability
 * notification.
 */
public final class PlayServicesUtil {
    public static final AtomicBoolean checked = new AtomicBoolean();
}
