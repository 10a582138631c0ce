package unnamed;

/**
 * Told on the main thread when a ProcessingJob has finished its work.
 */
public interface ProgressCallback {
    void onDone();
}
