/*
 * A single shared step that reads the SortedEntry stored as object 0 of the layout scope, finds
 * that entry's index in the measure scope and makes sure work at that index has started.
 */
package unnamed;

public final class FirstArgStep extends StepOperation {
    public static final FirstArgStep INSTANCE = new FirstArgStep(0, 1, 1);

    @Override
    public final void apply(LayoutScope layoutScope, Constraints2 constraints2, MeasureScope2 measureScope2, PlacementTracker placementTracker, ItemProvider itemProvider) {
        SortedEntry sortedEntry = (SortedEntry)layoutScope.getObject(0);
        measureScope2.ensureStarted(measureScope2.indexOf(sortedEntry));
    }

    public FirstArgStep(int n, int n2, int n3) {
        super(n, n2, n3);
    }
}
