package unnamed;

/**
 * What one history row shows: the stored image, the preview text and the scan time.
 */
public final class HistoryEntry {
    public final String imagePath;
    public final String text;
    public final long timestamp;

    public HistoryEntry(String imagePath, String text, long timestamp) {
        this.imagePath = imagePath;
        this.text = text;
        this.timestamp = timestamp;
    }
}
