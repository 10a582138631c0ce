/*
 * Abstract base with a mutable position, starting at -1, that contributes no strings.
 */
package unnamed;

import java.util.HashSet;

public abstract class IndexedBase extends StringCollectorBase {
    public int position = -1;

    /** Contributes no strings. */
    @Override
    public final void collectStrings(HashSet<String> target) {
    }
}
