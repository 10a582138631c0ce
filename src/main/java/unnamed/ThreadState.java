package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The values saved from a context's StatusReporter elements, one slot per element in saving
 * order, so they can be given back in reverse order.
 */
public final class ThreadState {
    public final CoroutineContext context;
    public final Object[] values;
    public final StatusReporter<Object>[] elements;
    public int index;

    @SuppressWarnings("unchecked")
    public ThreadState(CoroutineContext context, int count) {
        this.context = context;
        this.values = new Object[count];
        this.elements = new StatusReporter[count];
    }
}
