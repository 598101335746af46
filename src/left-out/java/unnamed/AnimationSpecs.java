/*
 * Chooses a tween spec for a Dp fade from the kind of handle being entered or left, then runs the
 * animation on the given animatable as a suspending call. The three specs are built once in the
 * static block and shared by every call.
 */
package unnamed;

public abstract class AnimationSpecs {

    public static final TweenAnimation enterSpec;
    public static final TweenAnimation exitSpec;
    public static final TweenAnimation defaultSpec;

    static {
        // One easing instance is shared by the exit and default specs, which differ only in their
        // first argument, 150 versus 120.
        CubicEasing exitEasing = new CubicEasing(0.4f, 0f, 0.6f, 1f);

        enterSpec = new TweenAnimation(120, 0, Easings.STANDARD);
        exitSpec = new TweenAnimation(150, 0, exitEasing);
        defaultSpec = new TweenAnimation(120, 0, exitEasing);
    }

    public static final Object animateFade(AnimatableValue animationScope, float value, AnimationTarget initialState, AnimationTarget targetState, SuspendContinuation continuation) {
        TweenAnimation spec = null;
        // A non-null target takes precedence, so initialState is then ignored, and a target of any
        // other type leaves spec null.
        if (targetState != null) {
            if (targetState instanceof ScopeHandle ||
                    targetState instanceof SlotHandle ||
                    targetState instanceof PopupHandle ||
                    targetState instanceof OverlayHandle) {
                spec = enterSpec;
            }
        } else if (initialState != null) {
            if (!(initialState instanceof ScopeHandle) && !(initialState instanceof SlotHandle)) {
                if (initialState instanceof PopupHandle) {
                    spec = defaultSpec;
                } else if (initialState instanceof OverlayHandle) {
                    spec = exitSpec;
                }
            } else {
                spec = exitSpec;
            }
        }
        SuspendState bz = SuspendState.COROUTINE_SUSPENDED;
        // With no spec the plain animateTo path runs. Either way the suspended marker is passed
        // back unchanged so the caller suspends; otherwise UnitValue signals completion.
        if (spec != null) {
            Object animate = AnimatableValue.animate(animationScope, new DpValue(value), spec, null, null, continuation, 12);
            if (animate == bz) {
                return animate;
            }
        } else {
            Object animateTo = animationScope.animateTo(new DpValue(value), continuation);
            if (animateTo == bz) {
                return animateTo;
            }
        }
        return UnitValue.INSTANCE;
    }
}
