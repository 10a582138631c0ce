/*
 * Abstract transformer whose toString prints its simple class name, then @ and a hex address.
 */
package unnamed;

public abstract class IdentityObject {
    public abstract Object transform(Object obj);

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "@" + DebugStrings.getHexAddress(this);
    }
}
