/*
 * Callback tied to a ResultOwner, where $type picks what accept does: map a payload into the
 * owner's state, or fall back to an empty state on error. apply starts a fetch for a payload
 * through the owner's repository.
 */
package unnamed;

public final class ResultPipe implements ResultHandler, Consumer {
    public final int $type;
    public final ResultOwner owner;

    public ResultPipe(ResultOwner owner, int i) {
        this.$type = i;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.$type) {
            case 0:
                Payload payload = (Payload) obj;
                this.owner.state = ResultMapper.map(payload);
                return;
            default:
                Throwable th = (Throwable) obj;
                // The throwable itself is not used; any error simply resets the state.
                this.owner.state = ResultStates.EMPTY_STATE;
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        Payload payload = (Payload) obj;
        ResultOwner resultOwner = this.owner;
        Repository repository = resultOwner.repository;
        // Dereferences the repository up front, so a null one fails here before any task is built.
        repository.getClass();
        return new TaskRunner(1, new FetchTask(1, repository, payload)).run(new ResultCallback(15, resultOwner, payload));
    }
}
