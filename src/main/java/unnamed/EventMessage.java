package unnamed;

/**
 * A message of one event, by name.
 */
public final class EventMessage {
    public final String name;
    public final Object payload;

    public EventMessage(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }
}
