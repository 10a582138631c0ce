package unnamed;

/**
 * No supported picture size fits; the message lists the supported sizes and the screen size.
 */
public final class PictureSizeException extends Exception {
    public PictureSizeException(String message) {
        super(message);
    }
}
