package unnamed;

/**
 * Work of the result screen that closing the screen cancels.
 */
public interface PendingOperation {
    void cancel();
}
