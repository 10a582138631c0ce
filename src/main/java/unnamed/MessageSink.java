package unnamed;

/**
 * Receives messages one at a time.
 */
public interface MessageSink {
    void onMessage(EventMessage message);
}
