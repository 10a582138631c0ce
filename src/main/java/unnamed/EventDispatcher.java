package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's event log: posted events are kept, newest last, and logged.
 */
public final class EventDispatcher {

    private static final EventDispatcher DEFAULT = new EventDispatcher();

    public final List<Object> events = new ArrayList<>();

    public static EventDispatcher getDefault() {
        return DEFAULT;
    }

    public final synchronized void post(Object event) {
        events.add(event);
        Log.w("EventDispatcher", event instanceof ErrorEvent ? ((ErrorEvent) event).message : String.valueOf(event));
    }
}
