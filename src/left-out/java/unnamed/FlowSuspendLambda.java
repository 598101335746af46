/*
 * A suspend lambda of arity three (the 3 passed to vm5) with two behaviours picked by classId.
 * invoke makes a fresh instance bound to the same target and to the continuation given as third
 * argument, then runs its invokeSuspend at once. With id 0 the CompletionState target gets
 * finished set to true. Any other id calls the n member of the pd5 target.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class FlowSuspendLambda extends vm5 implements ComposableFunction {
    public final int classId;
    public final Object target;

    public FlowSuspendLambda(Object target, Continuation continuation, int classId) {
        super(3, continuation);
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int id = this.classId;
        y26 unit = y26.a;
        Object target = this.target;
        switch (id) {
            case 0:
                // A new instance per call keeps the shared target but uses this call's
                // continuation. The invokeSuspend result is dropped, and y26.a is returned.
                new FlowSuspendLambda((CompletionState) target, (Continuation) obj3, 0).invokeSuspend(unit);
                return unit;
            default:
                ((Number) obj2).floatValue();
                new FlowSuspendLambda((pd5) target, (Continuation) obj3, 1).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int id = this.classId;
        y26 unit = y26.a;
        Object target = this.target;
        switch (id) {
            case 0:
                AnimationUtils.throwOnFailure(obj);
                ((CompletionState) target).finished = true;
                break;
            default:
                AnimationUtils.throwOnFailure(obj);
                ((pd5) target).n.invoke();
                break;
        }
        return unit;
    }
}
