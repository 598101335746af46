/*
 * Sets DEFAULT_INDEX to zero and, in the same static block, constructs an IntWrapper2 from that
 * zero.
 */
package unnamed;

public abstract class Defaults2 {
    public static final int DEFAULT_INDEX;

    static {
        int i = 0;
        DEFAULT_INDEX = i;
        new IntWrapper2(i);
    }
}
