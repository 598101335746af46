/*
 * Callable reference to MeasurableNode.minIntrinsicWidth: the first argument is the node, and the
 * second is a Number whose int value is passed on, with the boxed int result returned.
 */
package unnamed;

public final class MinIntrinsicWidthFunction extends FunctionReferenceBase implements ma2 {
    /**
     * Single shared instance; the arity of 2 counts the node plus the int argument.
     */
    public static final MinIntrinsicWidthFunction MIN_INTRINSIC_WIDTH = new MinIntrinsicWidthFunction(2, MeasurableNode.class, "minIntrinsicWidth", "minIntrinsicWidth(I)I", 0);

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((MeasurableNode)p0).minIntrinsicWidth(((Number)p1).intValue());
    }

    public MinIntrinsicWidthFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
