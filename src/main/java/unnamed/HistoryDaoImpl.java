/*
 * Runs the history table's SQL on a Room database. Inserts go through an INSERT OR REPLACE
 * adapter, the preview update reuses one shared UPDATE statement, deletion compiles a statement
 * sized to its id list, and both reads turn cursor rows into models with readRow. Each write
 * checks assertNotSuspendingTransaction and runs in its own transaction; every statement, query
 * and cursor is released or closed in a finally block.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syravex.vision.textscanner.history.entities.HistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO code for HistoryDao, written the way Room generates it: every value is bound as a
 * parameter of the statement.
 */
public final class HistoryDaoImpl implements HistoryDao {

    /**
     * The database that every statement compiles against and whose transactions wrap each write.
     */
    private final RoomDatabase __db;

    /**
     * Builds the INSERT OR REPLACE statement and binds one HistoryModel into it; a row with an
     * existing id is replaced whole, image path and JSON included.
     */
    private final EntityInsertionAdapter<HistoryModel> __insertionAdapterOfHistoryModel;

    /**
     * Shared UPDATE: acquire() hands out the compiled statement, and release() must follow so that
     * the next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfInsert;

    public HistoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHistoryModel = new EntityInsertionAdapter<HistoryModel>(__db) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `HistoryModel` (`id`,`resultPreview`,`orientation`,`imageFile`,`resultJson`) VALUES (?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, HistoryModel value) {
                // id is a primitive long, so it is bound directly and is never NULL.
                stmt.bindLong(1, value.id);
                // Binding index 2..5 follow the column list above; null text is bound as NULL.
                if (value.resultPreview == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.resultPreview);
                }
                stmt.bindLong(3, value.orientation);
                if (value.imageFile == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imageFile);
                }
                if (value.resultJson == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.resultJson);
                }
            }
        };
        this.__preparedStmtOfInsert = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                return "UPDATE HistoryModel SET resultPreview = ? WHERE id = ?";
            }
        };
    }

    @Override
    public final void insert(HistoryModel model) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped, so the endTransaction in the
            // finally block rolls the insert back.
            __insertionAdapterOfHistoryModel.insert(model);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void insert(String id, String preview, long timestamp) {
        __db.assertNotSuspendingTransaction();
        // Placeholder 1 is resultPreview and 2 is the id, in the order of the UPDATE text.
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsert.acquire();
        if (preview == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, preview);
        }
        // The id column has INTEGER affinity, so the id given as text matches the stored number.
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        __db.beginTransaction();
        try {
            // An id that matches no row updates nothing and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction inside the finally block, so the shared statement goes
            // back even when the update throws.
            __preparedStmtOfInsert.release(_stmt);
        }
    }

    @Override
    public final int delete(List<Long> ids) {
        __db.assertNotSuspendingTransaction();
        // One placeholder per id: "DELETE FROM HistoryModel WHERE id IN (?,?,?)" for three ids.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM HistoryModel WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        // Compiled fresh on each call, because the number of placeholders follows ids.size().
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Long _item : ids) {
            // id IN (NULL) matches no row, so a null entry deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            // The count of rows actually deleted: for ids [5, 9] with only 5 stored, it returns 1.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final List<HistoryModel> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistoryModel ORDER BY id DESC", 0);
        __db.assertNotSuspendingTransaction();
        // Closing the cursor and releasing the query in the finally block happens even if readRow
        // throws partway through.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getCount sizes the list up front, so adding the rows never grows it.
            final List<HistoryModel> _result = new ArrayList<HistoryModel>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final HistoryModel getById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM HistoryModel WHERE id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the first matching row is read; no match returns null.
            return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Each column is found by name, so the column order of SELECT * does not matter, and a missing
     * column throws. The nullable text columns are checked with isNull so that NULL stays null,
     * while id and orientation are read directly as numbers.
     */
    private static HistoryModel readRow(Cursor _cursor) {
        final HistoryModel _item = new HistoryModel();
        _item.id = _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id"));
        final int _cursorIndexOfResultPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "resultPreview");
        _item.resultPreview = _cursor.isNull(_cursorIndexOfResultPreview) ? null : _cursor.getString(_cursorIndexOfResultPreview);
        _item.orientation = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "orientation"));
        final int _cursorIndexOfImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "imageFile");
        _item.imageFile = _cursor.isNull(_cursorIndexOfImageFile) ? null : _cursor.getString(_cursorIndexOfImageFile);
        final int _cursorIndexOfResultJson = CursorUtil.getColumnIndexOrThrow(_cursor, "resultJson");
        _item.resultJson = _cursor.isNull(_cursorIndexOfResultJson) ? null : _cursor.getString(_cursorIndexOfResultJson);
        return _item;
    }
}
