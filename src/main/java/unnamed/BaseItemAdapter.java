package unnamed;

/**
 * Fixes the element type to Item. Subclasses supply all adapter behaviour.
 */
public abstract class BaseItemAdapter extends ListAdapterBase<Item> {}
