/*
 * Serves two roles picked by select. As a Schedulable, it wraps a Runnable or Callable together
 * with the task handle and passes it to the runner's executor after delay, in the TimeUnit stored
 * in callback. As a GuardedSection, execute raises the attempt count of the given events, reports
 * and deletes those at the limit, and then schedules the next run. The fields are typed Object
 * because each role stores different kinds of values in them.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class RetryEventsTask implements Schedulable, GuardedSection {

    public final int select;
    public final Object store;
    public final Object events;
    public final long delay;
    public final Object callback;

    public RetryEventsTask(RetryStore store, Iterable events, RetryCallback callback, long delay) {
        this.select = 2;
        this.store = store;
        this.events = events;
        this.callback = callback;
        this.delay = delay;
    }

    @Override
    public ScheduledFuture schedule(TaskHandle taskHandle) {
        ScheduledRunner runner = (ScheduledRunner) store;
        switch (select) {
            // select 0 wraps the Runnable; any other select value takes the Callable path.
            case 0:
                Runnable runnable = (Runnable) events;
                return runner.executor.schedule(new RunnableTask(runner, runnable, taskHandle, 1), delay, (TimeUnit) callback);
            default:
                Callable callable = (Callable) events;
                return runner.executor.schedule(new CallableTask(runner, callable, taskHandle, 0), delay, (TimeUnit) callback);
        }
    }

    @Override
    public Object execute() {
        RetryStore retryStore = (RetryStore) store;
        Iterable iterable = (Iterable) events;
        RetryCallback retryCallback = (RetryCallback) callback;
        EventDatabase eventDatabase = (EventDatabase) retryStore.database;

        // An empty events iterable skips the database entirely, but the next attempt is still
        // scheduled below.
        if (iterable.iterator().hasNext()) {
            // The event ids are turned into the IN list by EventDatabase.toPlaceholders and
            // concatenated into the SQL text.
            String statement = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in ".concat(EventDatabase.toPlaceholders(iterable));
            SQLiteDatabase database = eventDatabase.getWritableDatabase();

            // The increment, the reporting and the deletion share one transaction. If anything
            // throws before setTransactionSuccessful, endTransaction rolls all of them back.
            database.beginTransaction();

            try {
                database.compileStatement(statement).execute();
                // Report events that reached the retry limit per transport, then drop them.
                Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", null);

                try {
                    while (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        String transportName = cursor.getString(1);
                        eventDatabase.recordFailure(count, EventReason.MAX_RETRIES_REACHED, transportName);
                    }
                } finally {
                    cursor.close();
                }
                // Deletion runs after the count query, so each failure is recorded before its rows
                // disappear.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }

        // The next run falls delay after the clock's current reading: for example, a reading of
        // 10000 with a delay of 500 gives 10500, in the clock's own units.
        long nextAttempt = ((TimeSource) retryStore.clock).now() + this.delay;
        eventDatabase.scheduleNext(new ScheduleAt(nextAttempt, retryCallback));
        return null;
    }

    public RetryEventsTask(ScheduledRunner params, Object obj, long l, TimeUnit timeUnit, int i) {
        this.select = i;
        store = params;
        events = obj;
        delay = l;
        callback = timeUnit;
    }
}
