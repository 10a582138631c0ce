package unnamed;

/**
 * Receives an error that was handled where it happened, so it can be reported.
 */
public interface ErrorConsumer {
    void accept(Exception error);
}
