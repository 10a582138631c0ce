package unnamed;

/**
 * Holds the analytics object events are logged to; {@code tag} tells what made it.
 */
public final class StateSymbol {
    public final Object firebaseAnalytics;
    public final int tag;

    public StateSymbol(Object firebaseAnalytics, int tag) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.tag = tag;
    }
}
