package unnamed;

/**
 * Run when the work it belongs to is cancelled.
 */
public interface Cancelable extends Runnable {
}
