/*
 * Focus-aware node that delegates to an h42 built with a bound reference to onFocusStateChange.
 * updateFocusRequest reads the current FocusHandle inside an observed-reads block. While the node
 * is focused, it swaps the held handle: it releases the old one, acquires the new one and stores
 * it.
 */
package unnamed;

public final class FocusStateRequester extends ViewModelBase implements FocusAware, st0 {

    public final h42 focusStateHandler;
    public FocusHandle pendingRequest;

    public FocusStateRequester() {
        h42 node = new h42(0, 9, new e42(2, this, FocusStateRequester.class, "onFocusStateChange",
                "onFocusStateChange(Landroidx/compose/ui/focus/FocusState;Landroidx/compose/ui/focus/FocusState;)V", 0, 0));
        this.delegate(node);
        this.focusStateHandler = node;
    }

    @Override
    public final void updateFocusRequest() {
        ResultHolder holder = new ResultHolder();
        // the callback stores the current handle in the holder
        ObservedReads.observe(this, new FocusCallback(5, holder, this));
        FocusHandle request = (FocusHandle) holder.value;
        // When the node is not focused, pendingRequest keeps its old value and the freshly read
        // handle is neither acquired nor stored.
        if (this.focusStateHandler.focusState().isFocused()) {
            FocusHandle old = this.pendingRequest;
            if (old != null) {
                // Release happens before acquire, so if the callback returns the same handle it is
                // released and then acquired again.
                old.release();
            }
            if (request != null) {
                request.acquire();
            }
            pendingRequest = request;
        }
    }
}
