package unnamed;

import java.util.HashSet;

public final class ScopedCache extends ga2 {

    public String tag;

    public r5 entries;

    public HashSet seenKeys;

    public Long timeStart;
    public Long timeEnd;

    public ScopedCache(ka2 parent) {
        super(parent);
    }

    /**
     * Returns the entry stored for the key, creating and storing a new one if absent.
     */
    public final jd2 childFor(Integer key) {
        // Each key holds at most one child, and later calls return the stored one. A new child
        // captures the tag value current at creation.
        if (entries.containsKey(key)) {
            return (jd2) entries.getOrDefault(key, null);
        }
        jd2 child = new jd2(this, tag);
        entries.put(key, child);
        return child;
    }

    @Override
    public final void e() {
    }
}
