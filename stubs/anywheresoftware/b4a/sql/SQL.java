// Stand-in for the B4A runtime's SQL library (the original runtime is not available); see README.
// Runs on android.database.sqlite; columns are read by name.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    public void Initialize(String dir, String file, boolean createIfNecessary) {
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, file).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
    }

    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() { return getObject().getCount(); }
        public int getColumnCount() { return getObject().getColumnCount(); }
        public void setPosition(int row) { getObject().moveToPosition(row); }
        public String GetString(String column) { return getObject().getString(getObject().getColumnIndexOrThrow(column)); }
        public int GetInt(String column) { return getObject().getInt(getObject().getColumnIndexOrThrow(column)); }
        public void Close() { getObject().close(); }

        /** null for a NULL value. */
        public Double GetDouble(String column) {
            int i = getObject().getColumnIndexOrThrow(column);
            return getObject().isNull(i) ? null : getObject().getDouble(i);
        }
    }
}
