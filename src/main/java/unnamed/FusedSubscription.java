package unnamed;

import org.reactivestreams.Subscription;

/**
 * A subscription that can also be used as a queue of values (operator fusion).
 */
public interface FusedSubscription<T> extends Subscription {
    boolean offer(T value);

    boolean isEmpty();

    T poll();

    void clear();

    int requestFusionMode();
}
