/*
 * Checked exception that carries a message and, optionally, the Exception that caused it.
 */
package unnamed;

public final class SdkException extends Exception {
    public SdkException(String message) {
        super(message);
    }
    public SdkException(String message, Exception e) {
        super(message, e);
    }
}
