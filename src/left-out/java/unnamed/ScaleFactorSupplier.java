/*
 * No-argument function whose variant selects the work: variant 0 calls
 * BackgroundModifier.invalidate on the holder and returns UnitValue, while variants 1, 2, 3 and
 * any other value wrap the holder's current scale times 3, 1, 2 or 0 in a DpValue.
 */
package unnamed;

public final class ScaleFactorSupplier implements ZeroArgFunction {
    public final int variant;
    public final ScaleHolder holder;

    public ScaleFactorSupplier(ScaleHolder scaleHolder) {
        this.variant = 0;
        this.holder = scaleHolder;
    }

    /**
     * The StyleKey argument is not stored; only the holder and the variant are kept.
     */
    public ScaleFactorSupplier(StyleKey styleKey, ScaleHolder scaleHolder, int i) {
        this.variant = i;
        this.holder = scaleHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                BackgroundModifier.invalidate(this.holder);
                return UnitValue.INSTANCE;
            case 1:
                // Reads the scale on each call, e.g. a scale of 1.5 gives 4.5 here.
                return new DpValue(((Number) this.holder.scale.getValue()).floatValue() * 3.0f);
            case 2:
                return new DpValue(((Number) this.holder.scale.getValue()).floatValue() * 1.0f);
            case 3:
                return new DpValue(((Number) this.holder.scale.getValue()).floatValue() * 2.0f);
            default:
                return new DpValue(((Number) this.holder.scale.getValue()).floatValue() * 0.0f);
        }
    }
}
