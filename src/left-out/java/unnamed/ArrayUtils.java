/*
 * Holds shared empty-array and UTF-8 constants, plus intersect, which returns, in first's order,
 * the first equal element of second for each element of first.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ArrayUtils {
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The scan is quadratic. A duplicate in first adds its match once per occurrence, and a null
     * in first throws NullPointerException.
     */
    public static Object[] intersect(Object[] first, Object[] second) {
        ArrayList result = new ArrayList();
        for (Object item : first) {
            for (Object other : second) {
                if (item.equals(other)) {
                    result.add(other);
                    break;
                }
            }
        }
        return result.toArray((Object[]) Array.newInstance(String.class, result.size()));
    }
}
