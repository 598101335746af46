/*
 * One-argument function that ignores its argument and returns a new bz5 for the owner.
 */
package unnamed;

public final class ViewModelLambda implements Function1 {
    public final int caseIndex;
    public final yy5 owner;

    public ViewModelLambda(yy5 owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object e) {
        // The flag runs opposite to the index: case 0 builds bz5 with 1, and every other index
        // builds it with 0.
        return switch (this.caseIndex) {
            case 0 -> new bz5(this.owner, 1);
            default -> new bz5(this.owner, 0);
        };
    }
}
