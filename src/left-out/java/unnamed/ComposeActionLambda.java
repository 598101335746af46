/*
 * Forwards a composer call to one of five functions, chosen by the variant fixed at construction.
 * Each function gets the stored lp3 slot, the lq0 content, the vs0 composer from the first
 * argument, and the stored int passed through no0.U. Every path returns y26.a.
 */
package unnamed;

public final class ComposeActionLambda implements ma2 {
    public final lp3 slot;
    public final int modifier;
    public final int variant;
    public final lq0 content;

    public final Object invoke(Object obj, Object obj2) {
        vs0 composer = (vs0) obj;
        ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                // The stored int has its lowest bit forced on before no0.U, so 6 becomes 7 and 7
                // stays 7; every branch does the same.
                pd2.d(this.slot, this.content, composer, no0.U(this.modifier | 1));
                break;
            case 1:
                pd2.e(this.slot, this.content, composer, no0.U(this.modifier | 1));
                break;
            case 2:
                z81.d(this.slot, this.content, composer, no0.U(this.modifier | 1));
                break;
            case 3:
                ff6.g(this.slot, this.content, composer, no0.U(this.modifier | 1));
                break;
            // Variant 4, and any other value above 3, takes this branch.
            default:
                ff6.f(this.slot, this.content, composer, no0.U(this.modifier | 1));
                break;
        }
        return y26.a;
    }

    public ComposeActionLambda(lp3 modifier2, lq0 composableLambda, int i, int i2) {
        this.variant = i2;
        this.slot = modifier2;
        this.content = composableLambda;
        this.modifier = i;
    }
}
