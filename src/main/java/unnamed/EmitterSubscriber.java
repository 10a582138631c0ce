package unnamed;

/**
 * Called with the emitter of each new subscriber to an {@link EventFlow}.
 */
public interface EmitterSubscriber {
    void subscribe(EventFlow.Emitter emitter);
}
