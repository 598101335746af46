/*
 * Calls widgetRun.g() as many times as layoutScope.e(0) returns, and never for zero or below;
 * INSTANCE uses constructor arguments 1, 0 and 2.
 */
package unnamed;

public final class RepeatOp extends a64 {
    public static final RepeatOp INSTANCE = new RepeatOp(1, 0, 2);

    public RepeatOp(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void a(LayoutScope layoutScope, Constraints2 widgetRun, MeasureScope2 measureScope2, l21 widgetFrame, ItemProvider vs) {
        int count = layoutScope.e(0);
        for (int i = 0; i < count; i++) {
            widgetRun.g();
        }
    }
}
