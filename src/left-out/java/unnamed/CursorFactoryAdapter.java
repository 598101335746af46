/*
 * SQLite cursor factory whose behaviour is chosen by the type code given at construction. Type 0
 * binds the query through an lm5 delegate and then returns a plain SQLiteCursor. Every other type
 * hands all four arguments to a jd delegate and returns its result as the cursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import java.util.Objects;

public final class CursorFactoryAdapter implements SQLiteDatabase.CursorFactory {
    public final int type;
    public final Object delegate;

    public CursorFactoryAdapter(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    @Override
    public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        int type = this.type;
        Object delegate = this.delegate;
        switch (type) {
            case 0:
                ((lm5) delegate).bindTo(new r92(Objects.requireNonNull(query)));
                return new SQLiteCursor(driver, editTable, query);
            // Every non-zero type lands here, so the delegate must be a jd, or the cast fails.
            default:
                return (Cursor) ((jd) delegate).invoke(database, driver, editTable, query);
        }
    }
}
