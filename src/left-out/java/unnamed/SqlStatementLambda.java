/*
 * Runs one of six database operations on a connection passed to invoke, using the id and
 * generation captured at construction. Kinds 0 to 2 call DAO helpers. Kind 3 reads one
 * SystemIdInfo row, or null. Kind 4 sets next_schedule_time_override to the maximum long value for
 * a matching id and generation. Any other kind writes the integer as the stop reason. Any
 * throwable, checked ones included, leaves invoke unchanged through rethrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.work.impl.model.SystemIdInfo;

import com.welrovan.hype.CategoryDao_Impl;
import com.welrovan.hype.StackedWidgetDao_Impl;

public final class SqlStatementLambda implements OneArgFunction {
    public final int kind;

    public final int generation;

    public final String workSpecId;

    /**
     * The two constructors differ only in the order of id and integer. Both take kind last.
     */
    public SqlStatementLambda(int i, String id, int kind) {
        this.kind = kind;
        this.generation = i;
        this.workSpecId = id;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.kind;
            Unit unit = Unit.INSTANCE;
            String id = this.workSpecId;
            int gen = this.generation;
            SqlConnection conn = (SqlConnection) obj;
            switch (i) {
                case 0:
                    return CategoryDao_Impl.runCategoryStatement(id, gen, conn);
                case 1:
                    return CategoryDao_Impl.runCategoryUpdate(id, gen, conn);
                case 2:
                    return StackedWidgetDao_Impl.runUpdateDirection(id, gen, conn);
                case 3:
                    // getClass throws NullPointerException on a missing connection before any
                    // statement is prepared.
                    conn.getClass();
                    SqlStatement stmt = conn.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
                    try {
                        stmt.bindText(1, id);
                        stmt.bindLong(2, gen);
                        int workSpecIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "work_spec_id");
                        int generationIdx = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "generation");
                        int systemIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "system_id");
                        SystemIdInfo result;
                        // Only the first row is read. A query with no rows yields null rather than
                        // an exception.
                        if (stmt.step()) {
                            String wsId = stmt.getText(workSpecIdIdx);
                            // Both integer columns are read as longs and narrowed to int for
                            // SystemIdInfo.
                            int g = (int) stmt.getLong(generationIdx);
                            int sysId = (int) stmt.getLong(systemIdIdx);
                            result = new SystemIdInfo(wsId, g, sysId);
                        } else {
                            result = null;
                        }
                        return result;
                    } finally {
                        // Closing in finally frees the statement even when binding or reading
                        // throws.
                        stmt.close();
                    }
                case 4:
                    conn.getClass();
                    SqlStatement ps = conn.prepare("UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)");
                    try {
                        ps.bindText(1, id);
                        ps.bindLong(2, gen);
                        ps.step();
                        return unit;
                    } finally {
                        ps.close();
                    }
                default:
                    conn.getClass();
                    SqlStatement ps2 = conn.prepare("UPDATE workspec SET stop_reason=? WHERE id=?");
                    try {
                        // In this kind the integer is bound first, as the stop reason, and the id
                        // second, which is the reverse of the other statements.
                        ps2.bindLong(1, gen);
                        ps2.bindText(2, id);
                        ps2.step();
                        return unit;
                    } finally {
                        ps2.close();
                    }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public SqlStatementLambda(String str, int i, int kind) {
        this.kind = kind;
        this.workSpecId = str;
        this.generation = i;
    }

    // Rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
