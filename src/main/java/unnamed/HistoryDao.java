package unnamed;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.util.List;

/**
 * Room DAO of the HistoryModel table; HistoryDaoImpl holds the SQL. Every call blocks, so none may
 * run on the main thread.
 */
public interface HistoryDao {

    // Newest first: the ids are scan times.
    List<HistoryModel> getAll();

    // Null when no row has this id.
    HistoryModel getById(long id);

    // A row with the same id is replaced.
    void insert(HistoryModel model);

    /**
     * Stores edited text as the preview of the row whose id is the result's id (given as text).
     * The timestamp is the result's scan time, the same number as that id.
     */
    void insert(String id, String preview, long timestamp);

    // Returns the number of rows deleted.
    int delete(List<Long> ids);
}
