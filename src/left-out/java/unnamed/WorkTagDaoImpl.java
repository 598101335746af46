/*
 * Implements the work tag DAO by running each operation as a blocking Room action. Inserts run on
 * a writable connection inside a transaction. Tag lookups by id run read-only without a
 * transaction.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.WorkTag;
import androidx.work.impl.model.WorkTagDao;

import java.util.List;

public final class WorkTagDaoImpl implements WorkTagDao {

    public final RoomDatabase database;
    public final InsertionAdapter insertionAdapter;

    public WorkTagDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new InsertionAdapter(6);
    }

    // Inserts the given tag
    @Override
    public final void a(final WorkTag tag) {
        TagInsertAction action = new TagInsertAction(5, this, tag);
        DBUtil.performBlocking(this.database, false, true, action);
    }

    // Returns the tags stored for the given work spec id
    @Override
    public final List b(String id) {
        // A null id throws here, before any database work starts.
        id.getClass();
        TagQueryAction action = new TagQueryAction(id, 19);
        return (List)DBUtil.performBlocking(
                this.database, true, false, action);
    }
}
