package unnamed;

/**
 * How urgently a resource is wanted, most urgent first.
 */
public enum LoadPriority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
