/*
 * Provides a fixed, empty measure snapshot for use as a default. Also provides a composable helper
 * that remembers a saveable paged list state starting at a given index.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class SheetStateDefaults {
    public static final MeasureSnapshot DEFAULT_STATE;

    static {
        // Built once when the class loads. It uses a scope with an empty context, zero sizes and a
        // vertical orientation.
        SnapshotCallback callback = new SnapshotCallback(1);
        CoroutineScope coroutineScope = CoroutineScopeKt.CoroutineScope(EmptyContext.INSTANCE);
        DensityValue density = DensityFactory.createDefault();
        long constraints = ConstraintsFactory.create(0, 0, 0, 0, 15);
        DEFAULT_STATE = new MeasureSnapshot(null, 0, false, 0.0f, callback, 0.0f, false, coroutineScope, density, constraints, EmptyLayoutResult.INSTANCE, 0, 0, 0, false, ScrollOrientation.Vertical, 0, 0);
    }

    public static final PagedListState rememberState(int index, ComposeContext composer, int defaults) {
        // When bit 0 of defaults is set, the passed index is replaced by 0. For example, defaults
        // 1 with index 7 gives index 0.
        if ((defaults & 1) != 0) {
            index = 0;
        }
        Object[] inputs = new Object[0];
        StateSaver saver = PagedListState.SAVER;
        // The non-short-circuit | makes both changedInt calls always run, so the composer checks
        // both slots even when the first already reports a change.
        boolean changed = ((ComposeContextImpl) composer).changedInt(index) | ((ComposeContextImpl) composer).changedInt(0);
        ComposeContextImpl impl = (ComposeContextImpl) composer;
        Object remembered = impl.rememberedValue();
        // The factory is rebuilt when the index changes or nothing has been remembered yet. It is
        // then passed to rememberSaved together with the PagedListState saver.
        if (changed || remembered == ComposerEmpty2.VALUE) {
            remembered = new ScheduleProvider(index, 1);
            impl.updateRememberedValue(remembered);
        }
        return (PagedListState) SaveableState.rememberSaved(inputs, saver, (ZeroArgFunction) remembered, impl, 0);
    }
}
