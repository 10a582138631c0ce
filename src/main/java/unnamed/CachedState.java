package unnamed;

/**
 * State kept in {@link RxHelper#cachedState} between calls; nothing is cached in it yet.
 */
public final class CachedState {
}
