package unnamed;

/**
 * An item as an ItemFactory makes it.
 */
public final class Item {
}
