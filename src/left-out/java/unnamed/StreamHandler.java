package unnamed;

/**
 * A contract over ModifierNode frames and TargetNode bindings. shouldVisit defaults to true, so an
 * implementer that filters frames overrides it, while the remaining five methods are abstract.
 */
public interface StreamHandler {
    default boolean shouldVisit(ModifierNode frame) {
        return true;
    }

    boolean accepts(ModifierNode frame);

    int getPriority();

    void enqueue(TargetNode binding, long id, ResultCollector kernel, int threadId, boolean isPrimary);

    boolean matches(ResultCollector kernel, TargetNode binding);

    boolean canPrefetch(TargetNode binding);
}
