/*
 * Resume record for a suspended emit on a FlowOwner: invokeSuspend stores the resumed value, flags
 * label and calls emit again with a null value and itself, so emit can continue from the saved
 * label.
 */
package unnamed;

public final class ContinuationImpl extends BaseContinuation {
    public FlowOwner L$0;
    public FlowCollector L$1;
    public Object result;
    public int label;
    public final FlowOwner flowOwner;

    public ContinuationImpl(FlowOwner flowOwner, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.flowOwner = flowOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= 0x80000000;
        return this.flowOwner.emit(null, this);
    }
}
