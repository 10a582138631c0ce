package unnamed;

/**
 * An error reported by the camera, with its message.
 */
public final class ErrorEvent {
    public final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}
