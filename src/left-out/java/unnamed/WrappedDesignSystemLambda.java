/*
 * A Compose content lambda that captures three integers and a long color. It forwards them, along
 * with the Composer and the changed flags, to the design-element composable.
 */
package unnamed;

import com.welrovan.hype.presentation.wrapped.screens.WrappedDesignSystemKt;

public final class WrappedDesignSystemLambda implements Function2 {
    public final int intArg1;
    public final int intArg2;
    public final long colorArg;
    public final int intArg3;

    public WrappedDesignSystemLambda(int intArg1, int intArg2, int intArg3, long colorArg) {
        this.intArg1 = intArg1;
        this.intArg2 = intArg2;
        this.colorArg = colorArg;
        this.intArg3 = intArg3;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int intValue = ((Integer) p2).intValue();
        // The call order is intArg1, intArg2, colorArg, intArg3, which differs from the
        // constructor order where intArg3 comes before colorArg.
        return WrappedDesignSystemKt.wrappedDesignElement(this.intArg1, this.intArg2, this.colorArg, this.intArg3, composer, intValue);
    }
}
