/*
 * The continuation that resumes StepController.step. When resumed, it stores the result, sets the
 * sign bit of state, and calls step again with itself as the continuation.
 */
package unnamed;

public final class StepContinuation extends BaseContinuation {
    public Object result;
    public int state;
    public final StepController owner;
    public Function1 callback;

    public StepContinuation(StepController owner, BaseContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption.
        this.state |= Integer.MIN_VALUE;
        // Placeholder arguments are passed, and the continuation carries the stored result and
        // state into the call.
        return this.owner.step(null, 0.0f, null, this);
    }
}
