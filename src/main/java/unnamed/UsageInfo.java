package unnamed;

/**
 * The day of the last remote scan (a time in ms) and how many remote scans ran that day.
 */
public final class UsageInfo {
    public final long lastDay;
    public final int timesToday;

    public UsageInfo(long lastDay, int timesToday) {
        this.lastDay = lastDay;
        this.timesToday = timesToday;
    }
}
