/*
 * Hands out the next job id from a counter stored in the work database's preferences, keeping
 * returned ids within 0 to maxId.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import java.util.concurrent.Callable;

public final class NextJobIdCallable implements Callable {
    public final WorkDatabaseHolder owner;
    public final int maxId;

    public NextJobIdCallable(WorkDatabaseHolder owner, int maxId) {
        this.owner = owner;
        this.maxId = maxId;
    }

    @Override
    public final Object call() {
        WorkDatabase database = this.owner.workDatabase;
        int maxId = this.maxId;
        Long l = database.preferenceDao().getLongValue("next_job_scheduler_id");
        int jobId = l != null ? (int) l.longValue() : 0;
        // Stores the next value before checking the range, and wraps to 0 after Integer.MAX_VALUE.
        // A missing counter reads as 0.
        int updatedValue = jobId == Integer.MAX_VALUE ? 0 : jobId + 1;
        database.preferenceDao().insertPreference(new Preference("next_job_scheduler_id", (long) updatedValue));
        // With maxId 100 and a stored counter of 101, the call returns 0 and resets the stored
        // counter to 1, so the next call gets 1.
        if (jobId < 0 || jobId > maxId) {
            // Out of range: restart the sequence
            database.preferenceDao().insertPreference(new Preference("next_job_scheduler_id", 1L));
            return 0;
        }
        return jobId;
    }
}
