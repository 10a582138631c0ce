package unnamed;

/**
 * A flow of events; an {@link Emitter} delivers them to one subscriber.
 */
public final class EventFlow {

    public interface Emitter {
        void onNext(Object event);
    }
}
