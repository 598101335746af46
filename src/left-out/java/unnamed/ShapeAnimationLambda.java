/*
 * Three-way animation callback sharing a target and a time. Mode 0 moves an e53 state, mode 1
 * draws with an alpha read from a callback, and other modes draw a ShapeType.
 */
package unnamed;

import com.welrovan.hype.presentation.wrapped.screens.ShapeType;
import com.welrovan.hype.presentation.wrapped.screens.WrappedAnimationUtilsKt;

public final class ShapeAnimationLambda implements y92 {
    public final int mode;
    public final Object target;
    public final long time;

    /**
     * This constructor always builds mode 1, so the target must be a w92 that returns a Number.
     */
    public ShapeAnimationLambda(w92 target, long time) {
        this.mode = 1;
        this.time = time;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        int currentMode = this.mode;
        y26 unit = y26.a;
        long currentTime = this.time;
        Object currentTarget = this.target;
        switch (currentMode) {
            case 0:
                e53 state = (e53) currentTarget;
                // The offset read from the argument is combined with time by rt2.c and stored
                // through h, and then the state's c callback runs.
                long offset = ((rt2) ((kg) obj).d()).a;
                state.h(rt2.c(offset, currentTime));
                state.c.invoke();
                return unit;
            case 1:
                // Alpha is clamped to 0–1; for example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
                float alpha = tv6.n(((Number) ((w92) currentTarget).invoke()).floatValue(), 0.0f, 1.0f);
                si1.g0((si1) obj, currentTime, 0L, 0L, alpha, 118);
                return unit;
            default:
                return WrappedAnimationUtilsKt.drawShape((ShapeType) currentTarget, currentTime, (si1) obj);
        }
    }

    public ShapeAnimationLambda(int mode, long time, Object target) {
        this.mode = mode;
        this.target = target;
        this.time = time;
    }
}
