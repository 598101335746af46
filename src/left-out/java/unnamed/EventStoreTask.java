/*
 * Runs one of two jobs on an EventDatabase, chosen by taskType. Type 0 reads the dropped-event
 * counters through a CursorMapper into an EventDropCounts result. Any other type counts events
 * older than the configured maximum age per transport, records them as dropped for
 * MESSAGE_TOO_OLD, deletes them and returns how many rows were removed. Each job runs in a
 * transaction that is marked successful only when its body completes, so an exception makes
 * endTransaction roll the work back.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventStoreTask implements DatabaseTaskRunnable {

    public final int taskType;
    public final EventDatabase store;

    public EventStoreTask(EventDatabase database, int taskType) {
        this.taskType = taskType;
        this.store = database;
    }

    @Override
    public final Object execute() {
        switch (this.taskType) {
            case 0: {
                // getClass is used only to throw early if store is null.
                this.store.getClass();
                int defaultCount = EventDropCounts.DEFAULT_COUNT;
                DroppedEventsResult result = new DroppedEventsResult();
                result.header = null;
                result.entries = new ArrayList();
                result.summary = null;
                result.label = "";
                HashMap map = new HashMap();
                SQLiteDatabase db = this.store.getDatabase();
                db.beginTransaction();
                try {
                    // The mapper receives the store, the empty map and the result built above.
                    // Whatever withCursor returns, cast to EventDropCounts, becomes the task's
                    // value after the commit.
                    EventDropCounts eventDropCounts = (EventDropCounts) EventDatabase.withCursor(
                            db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new CursorMapper(this.store, map, result, 10));
                    db.setTransactionSuccessful();
                    return eventDropCounts;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                // The cutoff is in milliseconds. Example: now 10,000,000 with maxAgeMs 3,600,000
                // gives 6,400,000, and every event stamped earlier than that is counted and then
                // deleted.
                long limit = this.store.clock.now() - this.store.config.maxAgeMs;
                SQLiteDatabase db = this.store.getDatabase();
                db.beginTransaction();
                try {
                    // The count query and the delete share this argument array and one
                    // transaction, so they apply the same cutoff.
                    String[] args = {String.valueOf(limit)};
                    Cursor cursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", args);
                    try {
                        while (cursor.moveToNext()) {
                            int dropped = cursor.getInt(0);
                            String transport_name = cursor.getString(1);
                            this.store.recordDropped(dropped, EventReason.MESSAGE_TOO_OLD, transport_name);
                        }
                    } finally {
                        // The cursor is closed even if recordDropped throws, before the delete
                        // runs.
                        cursor.close();
                    }
                    int deleted = db.delete("events", "timestamp_ms < ?", args);
                    db.setTransactionSuccessful();
                    // Returns the number of deleted rows, boxed as an Integer.
                    return deleted;
                } finally {
                    db.endTransaction();
                }
            }
        }
    }
}
