package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.io.File;
import java.util.List;

/**
 * Removes stored results for the history screen. Blocks on the database, so it runs off the main
 * thread.
 */
public final class HistoryStore {
    public final HistoryDao dao;

    public HistoryStore(HistoryDao dao) {
        this.dao = dao;
    }

    /**
     * Deletes the rows with these ids and the image file each one stored; returns the number of
     * rows deleted. Ids that are not stored are skipped.
     */
    public final int delete(List<Long> ids) {
        for (Long id : ids) {
            HistoryModel row = dao.getById(id);
            if (row != null && row.imageFile != null) {
                new File(row.imageFile).delete();
            }
        }
        return dao.delete(ids);
    }
}
