package unnamed;

/**
 * Runs when a piece of work has completed.
 */
public interface CompletionAction extends Runnable {
}
