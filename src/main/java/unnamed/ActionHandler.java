package unnamed;

/**
 * Holds the listener told when an action of the text popup has finished.
 */
public final class ActionHandler {

    public interface Listener {
        void onComplete();
    }
}
