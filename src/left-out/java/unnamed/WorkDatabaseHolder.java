/*
 * Wraps a WorkDatabase. Any i other than 1 rejects null with NullPointerException, while i of 1
 * allows null.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.Objects;

public final class WorkDatabaseHolder {
    public final WorkDatabase workDatabase;

    public WorkDatabaseHolder(WorkDatabase database, int i) {
        if (i != 1) {
            Objects.requireNonNull(database);
        }
        this.workDatabase = database;
    }
}
