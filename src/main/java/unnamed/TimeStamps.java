package unnamed;

/**
 * Holder of time stamp values.
 */
public final class TimeStamps {
    /**
     * Fields start at zero and are not validated anywhere here.
     */
    public long min;
    public long max;
    public long begin;
    public long end;
    public long duration;
}
