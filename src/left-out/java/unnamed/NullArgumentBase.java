/*
 * An abstract base whose constructor passes null for both of `ArgumentHolderBase`'s arguments and
 * that adds the `Marker` interface.
 */
package unnamed;

public abstract class NullArgumentBase extends ArgumentHolderBase implements Marker {
    protected NullArgumentBase() {
        super(null, null);
    }
}
