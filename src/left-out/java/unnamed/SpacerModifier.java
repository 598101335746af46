/*
 * Layout operation that measures and places nothing and only completes the scope. One shared
 * instance is kept, with zero int and zero object slots.
 */
package unnamed;

public final class SpacerModifier extends LayoutOperation {
    public static final SpacerModifier INSTANCE = new SpacerModifier(0,0,3);

    @Override
    public final void layoutContent(LayoutScope layoutScope, Constraints2 constraints, MeasureScope2 scope, PlacementTarget target, ItemProvider itemProvider) {
        // Finishing here leaves the layout with no content, whatever constraints are passed in.
        scope.complete();
    }

    public SpacerModifier(int intCount, int objectCount, int mask) {
        super(intCount, objectCount, mask);
    }

}
