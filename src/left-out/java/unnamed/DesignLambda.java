/*
 * Starts a float animation on the given AnimationScope. The target value is evaluated from the
 * stored scale and spec, and the stored spec and mode are reused for the animation.
 */
package unnamed;

public final class DesignLambda implements OneArgFunction {
    public final float scale;
    public final FloatSpec state;
    public final int mode;

    public DesignLambda(float scale, FloatSpec state, int mode) {
        this.scale = scale;
        this.state = state;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object obj) {
        AnimationScope animate = (AnimationScope) obj;
        FloatSpec floatSpec = this.state;
        // The result is read as a Number, so any numeric boxed type is accepted.
        float floatValue = ((Number) SqlExecutor.evaluate(this.scale, floatSpec)).floatValue();
        FloatSpec animationSpec = this.state;
        Animations.animate(animate, new FloatAnimation(floatValue, animationSpec, this.mode));
        return UnitValue.INSTANCE;
    }
}
