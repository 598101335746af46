/*
 * A BuilderBase subclass that only hands its qx6 source to the superclass constructor.
 */
package unnamed;

public final class WrapperLayout extends BuilderBase {

    public WrapperLayout(qx6 source) {
        super(source);
    }
}
