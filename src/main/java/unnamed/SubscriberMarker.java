package unnamed;

/**
 * Marks a subscriber type; it declares no members.
 */
public interface SubscriberMarker {
}
