/*
 * Singleton spec whose configure step adds DefaultEntry.INSTANCE to the builder and then finishes
 * it, in that order.
 */
package unnamed;

public final class EmptyStateSpec extends SpecDefinition {
    public static final EmptyStateSpec instance = new EmptyStateSpec();

    @Override
    public final void configure(SpecBuilder $this$TransitionSpec) {
        $this$TransitionSpec.include(DefaultEntry.INSTANCE);
        $this$TransitionSpec.finish();
    }
}
