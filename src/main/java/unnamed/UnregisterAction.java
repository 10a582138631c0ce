package unnamed;

/**
 * Removes the source's current listener from its registry.
 */
public final class UnregisterAction implements Runnable {
    public final EmitterSource source;

    public UnregisterAction(EmitterSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        ((ListenerSource) source).registry.unregister(source.listener);
    }
}
