/*
 * Writes MoreAppLocalData rows to the MoreApps table and reads them back, binding every value as a
 * parameter. insertAll stores a whole list through the insertion adapter inside one transaction.
 * count returns the row total, and getAll maps each row back to an object by column name in rowid
 * order. Each query acquires a pooled statement and releases it together with its cursor.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syravex.vision.textscanner.features.moreapps.data.MoreAppLocalData;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO code for MoreAppsDao, written the way Room generates it: every value is bound as a
 * parameter of the statement.
 */
public final class MoreAppsDaoImpl implements MoreAppsDao {

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MoreAppLocalData> __insertionAdapterOfMoreAppLocalData;

    public MoreAppsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMoreAppLocalData = new EntityInsertionAdapter<MoreAppLocalData>(__db) {
            @Override
            public final String createQuery() {
                // OR REPLACE makes a row that clashes with a stored key take that row's place
                // instead of failing the insert.
                return "INSERT OR REPLACE INTO `MoreApps` (`packageName`,`iconUrl`,`title`,`description`,`sizeAndRatings`,`downloads`,`url`,`language`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, MoreAppLocalData value) {
                stmt.bindString(1, value.packageName);
                // The nullable text columns follow in the order of the column list above.
                String[] texts = {value.iconUrl, value.title, value.description, value.sizeAndRatings,
                        value.downloads, value.url, value.language};
                // Parameter i + 2 follows because packageName holds 1. So iconUrl goes to 2, title
                // to 3, and language, texts[6], to 8.
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i] == null) {
                        // A null field is bound as SQL NULL, so the column stays empty instead of
                        // holding text.
                        stmt.bindNull(i + 2);
                    } else {
                        stmt.bindString(i + 2, texts[i]);
                    }
                }
            }
        };
    }

    @Override
    public final void insertAll(List<MoreAppLocalData> apps) {
        // Room throws here if the call is made inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // Either every app of the list is stored or, if an insert throws, none is.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMoreAppLocalData.insert(apps);
            __db.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case; if setTransactionSuccessful was not reached, the
            // writes roll back.
            __db.endTransaction();
        }
    }

    @Override
    public final int count() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM MoreApps", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // COUNT(*) yields one row; the 0 covers a cursor that has none.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            // Returns the statement to Room's pool after the cursor is closed.
            _statement.release();
        }
    }

    @Override
    public final List<MoreAppLocalData> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MoreApps ORDER BY rowid", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String[] _columns = {"iconUrl", "title", "description", "sizeAndRatings", "downloads", "url", "language"};
            final int[] _indices = new int[_columns.length];
            for (int i = 0; i < _columns.length; i++) {
                // Indices are looked up once, before the loop; a missing column throws
                // IllegalArgumentException.
                _indices[i] = CursorUtil.getColumnIndexOrThrow(_cursor, _columns[i]);
            }
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            // The cursor's row count presizes the list.
            final List<MoreAppLocalData> _result = new ArrayList<MoreAppLocalData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MoreAppLocalData _item = new MoreAppLocalData();
                _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                final String[] _texts = new String[_indices.length];
                for (int i = 0; i < _indices.length; i++) {
                    // Each column is checked for NULL first so SQL NULL becomes a null field.
                    // _texts[k] lines up with _columns[k], which the assignments below rely on.
                    _texts[i] = _cursor.isNull(_indices[i]) ? null : _cursor.getString(_indices[i]);
                }
                _item.iconUrl = _texts[0];
                _item.title = _texts[1];
                _item.description = _texts[2];
                _item.sizeAndRatings = _texts[3];
                _item.downloads = _texts[4];
                _item.url = _texts[5];
                _item.language = _texts[6];
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
