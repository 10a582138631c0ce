package unnamed;

/**
 * A piece of work that a ProcessingJob runs off the main thread (text extraction for the overlay,
 * saving edited text, ad start-up).
 */
public interface BackgroundWork extends Runnable {
}
