/*
 * Factory whose get returns a new Item on every call, and Holder keeps one shared factory
 * instance.
 */
package unnamed;

public final class ItemFactory implements InstanceFactory {
    public static final class Holder {
        public static final ItemFactory INSTANCE = new ItemFactory();
    }

    @Override
    public final Object get() {
        return new Item();
    }
}
