package unnamed;

/**
 * Stands in for the real receiver until it is there; drops what it gets (the dispatcher keeps a
 * copy).
 */
public final class PlaceholderDelegate implements MessageSink {
    @Override
    public final void onMessage(EventMessage message) {
    }
}
