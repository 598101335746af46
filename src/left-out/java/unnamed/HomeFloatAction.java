/*
 * Adapts one of thirteen NewHomeKt float handlers to a single-argument callback, and each handler
 * receives the same captured ratio, dismiss callback and alignment plus the incoming float.
 */
package unnamed;

import com.welrovan.hype.presentation.home.NewHomeKt;

public final class HomeFloatAction implements y92 {
    public final ks3 $align;
    public final y92 $onDismiss;
    public final ks3 $ratio;
    /**
     * Selects the handler: 0 to 11 map to their own functions, and any other value falls through
     * to forwardFloatValue.
     */
    public final int classId;

    /**
     * The captured values are stored as given, so an instance always dispatches to the same
     * handler with the same state.
     */
    public HomeFloatAction(ks3 ratio, y92 onDismiss, ks3 align, int classId) {
        this.classId = classId;
        this.$ratio = ratio;
        this.$onDismiss = onDismiss;
        this.$align = align;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.classId;
        // The argument must be a boxed Float; any other type throws ClassCastException, and null
        // throws NullPointerException during unboxing.
        float floatValue = ((Float) obj).floatValue();
        ks3 align = this.$align;
        y92 onDismiss = this.$onDismiss;
        ks3 ratio = this.$ratio;
        // Each branch returns the handler's result unchanged, so callers see whatever that
        // NewHomeKt function returns.
        switch (i) {
            case 0:
                return NewHomeKt.handleFloatChange(ratio, onDismiss, align, floatValue);
            case 1:
                return NewHomeKt.applyFloatChange(ratio, onDismiss, align, floatValue);
            case 2:
                return NewHomeKt.commitFloatChange(ratio, onDismiss, align, floatValue);
            case 3:
                return NewHomeKt.updateFloatValue(ratio, onDismiss, align, floatValue);
            case 4:
                return NewHomeKt.storeFloatValue(ratio, onDismiss, align, floatValue);
            case 5:
                return NewHomeKt.setFloatValue(ratio, onDismiss, align, floatValue);
            case 6:
                return NewHomeKt.pushFloatValue(ratio, onDismiss, align, floatValue);
            case 7:
                return NewHomeKt.saveFloatValue(ratio, onDismiss, align, floatValue);
            case 8:
                return NewHomeKt.changeFloatValue(ratio, onDismiss, align, floatValue);
            case 9:
                return NewHomeKt.adjustFloatValue(ratio, onDismiss, align, floatValue);
            case 10:
                return NewHomeKt.writeFloatValue(ratio, onDismiss, align, floatValue);
            case 11:
                return NewHomeKt.recordFloatValue(ratio, onDismiss, align, floatValue);
            default:
                return NewHomeKt.forwardFloatValue(ratio, onDismiss, align, floatValue);
        }
    }
}
