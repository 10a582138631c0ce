package unnamed;

/**
 * Holds one ConfigSource fixed at construction; the reference never changes.
 */
public final class ConfigHolder {

    public final ConfigSource source;

    public ConfigHolder(ConfigSource source) {
        this.source = source;
    }
}
