/*
 * Test on a pair of ArrayList values that reports whether they match.
 */
package unnamed;

import java.util.ArrayList;

public interface ListPairPredicate {
    boolean matches(ArrayList first, ArrayList second);
}
