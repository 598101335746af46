/*
 * Holds defaultIndex fixed at 0 and reads DefaultValues.INSTANCE when the class loads.
 */
package unnamed;

public abstract class DefaultConstants {
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
        DefaultValues instance = DefaultValues.INSTANCE;
    }
}
