/*
 * DEFAULT_MODE is zero; the static block only asks for the class loader.
 */
package unnamed;

public abstract class Defaults {
    public static final int DEFAULT_MODE = 0;

    static {
        Defaults.class.getClassLoader();
    }
}
