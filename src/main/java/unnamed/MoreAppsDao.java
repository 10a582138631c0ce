package unnamed;

import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;

import java.util.List;

/**
 * Room DAO of the MoreApps table; MoreAppsDaoImpl holds the SQL. Every call blocks, so none may
 * run on the main thread.
 */
public interface MoreAppsDao {

    // In the order they were stored.
    List<MoreAppLocalData> getAll();

    int count();

    // Apps with a package name already stored replace the stored ones.
    void insertAll(List<MoreAppLocalData> apps);
}
