/*
 * Builds a one-off work request for `DiagnosticsWorker`. The request holds a random id, a
 * `WorkSpec` naming that worker class, and a tag set containing the class name. It then applies
 * checks on the spec: `Checks.fail` is called for restricted or delayed specs when `workSpec.q` is
 * set. It also gives the spec a trace tag of at most 127 characters. The returned object shares
 * the same `WorkSpec` instance that these steps modify, so later edits to the spec show through
 * the request.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.workers.DiagnosticsWorker;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class DiagnosticsWorkRequest {
    public final WorkSpec workSpec;
    public final Set tags;
    public final UUID workId;

    public DiagnosticsWorkRequest(UUID uuid, WorkSpec workSpec, Set set) {
        this.workId = uuid;
        this.workSpec = workSpec;
        this.tags = set;
    }

    public static final DiagnosticsWorkRequest createDiagnosticsRequest() {
        UUID randomUUID = UUID.randomUUID();
        // Calling `getClass()` throws if the value is null and otherwise has no effect; it serves
        // as a null check here and at the other `getClass()` calls.
        randomUUID.getClass();
        String uuid = randomUUID.toString();
        uuid.getClass();
        String name = DiagnosticsWorker.class.getName();
        WorkSpec workSpec = new WorkSpec(uuid, null, name, null, null, null, 0L, 0L, 0L, null, 0, null, 0L, 0L, 0L, 0L, false,
                null, 0, 0L, 0, 0, null, null, 33554426);
        String[] strArr = {DiagnosticsWorker.class.getName()};
        int capacity = MapCapacityKt.mapCapacity(1);
        // The tag set holds only the worker's class name and keeps insertion order.
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacity);
        linkedHashSet.add(strArr[0]);
        DiagnosticsWorkRequest diagnosticsWorkRequest = new DiagnosticsWorkRequest(randomUUID, workSpec, linkedHashSet);
        Constraints constraints = workSpec.j;
        // Evaluates to 0 only when the constraints' `i` collection is empty and its `c`, `d` and
        // `e` flags are all false; any other combination gives 1.
        int restricted = ((Collection) constraints.i).isEmpty() && !constraints.e && !constraints.c && !constraints.d ? 0 : 1;
        // When `q` is set, a restricted spec or a positive `g` makes `Checks.fail` run and the
        // method return null instead of the request.
        if (workSpec.q) {
            if (restricted != 0) {
                Checks.fail("Expedited jobs only support network and storage constraints");
                return null;
            }
            if (workSpec.g > 0L) {
                Checks.fail("Expedited jobs cannot be delayed");
                return null;
            }
        }
        // If no trace tag exists, one is derived from the last dot-separated piece of the class
        // name. For example, `androidx.work.impl.workers.DiagnosticsWorker` yields
        // `DiagnosticsWorker`. A name without dots is used whole.
        String traceTag = workSpec.x;
        if (traceTag == null) {
            List parts = StringFunctions.split(name, new String[]{"."}, 6);
            String str;
            if (parts.size() == 1) {
                str = (String) parts.get(0);
            } else {
                str = (String) CollectionFunctions.last(parts);
            }
            // The derived tag is capped at 127 characters; shorter tags are kept as they are.
            workSpec.x = str.length() > 127 ? StringFunctions.truncate(127, str) : str;
        } else if (traceTag.length() > 127) {
            workSpec.x = StringFunctions.truncate(127, traceTag);
        }
        // A second random id plus copies of the input data, output data and constraints go into a
        // fresh `WorkSpec`; the returned request still holds the first id and spec.
        UUID randomUUID2 = UUID.randomUUID();
        randomUUID2.getClass();
        String nextId = randomUUID2.toString();
        nextId.getClass();
        WorkInfoState state = workSpec.b;
        Object emptyData = Data.b;
        Data input = workSpec.e;
        Data inputCopy = new Data(input);
        Data output = workSpec.f;
        Data outputCopy = new Data(output);
        Constraints constraintsCopy = new Constraints(constraints);
        long j5 = workSpec.n;
        boolean expedited = workSpec.q;
        String traceTagCopy = workSpec.x;
        Boolean bool = workSpec.y;
        String str6 = workSpec.d;
        long j9 = workSpec.g;
        long j10 = workSpec.h;
        long j11 = workSpec.i;
        int i5 = workSpec.k;
        BackoffPolicy backoffPolicy = workSpec.l;
        long j12 = workSpec.m;
        long j6 = workSpec.o;
        long j7 = workSpec.p;
        OutOfQuotaPolicy outOfQuotaPolicy = workSpec.r;
        int i = workSpec.s;
        long j8 = workSpec.u;
        int i3 = workSpec.v;
        int i4 = workSpec.w;
        new WorkSpec(nextId, state, name, str6, inputCopy, outputCopy, j9, j10, j11, constraintsCopy, i5, backoffPolicy, j12, j5, j6, j7,
                expedited, outOfQuotaPolicy, i, j8, i3, i4, traceTagCopy, bool, 524288);
        // `diagnosticsWorkRequest` was built before the trace tag was set, but it references the
        // same `workSpec`, so it carries the updated tag.
        return diagnosticsWorkRequest;
    }
}
