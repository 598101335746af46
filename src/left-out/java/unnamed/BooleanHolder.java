/*
 * Mutable holder for one Boolean, which stays null until it is assigned.
 */
package unnamed;

public final class BooleanHolder {
    public Boolean value;
}
