package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Store of logged events waiting to be sent; counts the events it had to drop, by reason and log
 * source.
 */
public final class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public final Map<String, Integer> droppedEvents = new HashMap<>();

    public final synchronized void recordDroppedEvent(int count, DroppedEvent.Reason reason, String logSource) {
        String key = reason + "/" + logSource;
        Integer previous = droppedEvents.get(key);
        droppedEvents.put(key, (previous == null ? 0 : previous) + count);
    }

    public interface Function {
        Object apply(Object value);
    }
}
