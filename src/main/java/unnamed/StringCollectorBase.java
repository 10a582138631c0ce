package unnamed;

import java.util.HashSet;

/**
 * Base of the types that add their strings to a shared set.
 */
public abstract class StringCollectorBase {
    public abstract void collectStrings(HashSet<String> target);
}
