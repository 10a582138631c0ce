package unnamed;

import org.reactivestreams.Publisher;

/**
 * Base of a flowable operator: a {@link io.reactivex.Flowable} of R built on an upstream
 * publisher of T.
 */
public abstract class Flowable<T, R> extends io.reactivex.Flowable<R> {
    public final Publisher<T> source;

    public Flowable(Publisher<T> source) {
        this.source = source;
    }
}
