/*
 * Continuation for ie6.a: each resume records the incoming result, marks itself, and re-enters
 * ie6.a with this object as its continuation.
 */
package unnamed;

public final class SuspendResultContinuation2
extends vx0 {
    public Object result;
    public int label;
    public final ie6 owner;

    public SuspendResultContinuation2(ie6 owner, vx0 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The high bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return ie6.a(this.owner, this);
    }
}
