package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

/**
 * Reads stored results back for the camera screen. Blocks, so it runs off the main thread.
 */
public final class HistoryDataSource {
    public final HistoryDao dao;

    public HistoryDataSource(HistoryDao dao) {
        this.dao = dao;
    }

    // Null when no result with this id is stored.
    public final HistoryModel load(long id) {
        return dao.getById(id);
    }
}
