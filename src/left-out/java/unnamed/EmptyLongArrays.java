/*
 * Shares one zero-length long array, set in the static initializer.
 */
package unnamed;

public abstract class EmptyLongArrays {
    public static final long[] EMPTY_LONG_ARRAY;

    static {
        new vs3(0);
        EMPTY_LONG_ARRAY = new long[0];
    }
}
