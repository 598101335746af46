/*
 * Room migration from schema version 7 to 8 that adds an index on workspec.period_start_time. IF
 * NOT EXISTS leaves a database that already has the index unchanged.
 */
package unnamed;

import androidx.room.migration.Migration;

public final class WorkSpecPeriodMigration extends Migration {
    public static final WorkSpecPeriodMigration MIGRATION_7_8 = new WorkSpecPeriodMigration(7, 8);

    public WorkSpecPeriodMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(em5 db) {
        db.execSQL("\n    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)\n    ");
    }
}
