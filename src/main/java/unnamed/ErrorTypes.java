package unnamed;

/**
 * Errors of the scan flow.
 */
public final class ErrorTypes {

    /**
     * A recognition broke off for an unexpected reason; the view reports a processing error.
     */
    public static final class HandledError extends Exception {
        public HandledError(Throwable cause) {
            super(cause);
        }
    }
}
