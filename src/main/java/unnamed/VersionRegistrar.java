package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The library versions registered at run time; the set is guarded by its own lock.
 */
public final class VersionRegistrar {
    public final Set<LibraryVersion> versions = new HashSet<>();

    /**
     * A copy of the registered versions, taken under the lock.
     */
    public final Set<LibraryVersion> getRegisteredVersions() {
        synchronized (versions) {
            return Collections.unmodifiableSet(new HashSet<>(versions));
        }
    }
}
