/*
 * Renders a box sized to the stored width and height as a composable lambda, and skips the work
 * when the composer reports that nothing changed.
 */
package unnamed;

public final class BorderedBoxRenderer implements LambdaFunction {

    public final float width;
    public final float height;

    public BorderedBoxRenderer(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object context, Object changed) {
        ComposeContext composeContext = (ComposeContext)context;
        int flags = (Integer)changed;
        boolean shouldRun;
        // If the low two bits of flags equal 2, the arguments are treated as unchanged and
        // rendering may be skipped. For example, flags 6 (binary 110) gives 2 and skips, while
        // flags 3 gives 3 and runs.
        if((flags & 3) != 2) {
            shouldRun = true;
        } else {
            shouldRun = false;
        }

        ComposeContextImpl impl = (ComposeContextImpl) composeContext;
        if(impl.shouldExecute(flags & 1, shouldRun)) {
            BoxLayout.render(SizeModifier.size(DefaultModifier.INSTANCE, this.width, this.height), impl, 0);
        } else {
            // When execution is declined, the composer jumps past this group instead of emitting
            // the box.
            impl.skipToGroupEnd();
        }

        return UnitValue.INSTANCE;
    }

}
