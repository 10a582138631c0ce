package unnamed;

/**
 * Emits its events to the emitter it is given; {@link #listener} is the listener it registered
 * for its current subscriber.
 */
public abstract class EmitterSource {
    public EmitterListener listener;

    public abstract void emit(EventFlow.Emitter emitter);
}
