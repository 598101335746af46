/*
 * Advances measureScope2's position t to the position c gives for the anchor in slot 1, keeping a
 * running count that ends up in the wt2 from slot 0. The Check failed guards require t to start
 * below that target and to end equal to it.
 */
package unnamed;

public final class WidthMeasureOp extends a64 {
    public static final WidthMeasureOp INSTANCE = new WidthMeasureOp(0, 2, 1);

    public WidthMeasureOp(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void a(LayoutScope layoutScope, Constraints2 widgetRun, MeasureScope2 measureScope2, l21 widgetFrame, ItemProvider vs) {
        wt2 intRef = (wt2) layoutScope.f(0);
        db2 anchor = (db2) layoutScope.f(1);
        int target = measureScope2.c(anchor);
        if (!(measureScope2.t < target)) {
            Errors.a("Check failed");
        }
        yz0.C(measureScope2, widgetRun, target);
        int current = measureScope2.t;
        int parent = measureScope2.v;
        // Walks from v through E until y holds; if none does, parent ends at -1 and counting
        // starts from index 0.
        while (parent >= 0 && !measureScope2.y(parent)) {
            parent = measureScope2.E(measureScope2.b, parent);
        }
        int index = parent + 1;
        int nodeCount = 0;
        while (index < current) {
            if (measureScope2.v(current, index)) {
                if (measureScope2.y(index)) {
                    nodeCount = 0;
                }
                index++;
            } else {
                // Field 1 of each group of five ints in b contributes its low 26 bits, so
                // 0x04000005 adds 5; an entry where y holds adds 1.
                nodeCount += measureScope2.y(index) ? 1 : measureScope2.b[(measureScope2.r(index) * 5) + 1] & 67108863;
                index += measureScope2.u(index);
            }
        }
        while (true) {
            current = measureScope2.t;
            if (current >= target) {
                break;
            }
            if (measureScope2.v(target, current)) {
                int slot = measureScope2.t;
                // Bit 30 of that same field decides whether widgetRun.c gets D(t) and the count
                // restarts at 0, but only while t is below u.
                if (slot < measureScope2.u && (measureScope2.b[(measureScope2.r(slot) * 5) + 1] & 1073741824) != 0) {
                    widgetRun.c(measureScope2.D(measureScope2.t));
                    nodeCount = 0;
                }
                measureScope2.P();
            } else {
                nodeCount += measureScope2.L();
            }
        }
        if (!(current == target)) {
            Errors.a("Check failed");
        }
        intRef.a = nodeCount;
    }
}
