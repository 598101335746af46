/*
 * Holds one shared float size constant, taken from i16.b_2.
 */
package unnamed;

public abstract class DefaultDimens {
    public static final float DEFAULT_SIZE = i16.b_2;
}
