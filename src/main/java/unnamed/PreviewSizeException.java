package unnamed;

/**
 * No supported preview size fits; the message lists the supported sizes and the screen size.
 */
public final class PreviewSizeException extends Exception {
    public PreviewSizeException(String message) {
        super(message);
    }
}
