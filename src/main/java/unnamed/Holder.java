package unnamed;

/**
 * Marks a type that holds something; it declares no members.
 */
public interface Holder {
}
