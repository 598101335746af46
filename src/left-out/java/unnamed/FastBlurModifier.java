/*
 * Measures by handing the incoming constraints to the renderer held in the scope's first argument.
 * When the second argument supplies a positive padding, the constraints are first wrapped in a
 * BlurModifier that carries that amount.
 */
package unnamed;

public final class FastBlurModifier extends LayoutModifier
{
    /**
     * Shared instance built with the arguments 0, 2 and 1.
     */
    public static final FastBlurModifier INSTANCE = new FastBlurModifier(0, 2, 1);

    public FastBlurModifier(int first, int second, int third)
    {
        super(first, second, third);
    }

    @Override
    public final void measure(LayoutScope scope, Constraints2 constraints, MeasureScope2 root, PlacementTarget target, ItemProvider provider)
    {
        Padding padding = (Padding) scope.argument(1);
        // A missing padding counts as 0, so the constraints pass through unwrapped.
        int amount;
        if (padding != null)
        {
            amount = padding.value;
        }
        else
        {
            amount = 0;
        }

        Renderer renderer = (Renderer) scope.argument(0);
        if (amount > 0)
        {
            BlurModifier blur = new BlurModifier();
            blur.constraints = constraints;
            blur.padding = amount;
            constraints = blur;
        }

        // The provider is optional; when it is null the renderer gets null instead of a wrapper.
        renderer.render(constraints, root, target, provider != null ? new FunctionField(14, provider, root) : null);
    }
}
