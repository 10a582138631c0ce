package unnamed;

/**
 * One record of a {@link PreferenceBackedCache}: its value and an optional extra.
 */
public final class CacheEntry {
    public final String value;
    public final String extra;

    public CacheEntry(String value, String extra) {
        this.value = value;
        this.extra = extra;
    }
}
