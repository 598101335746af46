/*
 * Provides a shared holder whose value is a fresh Object, so EMPTY's value is identical to no
 * other object.
 */
package unnamed;

public final class EmptyValueHolder extends ValueHolder {
    public static final EmptyValueHolder EMPTY = new EmptyValueHolder(new Object());

    public EmptyValueHolder(Object value) {
        super(value);
    }
}
