package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A source of one result per subscriber. The emitter's slot holds the handle that cancels the
 * subscriber's work; {@link HandleState#DISPOSED} once it is cancelled.
 */
public final class EmitterSingle {

    public static class Emitter extends AtomicReference<JobHandle> {
    }

    public interface OnSubscribe {
        void onSubscribe(Emitter emitter);
    }
}
