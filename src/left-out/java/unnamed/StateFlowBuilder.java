/*
 * Builds a state stream by opening the repository's stream for the current key and mapping it
 * through step 0. It then combines that with the current flow and maps the result through step 1,
 * both on the default dispatch context.
 */
package unnamed;

public final class StateFlowBuilder {
    public static final FlowKey defaultKey = FlowKey.createDefault();
    public final StreamSource repository;
    public StateStream currentFlow;

    public StateFlowBuilder(StreamSource repository) {
        EmptyStream empty = EmptyStream.EMPTY;
        this.repository = repository;
        // The current flow starts empty until something replaces it.
        this.currentFlow = empty;
    }

    public final StateStream collectState() {
        StateStream currentFlow = this.currentFlow;
        SourceStream repoFlow = repository.open(FlowKey.createCurrent());
        DispatchContext coroutineContext = DispatchContexts.DEFAULT;
        BuilderStep preProcess = new BuilderStep(this, 0);
        StateStream composed = currentFlow.combineWith(new MappedStream(repoFlow, preProcess, coroutineContext));
        BuilderStep postProcess = new BuilderStep(this, 1);
        return new MappedStream(composed, coroutineContext, postProcess);
    }
}
