package unnamed;

/**
 * An event body could not be encoded.
 */
public final class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
