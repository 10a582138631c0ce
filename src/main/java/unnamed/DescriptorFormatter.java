/*
 * Produces a space-separated list of name/version pairs. The first part is serialized once from
 * the constructor's set. It is followed by whatever the registrar holds when getUserAgent is
 * called.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public final class DescriptorFormatter implements UserAgentPublisher {
    public final String serializedKeys;
    public final VersionRegistrar store;

    public DescriptorFormatter(Set<LibraryVersion> set, VersionRegistrar registrar) {
        this.serializedKeys = serializeSet(set);
        this.store = registrar;
    }

    /**
     * Joins the entries as name/version with single spaces and no trailing space, e.g. "a/1 b/2",
     * in the set iterator's order. An empty set gives an empty result.
     */
    public static String serializeSet(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            sb.append(version.getLibraryName());
            sb.append('/');
            sb.append(version.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override // unnamed.UserAgentPublisher
    public final String getUserAgent() {
        Set set;
        VersionRegistrar registrar = this.store;
        synchronized (registrar.versions) {
            set = Collections.unmodifiableSet(registrar.versions);
        }
        // The emptiness check reads the registrar's set under its lock, while the appended list
        // comes separately from getRegisteredVersions.
        if (set.isEmpty()) {
            return this.serializedKeys;
        }
        return this.serializedKeys + ' ' + serializeSet(this.store.getRegisteredVersions());
    }
}
