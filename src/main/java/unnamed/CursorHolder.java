package unnamed;

import android.database.Cursor;

/**
 * This class is the data holder for cursor.
 *
 */
public final class CursorHolder {

    /**
     * The held cursor.
     *
     */
    public Cursor cursor;

    public CursorHolder() {}

    /**
     * The int argument is ignored; both constructors leave cursor null.
     */
    public CursorHolder(int i) {}
}
