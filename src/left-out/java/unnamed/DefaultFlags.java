/*
 * Abstract f15 subclass exposing one int constant, set to 0.
 */
package unnamed;

public abstract class DefaultFlags extends f15 {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
