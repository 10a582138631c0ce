package unnamed;

/**
 * One row of the history list: the stored result's id and response JSON, and whether its check
 * box is ticked for deletion.
 */
public final class HistoryItem {
    public final long id;
    public final String json;
    public boolean checked;

    public HistoryItem(long id, String json) {
        this.id = id;
        this.json = json;
    }
}
