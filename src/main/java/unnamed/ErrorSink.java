package unnamed;

/**
 * Holds the listener that error codes are reported to.
 */
public class ErrorSink {
    public Listener listener;

    public interface Listener {
        void notifyError(int code);
    }
}
