/*
 * Item provider for a lazy list. Counts and content types come from the item source, and keys come
 * from the key index map with the source's default key as a fallback. bindItem composes each item
 * inside a keyed wrapper tied to the scroll state's pinned items. Equality and hashing depend only
 * on the item source.
 */
package unnamed;

public final class LazyItemProvider implements ItemProvider2 {
    public final ListScrollState itemProvider;
    public final LazyItemScopeList itemsSource;
    public final androidx.compose.foundation.lazy.layout.c keyIndexMap;

    public LazyItemProvider(ListScrollState listScrollState, LazyItemScopeList lazyListItemProvider, androidx.compose.foundation.lazy.layout.c keyIndexMap) {
        this.itemProvider = listScrollState;
        this.itemsSource = lazyListItemProvider;
        this.keyIndexMap = keyIndexMap;
    }

    @Override
    public final Object getContentType(int index) {
        return this.itemsSource.getContentType(index);
    }

    @Override
    public final int getCount() {
        return this.itemsSource.getIntervals().size;
    }

    @Override
    public final Object getItem(int index) {
        // The map is checked first; only a null result falls back to the source's default key for
        // that index.
        Object b = this.keyIndexMap.b(index);
        if (b == null) {
            b = this.itemsSource.getDefaultKey(index);
        }
        return b;
    }

    @Override
    public final int indexOfItem(Object item) {
        return this.keyIndexMap.a(item);
    }

    @Override
    public final void bindItem(int index, Object key, Composer rawComposer, int changed) {
        ComposerImpl composer = (ComposerImpl) rawComposer;
        composer.startRestartGroup(1493551140);
        // For each of index, key and this, the changed bit (4, 32, 256) or the unchanged bit (2,
        // 16, 128) is OR-ed with the caller's flags.
        int dirty = (composer.changedInt(index) ? 4 : 2) | changed | (composer.changedValue(key) ? 32 : 16) | (composer.changedInstance(this) ? 256 : 128);
        // The body is skipped only when dirty & 147 equals 146, meaning the unchanged bits 2, 16
        // and 128 are set and bit 1 is clear.
        if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            ComposerSetters.keyedItem(key, index, this.itemProvider.pinnedItems, ComposableLambdaFactory.composableLambda(726189336, composer, new SettingsRowUpdater(this, index, 7)), composer, ((dirty >> 3) & 14) | 3072 | ((dirty << 3) & 112));
        } else {
            composer.skipToGroupEnd();
        }
        ScopeHolder2 scope = composer.endRestartGroup();
        if (scope != null) {
            // Registers a restart lambda, so recomposition calls bindItem again with the same
            // index, key and flags.
            scope.block = new RestartLambda(this, index, key, changed, 25);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LazyItemProvider)) {
            return false;
        }
        // Providers with equal item sources are equal even when their scroll state or key map
        // differs, which matches hashCode.
        return Comparisons.areEqual(this.itemsSource, ((LazyItemProvider) other).itemsSource);
    }

    @Override
    public final int hashCode() {
        return this.itemsSource.hashCode();
    }
}
