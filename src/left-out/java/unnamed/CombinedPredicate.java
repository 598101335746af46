/*
 * Joins two Modifier chains into one that behaves like a single longer chain. For both all and
 * foldIn, the outer chain (first) is visited before the inner chain (second).
 */
package unnamed;

public final class CombinedPredicate implements Modifier {

    public final Modifier first;
    public final Modifier second;

    public CombinedPredicate(Modifier outer, Modifier inner) {
        this.first = outer;
        this.second = inner;
    }

    @Override
    public final boolean all(OneArgFunction predicate) {
        // Short-circuits: second is never queried once first reports false.
        return first.all(predicate) && second.all(predicate);
    }

    @Override
    public final Object foldIn(Object initial, LambdaFunction operation) {
        // The result of folding first becomes the starting value for folding second, so elements
        // are visited left to right.
        Object folded = first.foldIn(initial, operation);
        return second.foldIn(folded, operation);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CombinedPredicate)) return false;

        CombinedPredicate other = (CombinedPredicate) obj;
        return first.equals(other.first) && EqualityHelpers.areEqual(second, other.second);
    }

    @Override
    public final int hashCode() {
        int result = first.hashCode();
        result = second.hashCode() * 31 + result;
        return result;
    }

    @Override
    public final String toString() {
        // Renders every element's description, folded with the DESCRIBE operation, inside square
        // brackets.
        return StringHelpers.appendStringAndChar(
                new StringBuilder("["),
                (String) foldIn("", ComposeSetterKey.DESCRIBE),
                ']'
        );
    }
}
