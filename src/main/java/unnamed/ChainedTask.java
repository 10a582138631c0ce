package unnamed;

/**
 * A task that reports itself as done and has no next link; its completion callbacks always throw.
 *
 * @param <T> result type.
 */
public class ChainedTask<T> extends BaseTask<T> implements ChainLink {

    /**
     * Terminal link: it has no next link, and isDone always reports true.
     */
    @Override
    public final ChainLink getNext() {
        return null;
    }

    @Override
    public void succeed(Object result) {
        // never returns
        RectUtils.raiseFor(result);
        // Reached only if raiseFor returns; it then throws NullPointerException.
        throw null;
    }

    @Override
    public void fail(Object value) {
        // never returns
        RectUtils.raise();
        throw null;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

}
