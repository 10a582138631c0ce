package unnamed;

/**
 * A delivered result that its receiver consumes once.
 */
public interface Event {
    void consume();
}
