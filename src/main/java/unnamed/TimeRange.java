package unnamed;

/**
 * A start and an end time.
 */
public final class TimeRange {
  public final long startMillis;
  public final long endMillis;

  /**
   * The order of the two times is not checked.
   */
  public TimeRange(long startMillis, long endMillis) {
    this.startMillis = startMillis;
    this.endMillis = endMillis;
  }
}
