package unnamed;

public abstract class Defaults3 {
    /**
     * Always 0, and it is set in the static block rather than inline.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        // Reading the field makes sure fm0 is initialized first.
        int k = fm0.k;
    }
}
