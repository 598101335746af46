/*
 * Finds Throwable's addSuppressed and getSuppressed methods by reflection once, when the class
 * loads. Either field stays null when no matching public method exists. addSuppressed must also
 * take exactly one Throwable parameter, while getSuppressed matches on its name alone.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;
    public static final Method getSuppressedMethod;

    static {
        Method[] methoden = Throwable.class.getMethods();
        methoden.getClass();
        int length = methoden.length;

        Method method;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            method = methoden[i];
            if (Comparisons.equal(method.getName(), "addSuppressed")) {
                Class[] classes = method.getParameterTypes();
                classes.getClass();
                // A single parameter type is compared with Throwable.class. Any other parameter
                // count compares null and fails.
                if (Comparisons.equal((classes.length == 1 ? classes[0] : null), Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;
        int j = 0;
        while (true) {
            if (j >= length) {
                method = null;
                break;
            }
            method = methoden[j];
            if (Comparisons.equal(method.getName(), "getSuppressed")) {
                break;
            }
            j++;
        }
        getSuppressedMethod = method;
    }
}
