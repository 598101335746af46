/*
 * Continuation for tv2.g: invokeSuspend stores the resumed value in result, sets label's sign bit
 * and calls tv2.g again with null and zero arguments and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendStateMachine2 extends vx0 {
    public xy L$0;
    public jq5 L$1;
    public qq4 L$2;
    public long J$0;
    public Object result;
    public int label;

    public SuspendStateMachine2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return tv2.g(null, null, null, 0, this);
    }
}
