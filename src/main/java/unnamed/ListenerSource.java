package unnamed;

/**
 * An {@link EmitterSource} that learns of new events through listeners in {@link #registry}.
 */
public abstract class ListenerSource extends EmitterSource {
    public final Registry registry = new Registry();
}
