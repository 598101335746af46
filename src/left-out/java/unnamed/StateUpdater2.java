/*
 * Callback that writes a ScreenState's snapshot states from the value it is given, chosen by kind,
 * and returns UnitResult.INSTANCE in every branch. Kind 0 takes an ItemId, kind 1 a nullable Long
 * and any other kind a long. Each stored entry or record must first pass state.filter.
 */
package unnamed;

public final class StateUpdater2 implements UnaryFunction
{
    public final int kind;
    public final ScreenHolder holder;

    public StateUpdater2(ScreenHolder holder, int kind)
    {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object value)
    {
        int kind = this.kind;
        UnitResult result = UnitResult.INSTANCE;
        ScreenHolder holder = this.holder;
        switch (kind) {
            case 0: {
                int id = ((ItemId) value).value;
                // The holder must be a ScreenState, or the cast throws.
                ScreenState state = (ScreenState) holder;
                Number current = state.currentId();
                if (current != null) {
                    // The current id is loaded, then the id of that entry is loaded again. The
                    // result replaces valueState only if the filter accepts its key. The new id is
                    // stored in idState either way, and only after this step.
                    ItemEntry entry = state.mapper.load(state.mapper.load(current.longValue()).id);
                    if (state.filter.accepts(entry.key)) {
                        ((SnapshotState) state.valueState).setValue(entry);
                    }
                }

                ((SnapshotState) state.idState).setValue(new ItemId(id));
                return result;
            }
            case 1: {
                Long id = (Long) value;
                ScreenState state = (ScreenState) holder;
                ValueState recordState = state.recordState;
                // A null id clears recordState, and a record the filter rejects also stores null.
                if (id != null) {
                    ItemRecord record = state.mapper.find(id);
                    ((SnapshotState) recordState).setValue(state.filter.accepts(record.id) ? record : null);
                } else {
                    ((SnapshotState) recordState).setValue(null);
                }

                return result;
            }
            default: {
                // Unboxing here throws NullPointerException on a null value, unlike kind 1.
                long id = (Long) value;
                ScreenState state = (ScreenState) holder;
                ItemEntry entry = state.mapper.load(id);
                if (state.filter.accepts(entry.key)) {
                    ((SnapshotState) state.valueState).setValue(entry);
                }

                return result;
            }
        }
    }
}
