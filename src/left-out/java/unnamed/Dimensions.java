/*
 * Holds the constant zero and a size packed from four zeros by Packing.pack.
 */
package unnamed;

public abstract class Dimensions {
    public static final long zeroSize;
    public static final int zero;

    static {
        int i = 0;
        zero = i;
        zeroSize = Packing.pack(i, i, i, i);
    }
}
