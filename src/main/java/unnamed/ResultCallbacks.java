package unnamed;

/**
 * What the result screen asks of the screen that shows it: the banner height the text popup keeps
 * clear of, and the capture state to go back to when the result is closed.
 */
public interface ResultCallbacks {
    int getAdHeight();

    void setCaptureState(int newState);
}
