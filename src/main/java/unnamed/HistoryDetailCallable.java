package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.util.concurrent.Callable;

/**
 * Reads what the history row of one stored result shows. Null when the result is no longer
 * stored, which the source turns into no value.
 */
public final class HistoryDetailCallable implements Callable<HistoryEntry> {
    public final HistoryLoader loader;
    public final long id;

    public HistoryDetailCallable(HistoryLoader loader, long id) {
        this.loader = loader;
        this.id = id;
    }

    @Override
    public final HistoryEntry call() {
        HistoryModel row = loader.dao.getById(id);
        if (row == null) {
            return null;
        }
        // The id of a stored result is its scan time.
        return new HistoryEntry(row.imageFile, row.resultPreview, row.id);
    }
}
