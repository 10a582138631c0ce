/*
 * Empty final class that only carries the SubscriberMarker type.
 */
package unnamed;

public final class NoOpSubscriber implements SubscriberMarker {
}
