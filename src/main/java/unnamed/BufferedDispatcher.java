package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands messages to {@link #delegate}; while that is a {@link PlaceholderDelegate}, messages are
 * also kept in {@link #pending} and given to the real delegate when it is set.
 */
public final class BufferedDispatcher {
    public MessageSink delegate = new PlaceholderDelegate();
    public final List<EventMessage> pending = new ArrayList<>();

    public final synchronized void setDelegate(MessageSink sink) {
        delegate = sink;
        for (EventMessage message : pending) {
            sink.onMessage(message);
        }
        pending.clear();
    }
}
