/*
 * Holder linked to a ParentScope. Events go to the parent's dispatch, and pending work counts only
 * while a parent exists and the SortedEntry reports itself active. release detaches the holder
 * from everything. After release the parent is null, so hasPending returns false and handleEvent
 * returns IGNORED.
 */
package unnamed;

public final class ScopeHolder2 {
    public int flags;
    public SortedEntry pending;
    public ma2 block;
    public int level;
    public ParentScope parent;
    public zs3 owner;
    public TagType tag;

    public ScopeHolder2(ParentScope parentScope) {
        this.parent = parentScope;
    }

    public final boolean hasPending() {
        if (this.parent != null) {
            SortedEntry sortedEntry = this.pending;
            if (sortedEntry != null ? sortedEntry.isActive() : false) {
                return true;
            }
        }
        return false;
    }

    public final ScopeResult handleEvent(Object obj) {
        ParentScope parentScope = this.parent;
        if (parentScope != null) {
            // A null result from dispatch also falls through to IGNORED.
            ScopeResult dispatch = parentScope.dispatch(this, obj);
            if (dispatch != null) {
                return dispatch;
            }
        }
        return ScopeResult.IGNORED;
    }

    public final void release() {
        ParentScope parentScope = this.parent;
        if (parentScope != null) {
            // Marks the parent released and closes its lifecycle before the reference is dropped;
            // clearing parent first would skip both steps.
            parentScope.released = true;
            parentScope.lifecycle.close();
        }
        this.parent = null;
        this.owner = null;
        this.tag = null;
        this.block = null;
    }

    public final void setSkipFlag(boolean z) {
        int i;
        if (z) {
            // Only bit 32 changes and the other flag bits keep their values; for example, flags 1
            // becomes 33 and then returns to 1.
            i = this.flags | 32;
        } else {
            i = this.flags & -33;
        }
        this.flags = i;
    }

    public final void setBlock(ma2 function2) {
        this.block = function2;
    }
}
