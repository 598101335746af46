/*
 * A single-method contract that decides whether two objects count as a match.
 */
package unnamed;

public interface EquivalencePredicate {
    boolean matches(Object obj, Object obj2);
}
