package unnamed;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Steps Room runs on a database after its migrations.
 */
public final class DbUtil {

    private DbUtil() {
    }

    /**
     * Drops the FTS sync triggers a migration may have left behind; Room makes them again when
     * the database opens. The schema has no FTS table, so usually there is none to drop.
     */
    public static void validateMigration(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
    }
}
