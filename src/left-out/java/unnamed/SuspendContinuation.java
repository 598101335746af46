/*
 * Saves the state of one suspended run of BufferedFlow.runSuspend. The L$ fields hold its locals
 * across suspension points, and invokeSuspend re-enters runSuspend with this object so the run can
 * continue from that saved state.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
  public BufferedFlow L$0;
  public FlowScope L$1;
  public FlowContext L$2;
  public FlowState L$3;
  public Object L$4;
  public FlowChannel L$5;
  public FlowHandle L$6;
  public int phase;
  public Object result;
  public int labelBits;
  public final BufferedFlow owner;

  public SuspendContinuation(BufferedFlow owner, ContinuationImpl continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // runSuspend receives nulls for all its other arguments, so the resumed value must be read
    // from this field.
    this.result = result;
    // Sign bit marks a resumed call
    labelBits |= 0x80000000;
    return BufferedFlow.runSuspend(owner, null, null, null, null, null, null, this);
  }
}
