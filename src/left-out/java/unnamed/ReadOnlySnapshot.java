/*
 * Snapshot record that only reads: it keeps a read callback, has no write callback and rejects any
 * modification. A nesting count starting at 1 is raised by retain and lowered by release, and the
 * record disposes itself when the count reaches 0.
 */
package unnamed;

public final class ReadOnlySnapshot extends StateRecord {
    public final OneArgFunction readCallback;
    public int nestingCount;

    public ReadOnlySnapshot(long j, SparseLongSet sparseLongSet, OneArgFunction oneArgFunction) {
        super(j, sparseLongSet);
        this.readCallback = oneArgFunction;
        this.nestingCount = 1;
    }

    @Override
    public final void close() {
        // The closed flag turns repeated close calls into no-ops, so each close releases only
        // once. The lock-guarded cleanup runs after closed is set.
        if (this.closed) {
            return;
        }
        release();
        this.closed = true;
        synchronized (StateRecordSupport.lock) {
            closeLocked();
        }
    }

    @Override
    public final OneArgFunction getReadCallback() {
        return this.readCallback;
    }

    @Override
    public final boolean isReadOnly() {
        return true;
    }

    @Override
    public final OneArgFunction getWriteCallback() {
        return null;
    }

    @Override
    public final void retain() {
        this.nestingCount++;
    }

    @Override
    public final void release() {
        int i = this.nestingCount - 1;
        this.nestingCount = i;
        if (i == 0) {
            dispose();
        }
    }

    @Override
    public final void onApply() {
    }

    @Override
    public final void recordModified(ModifiableState state) {
        GlobalStateRecord current = StateRecordSupport.global;
        // Any write reported to this record fails at once, before anything is recorded.
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final StateRecord takeNested(OneArgFunction oneArgFunction) {
        StateRecordSupport.validateRecord(this);
        // The nested record shares this record's id and id set and gets a callback merged from the
        // given one and this record's read callback.
        return new NestedStateRecord(this.recordId, this.idSet, StateRecordSupport.mergeCallbacks(oneArgFunction, this.readCallback, true), this);
    }
}
