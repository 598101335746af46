/*
 * Forwards every i(int, float) callback to the static sl.d, adding the owner given at
 * construction.
 */
package unnamed;

public final class FloatSliderObserver extends gs2 {
    public final sl owner;

    public FloatSliderObserver(sl owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public final void i(int i, float f) {
        sl.d(owner, i, f);
    }
}
