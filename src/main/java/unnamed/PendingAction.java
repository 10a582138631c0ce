package unnamed;

/**
 * An action kept for later and run once.
 */
public interface PendingAction {
    void execute();
}
