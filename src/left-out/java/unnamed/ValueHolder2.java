/*
 * Holds the value state it delegates to, fixed at construction.
 */
package unnamed;

public final class ValueHolder2 extends BaseValueHolder {
    public final ValueState delegate;

    public ValueHolder2(ValueState delegate) {
        this.delegate = delegate;
    }
}
