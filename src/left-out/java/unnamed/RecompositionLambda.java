/*
 * Captures the arguments of one rb6.b call so it can be repeated later: invoke receives a vs0 and
 * an int-like value, then calls rb6.b again with the stored fields.
 */
package unnamed;

public final class RecompositionLambda extends g13 implements ma2 {
    public final k7 callback;
    public final pa2 content;
    public final int flags;
    public final lp3 label;
    public final y92 onChange;
    public final y92 onClick;
    public final String scope;
    public final Object value;
    public final int arity;

    public RecompositionLambda(final Object value, final lp3 label, final y92 onChange, final k7 callback, final String scope, final y92 onClick, final pa2 content, final int flags, final int arity) {
        // Passes 2 to g13, matching the two parameters invoke takes.
        super(2);
        this.value = value;
        this.label = label;
        this.onChange = onChange;
        this.callback = callback;
        this.scope = scope;
        this.onClick = onClick;
        this.content = content;
        this.flags = flags;
        this.arity = arity;
    }

    // Re-invokes the composable with the caller's changed flags.
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final vs0 composer = (vs0) o;
        ((Number)o2).intValue();
        // Bit 0 is set before no0.U, so flags 6 becomes 7, while flags that already have it pass
        // through unchanged.
        rb6.b(this.value, this.label, this.onChange, this.callback, this.scope, this.onClick, this.content, composer, no0.U(this.flags | 0x1), this.arity);
        return y26.a;
    }
}
