package unnamed;

/**
 * Names of measurement settings.
 */
public final class ConfigFlags {
    public static final String LOOKUP_FLAG = "measurement.lookup";
}
