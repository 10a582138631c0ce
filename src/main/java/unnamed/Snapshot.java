package unnamed;

/**
 * Values loaded from one source at one time.
 */
public interface Snapshot {
}
