/*
 * Three-argument callback that passes the pd5 from the first argument, the stored enabled flag and
 * the xc5 to dd5.a.b, along with the vs0 composer from the second argument. Both variant branches
 * make the same call and return y26.a.
 */
package unnamed;

public final class ComposeContentLambda implements oa2 {
    public final boolean enabled;
    public final xc5 scaffoldState;
    public final int variant;

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                pd5 sliderState = (pd5) obj;
                vs0 composer = (vs0) obj2;
                // The mask 14 keeps only bits 1 to 3 of the third argument, so 23 (binary 10111)
                // becomes 6, before the fixed 100663296 is ORed in.
                dd5.a.b(sliderState, null, this.enabled, this.scaffoldState, null, null, 0.0f, 0.0f, composer, ((Integer) obj3).intValue() & 14 | 100663296);
                break;
            default:
                pd5 sliderState2 = (pd5) obj;
                vs0 composer2 = (vs0) obj2;
                dd5.a.b(sliderState2, null, this.enabled, this.scaffoldState, null, null, 0.0f, 0.0f, composer2, ((Integer) obj3).intValue() & 14 | 100663296);
                break;
        }
        return y26.a;
    }

    public ComposeContentLambda(boolean z, xc5 scaffoldState2, int i) {
        this.variant = i;
        this.enabled = z;
        this.scaffoldState = scaffoldState2;
    }
}
