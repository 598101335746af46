/*
 * Continuation frame for owner.run: resuming stores the result, sets the sign bit of label, and
 * re-enters run with 0L, null and this frame.
 */
package unnamed;

import kotlinx.coroutines.Job;

/**
 * Continuation state for a suspending call on the owner.
 */
public final class JobContinuation extends BaseContinuation {
    public final TimedOperation owner;
    public Object result;
    public int label;
    public Job job;

    public JobContinuation(TimedOperation owner, ContinuationCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.run(0L, null, this);
    }
}
