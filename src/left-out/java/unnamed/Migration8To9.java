/*
 * Room migration from schema version 8 to 9 that adds a non-null run_in_foreground integer column
 * to workspec, giving existing rows the value 0.
 */
package unnamed;

import androidx.room.migration.Migration;

public final class Migration8To9 extends Migration {
    public Migration8To9(int from, int to) {
        super(from, to);
    }

    @Override
    public void migrate(em5 db) {
        db.getClass();
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
    }

    public static final Migration8To9 MIGRATION_8_9 = new Migration8To9(8, 9);
}
