/*
 * Keeps one shared EmptyValue built with 0 and hands out fresh no-argument instances.
 */
package unnamed;

public abstract class EmptyFactory {
    public static final EmptyValue EMPTY = new EmptyValue(0);

    public static final EmptyValue create() {
        return new EmptyValue();
    }
}
