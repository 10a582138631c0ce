package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands messages to {@link #delegate}; while that is a {@link PlaceholderDelegate}, messages are
 * also kept in {@link #pending}.
 */
public final class BufferedDispatcher {
    public MessageSink delegate = new PlaceholderDelegate();
    public final List<EventMessage> pending = new ArrayList<>();
}
