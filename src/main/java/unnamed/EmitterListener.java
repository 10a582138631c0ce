package unnamed;

/**
 * The registered listener of one subscriber; hands what it hears to that subscriber's emitter.
 */
public final class EmitterListener {
    public final EmitterSingle.Emitter emitter;

    public EmitterListener(EmitterSingle.Emitter emitter) {
        this.emitter = emitter;
    }
}
