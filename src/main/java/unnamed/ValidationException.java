/*
 * ConfigException subtype that can be built with or without a message.
 */
package unnamed;

public final class ValidationException extends ConfigException {
    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
