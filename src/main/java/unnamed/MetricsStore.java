package unnamed;

/**
 * Store of event metrics; its clock stamps when metrics were last uploaded.
 */
public final class MetricsStore {
    public final Clock clock;

    public MetricsStore(Clock clock) {
        this.clock = clock;
    }

    public interface Clock {
        long getTime();
    }

    public interface Function {
        Object apply(Object value);
    }

    /**
     * A log source and the name it is counted under.
     */
    public static final class Entry {
        public final String source;
        public final String name;

        public Entry(String source, String name) {
            this.source = source;
            this.name = name;
        }
    }
}
