/*
 * Property reference whose get reads the current value of its AnimatedInt receiver. The variant is
 * set at construction, next to the arguments handed to the base class.
 */
package unnamed;

public final class DelegatedPropertyGetter extends PropertyReferenceBase {
    public final int variant;

    public DelegatedPropertyGetter(int i, int i2, Class cls, Object obj, String str, String str2) {
        super(obj, cls, str, str2, i);
        this.variant = i2;
    }

    @Override
    public final Object get() {
        // Every variant, including unknown ones, takes the same cast and read, so variant does not
        // change the result.
        switch (this.variant) {
            case 0:
                return ((AnimatedInt) this.receiver).getValue();
            case 1:
                return ((AnimatedInt) this.receiver).getValue();
            case 2:
                return ((AnimatedInt) this.receiver).getValue();
            case 3:
                return ((AnimatedInt) this.receiver).getValue();
            default:
                return ((AnimatedInt) this.receiver).getValue();
        }
    }
}
