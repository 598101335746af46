/*
 * Builds the pages and side pieces of a paged app drawer by driving the composer directly. Each
 * page looks up its category chip and picks that category's apps. It remembers a scroller with a
 * sync effect and a reset effect, then emits a full-size box holding a column of the new-apps row
 * and a weighted content box, with optional work-profile content emitted last. Small top-level
 * functions pass their arguments on to the view model, a coroutine scope or a MutableState setter,
 * and the other sections build the scrollbar, bottom sheet, search-bar menu and top bar. Every
 * body must pair each startNode or startGroup with one end, and must read remembered slots in the
 * same order on every pass.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import com.welrovan.hype.components.drawer.DrawerBottomSheet
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.presentation.drawer.CategoryChipData
import com.welrovan.hype.presentation.drawer.utils.DrawerEmptyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ActionCallbackFactory
import unnamed.Alignment2
import unnamed.AlignmentConstants
import unnamed.AlignmentLambda
import unnamed.AnimatedInt
import unnamed.Arrangement
import unnamed.BadgeHost
import unnamed.BottomSheetState
import unnamed.BoxLayout
import unnamed.BoxLayoutFactory
import unnamed.BoxWithConstraintsScope
import unnamed.CallbackWithArg
import unnamed.ColumnMeasurePolicy
import unnamed.ColumnMeasurer2
import unnamed.ComposableFunction
import unnamed.ComposableLambda2
import unnamed.ComposableLambdaFactory
import unnamed.ComposeNodeFactory
import unnamed.ComposeNodeKeys
import unnamed.ComposeRowKt
import unnamed.ComposeSetterKey
import unnamed.ComposeSetterKey2
import unnamed.ComposedModifier
import unnamed.Composer
import unnamed.ComposerEmpty
import unnamed.ComposerEmpty2
import unnamed.ComposerImpl
import unnamed.ComposerSetters
import unnamed.Comparisons
import unnamed.CompositionContext
import unnamed.ConditionalCallback
import unnamed.ContentScope
import unnamed.DrawScope
import unnamed.DrawScopeImpl
import unnamed.DrawerScope
import unnamed.EffectRunner
import unnamed.EmptyCallbackFactory
import unnamed.EmptyList
import unnamed.GridScrollState
import unnamed.IconButtonHost
import unnamed.IndexedCallbackFactory
import unnamed.LambdaFunction
import unnamed.LazyListState
import unnamed.ListAccessor
import unnamed.ListScrollState
import unnamed.ListStateFactory
import unnamed.MeasurePolicy
import unnamed.ModelCallbackFactory
import unnamed.Modifier
import unnamed.MutableState
import unnamed.OneArgFunction
import unnamed.PaddingModifier
import unnamed.ReorderCallbackHolder
import unnamed.ScaleConfig
import unnamed.SearchBarScope
import unnamed.SearchIcon
import unnamed.SizeModifier
import unnamed.UnitValue
import unnamed.ZeroArgFunction
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.ui.Alignment

// One drawer page: a full-size box holding a column with the new-apps row and a weighted box
// with the category's app grid (or the empty state).
private fun DrawerContentSection(pagerState: LazyListState, resetScroll: Boolean, categoryChipsState: AnimatedInt, appsByCategoryState: AnimatedInt, drawerSettingsState: AnimatedInt, activeScrollerState: MutableState, isWorkProfileEnabled: Boolean, workProfileContent: ComposableFunction, newAppsForCategory: OneArgFunction, onAppClick: OneArgFunction, onAppLongClick: LambdaFunction, iconSettingsState: AnimatedInt, appIndexMapState: AnimatedInt, searchActiveState: MutableState, reorderCallbackHolder: ReorderCallbackHolder, constraintsScope: BoxWithConstraintsScope, isDragEnabled: Boolean, dragState: Drawer2DragState, reorderMode: Boolean, viewModel: DrawerViewModel2, onAppAction: LambdaFunction, itemHandler: OneArgFunction, itemMenuHandler: OneArgFunction, onContentAction: ZeroArgFunction, lockedState: MutableState, selectedLetterState: MutableState, pagerScope: DrawerScope, page: Int, composer: Composer, changed: Int): UnitValue {
    // A page index past the end of the chip list gives a null chip rather than an exception.
    val chip: CategoryChipData? = ListAccessor.getOrNull(page, categoryChipsOf(categoryChipsState))
    // There are two ways to land on the empty state: a null chip, or a chip whose key has no entry
    // in the map.
    val apps: List<AppEntity> = chip?.let { appsByCategoryOf(appsByCategoryState)[it.key] } ?: EmptyList.instance
    // Both a grid and a list scroll state are remembered from index 0 on every page, whatever the
    // drawer style is. The scroller, the reset effect and the style content all receive the same
    // two objects.
    val gridState: GridScrollState = rememberLazyGridState(0)
    val listState: ListScrollState = ListStateFactory.rememberListScrollState(0, composer, 3)
    // The scroller is built from the current drawer style and tiles per row, together with both
    // scroll states, so a settings change hands it new arguments on the next pass.
    val scroller: Drawer2Scroller = rememberDrawer2Scroller(drawerSettingsOf(drawerSettingsState).drawerStyle, gridState, listState, drawerSettingsOf(drawerSettingsState).tilesPerRow, composer, 0)
    // For example, on page 2 while currentPageState reads 2 this is true. Only that page passes
    // the selected letter on, and its scroll-flag callback captures true.
    val isCurrentPage: Boolean = page == pagerState.currentPageState.intValue()
    // The cast assumes the runtime composer is always a ComposerImpl. The remembered-slot, group
    // and node calls below all go through it.
    val composerImpl = composer as ComposerImpl
    // `or` is Boolean's non-short-circuit form, so both change checks always run and the composer
    // reads the same number of slots on every pass. Switching to `||` would skip the second check
    // whenever the first is true.
    val syncKeysChanged = composerImpl.changedBoolean(isCurrentPage) or composerImpl.changedValue(scroller)
    // Reads the next remembered slot. Slots are positional, so adding, removing or reordering any
    // remember step here shifts every later read in this function.
    var syncEffect = composerImpl.rememberedValue()
    val empty: ComposerEmpty = ComposerEmpty2.empty
    // The sync effect is recreated only when isCurrentPage or scroller changed, or on first
    // composition when the slot still holds the empty marker.
    if (syncKeysChanged || syncEffect === empty) {
        // The effect captures activeScrollerState, which is shared beyond this page, along with
        // this page's scroller and whether the page is current.
        syncEffect = SyncScrollerEffect(isCurrentPage, scroller, activeScrollerState)
        composerImpl.updateRememberedValue(syncEffect)
    }
    // The launched effect is keyed on the same two values, so it restarts exactly when the
    // remembered block is replaced.
    EffectRunner.launchedEffect(isCurrentPage, scroller, syncEffect as LambdaFunction, composerImpl)
    // Both change checks are always evaluated with the non-short-circuit `or`, so the slot reads
    // stay in step. The effect is rebuilt when resetScroll changes or either scroll state is
    // replaced.
    val resetKeysChanged = composerImpl.changedBoolean(resetScroll) or composerImpl.changedValue(gridState) or composerImpl.changedValue(listState)
    var resetEffect = composerImpl.rememberedValue()
    if (resetKeysChanged || resetEffect === empty) {
        resetEffect = ResetScrollEffect(resetScroll, gridState, listState)
        composerImpl.updateRememberedValue(resetEffect)
    }
    // Only resetScroll is passed as the launch key here, while the sync effect above passes both
    // of its keys.
    EffectRunner.launchedEffectWithKey(composerImpl, resetEffect as LambdaFunction, resetScroll)
    val baseModifier: Modifier = Modifier
    // The outer box fills the page, and its topStart policy places both the column and any later
    // child at the top-left corner.
    val outerModifier: Modifier = SizeModifier.fillMaxSize(baseModifier, 1.0f)
    val topStart: Alignment2 = AlignmentConstants.topStart
    val outerPolicy: MeasurePolicy = BoxLayout.boxMeasurePolicy(topStart, false)
    // compositeKeyHash is a Long. It is folded to an Int via Long.hashCode, which XORs the high
    // and low 32 bits.
    val outerHash: Int = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
    // Locals, the key hash and the materialized modifier are all taken before startNode, at the
    // position where this node is emitted.
    val outerLocals: CompositionContext = composerImpl.currentLocals()
    val outerMaterialized: Modifier = ComposedModifier.materialize(composerImpl, outerModifier)
    val nodeFactory: ComposeNodeFactory = ComposeNodeKeys.nodeConstructor
    // This is the outer box node. On first composition it is created; on recomposition the
    // existing node is reused and its setters below reapply only what changed.
    composerImpl.startNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    val setMeasurePolicy: ComposeSetterKey = ComposeNodeKeys.setMeasurePolicy
    // Every node in this file applies its setters in the same order: measure policy, locals, key
    // hash, reuse step, then modifier.
    ComposerSetters.set(composerImpl, setMeasurePolicy, outerPolicy)
    val setLocals: ComposeSetterKey = ComposeNodeKeys.setLocals
    ComposerSetters.set(composerImpl, setLocals, outerLocals)
    val setKeyHash: ComposeSetterKey = ComposeNodeKeys.setKeyHash
    ComposerSetters.set(composerImpl, setKeyHash, outerHash)
    val reuseKeyHash: ComposeSetterKey2 = ComposeNodeKeys.reuseKeyHash
    ComposerSetters.applyReuse(composerImpl, reuseKeyHash)
    val setModifier: ComposeSetterKey = ComposeNodeKeys.setModifier
    ComposerSetters.set(composerImpl, setModifier, outerMaterialized)
    // The column also fills the outer box, so the weighted content box further down gets the
    // height left over below the new-apps row.
    val columnModifier: Modifier = SizeModifier.fillMaxSize(baseModifier, 1.0f)
    val columnPolicy: ColumnMeasurePolicy = BoxLayoutFactory.columnMeasurePolicy(Arrangement.top, AlignmentConstants.start, composerImpl, 0)
    val columnHash: Int = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
    val columnLocals: CompositionContext = composerImpl.currentLocals()
    val columnMaterialized: Modifier = ComposedModifier.materialize(composerImpl, columnModifier)
    composerImpl.startNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    ComposerSetters.set(composerImpl, setMeasurePolicy, columnPolicy)
    ComposerSetters.set(composerImpl, setLocals, columnLocals)
    // The key hash and the reuse key go through ComposeRowKt.applyKeyHash in one call here, where
    // the outer box used two separate setter calls.
    ComposeRowKt.applyKeyHash(columnHash, composerImpl, setKeyHash, composerImpl, reuseKeyHash)
    ComposerSetters.set(composerImpl, setModifier, columnMaterialized)
    // When there is no chip, null is passed as the category key.
    val newApps = newAppsForCategory.invoke(chip?.key) as List<AppEntity>
    // Both branches open a group with a distinct key, so the single end(false) below always
    // balances. The key swap also keeps the two branches from sharing slots.
    if (!newApps.isEmpty()) {
        composerImpl.startGroup(-1281863946)
        // The row is emitted only when newApps has at least one entry. An empty list records just
        // the empty group, and the row takes no space.
        Drawer2NewAppsSection(newApps, drawerSettingsOf(drawerSettingsState), iconSettingsOf(iconSettingsState), appIndexMapOf(appIndexMapState), isSearchActive(searchActiveState), onAppClick, onAppLongClick, composerImpl, 0)
    } else {
        composerImpl.startGroup(-1325896067)
    }
    composerImpl.end(false)
    // This modifier gives the content box its weight inside the column, so it takes the remaining
    // height, and the grid or the empty state is sized by it.
    val weightModifier = ScaleConfig(1.0f, true)
    val contentPolicy: MeasurePolicy = BoxLayout.boxMeasurePolicy(topStart, false)
    val contentHash: Int = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
    val contentLocals: CompositionContext = composerImpl.currentLocals()
    val contentMaterialized: Modifier = ComposedModifier.materialize(composerImpl, weightModifier)
    composerImpl.startNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    ComposerSetters.set(composerImpl, setMeasurePolicy, contentPolicy)
    ComposerSetters.set(composerImpl, setLocals, contentLocals)
    ComposeRowKt.applyKeyHash(contentHash, composerImpl, setKeyHash, composerImpl, reuseKeyHash)
    ComposerSetters.set(composerImpl, setModifier, contentMaterialized)
    // An empty list has three sources: a null chip, a key missing from the map, or a key that maps
    // to an empty list. All three show the same empty state.
    if (apps.isEmpty()) {
        composerImpl.startGroup(-1936493929)
        // The empty state is shown with an empty string.
        DrawerEmptyState("", 1.0f, composerImpl, 54)
        composerImpl.end(false)
    } else {
        composerImpl.startGroup(-1936336015)
        // Settings, icon settings, the index map and the search flag are each read from their
        // state here, so the content gets this pass's values.
        val drawerStyle: String? = drawerSettingsOf(drawerSettingsState).drawerStyle
        val reverseLayout: Boolean = drawerSettingsOf(drawerSettingsState).reverseLayout
        val settings: DrawerSettingsData = drawerSettingsOf(drawerSettingsState)
        val iconSettings: IconSettings = iconSettingsOf(iconSettingsState)
        val appIndexMap: Map<String, Int> = appIndexMapOf(appIndexMapState)
        val searchActive: Boolean = isSearchActive(searchActiveState)
        // The scroll-flag callback captures isCurrentPage, so it is rebuilt whenever this page
        // becomes current or stops being current.
        val pageChanged = composerImpl.changedBoolean(isCurrentPage)
        var scrollFlagCallback = composerImpl.rememberedValue()
        if (pageChanged || scrollFlagCallback === empty) {
            // The callback captures this page's isCurrentPage value and the shared lockedState. A
            // stale capture would let a page that is no longer current still hold the old value.
            scrollFlagCallback = ConditionalCallback(isCurrentPage, lockedState, 2)
            composerImpl.updateRememberedValue(scrollFlagCallback)
        }
        val onScrollFlag = scrollFlagCallback as OneArgFunction
        // The clear callback is rebuilt only when a different ReorderCallbackHolder instance is
        // passed.
        val holderChanged = composerImpl.changedInstance(reorderCallbackHolder)
        var clearCallback = composerImpl.rememberedValue()
        if (holderChanged || clearCallback === empty) {
            clearCallback = CallbackWithArg(reorderCallbackHolder, 0)
            composerImpl.updateRememberedValue(clearCallback)
        }
        val onClear = clearCallback as ZeroArgFunction
        // Only the current page receives the selected letter. Every other page gets null.
        val selectedCharacter: Char? = if (isCurrentPage) selectedLetter(selectedLetterState) else null
        // When dragging is disabled the content receives a null drag state.
        val activeDragState: Drawer2DragState? = if (isDragEnabled) dragState else null
        // The commit callback is rebuilt only when a different view model instance is passed.
        val modelChanged = composerImpl.changedInstance(viewModel)
        var commitCallback = composerImpl.rememberedValue()
        if (modelChanged || commitCallback === empty) {
            commitCallback = ModelCallbackFactory(viewModel, 1)
            composerImpl.updateRememberedValue(commitCallback)
        }
        // The gridState and listState passed here are the same objects held by the scroller and
        // the reset effect, so scrolling, syncing and resetting all act on one pair of states.
        Drawer2StyleContent(drawerStyle, apps, reverseLayout, settings, iconSettings, appIndexMap, searchActive, onAppClick, onAppLongClick, onScrollFlag, onClear, gridState, listState, selectedCharacter, constraintsScope, activeDragState, reorderMode, commitCallback as OneArgFunction, onAppAction, itemHandler, itemMenuHandler, onContentAction, composerImpl, 0, 0, 0, 0)
        composerImpl.end(false)
    }
    // This closes the content box, then the column. Whatever is emitted after this point is a
    // direct child of the outer full-size box, placed after the column.
    composerImpl.end(true)
    composerImpl.end(true)
    // Work-profile category gets extra content on top of the page
    if (Comparisons.areEqual(chip?.key, "system_work") && isWorkProfileEnabled) {
        // Each branch opens its own keyed group so the end(false) below balances whether or not
        // the work-profile content is shown.
        composerImpl.startGroup(-1772408446)
        // This content runs only for the "system_work" key while the work profile is enabled. A
        // null chip makes chip?.key null, which never equals that key.
        workProfileContent.invoke(AlignmentLambda.instance, composerImpl, 54)
    } else {
        // This branch covers a missing chip, any other key, or a disabled work profile. Only the
        // empty group is recorded here, so no extra child is added to the box.
        composerImpl.startGroup(-1819327597)
    }
    composerImpl.end(false)
    // This closes the outer box opened by the first startNode. Every startNode in this function
    // needs exactly one end(true), in reverse order.
    composerImpl.end(true)
    return UnitValue.instance
}

/**
 * Each call starts its own coroutine, so two quick calls can both be running, and nothing here
 * cancels an earlier one.
 */
private fun launchScrollToPage(scope: CoroutineScope, listState: LazyListState, pageData: Drawer2PagerPageData, index: Int): UnitValue {
    // launch returns at once. The scroll to index runs later in scope, so the caller must not
    // assume the list has moved yet.
    scope.launch(block = ScrollToPageSuspend(listState, pageData, index))
    return UnitValue.instance
}

/**
 * Writes lockedState only when enabled is true. A call with enabled false leaves the lock
 * unchanged whatever locked is.
 */
private fun updateScrollFlag(enabled: Boolean, lockedState: MutableState, locked: Boolean): UnitValue {
    // For example, a call with enabled true and locked false unlocks, while enabled false with
    // locked true does nothing.
    if (enabled) {
        setLocked(lockedState, locked)
    }
    return UnitValue.instance
}

/**
 * Forwards to the static ReorderCallbackHolder.clear with the given holder and returns UnitValue,
 * so it fits a zero-result callback shape.
 */
private fun clearReorderCallbacks(holder: ReorderCallbackHolder): UnitValue {
    ReorderCallbackHolder.clear(holder)
    return UnitValue.instance
}

/**
 * Hands the list to the model as it is, in one call. This function neither copies nor checks the
 * list.
 */
private fun commitReorderedList(model: DrawerViewModel2, list: List<AppEntity>): UnitValue {
    model.commitReorderedSubset(list)
    return UnitValue.instance
}

/**
 * For example, reversed with a value of 120 returns -120. Not reversed returns 120 unchanged.
 */
private fun negateIfReversed(reversed: Boolean, value: Int): Int {
    if (reversed) {
        // Int negation wraps, so Int.MIN_VALUE stays Int.MIN_VALUE even when reversed.
        return -value
    }
    return value
}

/**
 * This has the same rule as negateIfReversed: reversed with 45 gives -45, otherwise 45.
 */
private fun negateIfReversedAlt(reversed: Boolean, value: Int): Int {
    if (reversed) {
        // Int negation wraps here too, so for Int.MIN_VALUE the two helpers give the same
        // unchanged result.
        return -value
    }
    return value
}

private fun scrollbarSection(list: List<AppEntity>, isReversed: Boolean, state: Drawer2ScrollbarState, scrollerHolder: MutableState, settingsState: AnimatedInt, scope: ContentScope, composer: Composer, changed: Int): UnitValue {
    // The scroller comes from scrollerHolder, and the bar type and height fraction come from
    // settings. All are read on each pass, so a changed holder or setting reaches the scrollbar on
    // the next composition.
    Drawer2Scrollbar(list, scrollerState(scrollerHolder), drawerSettingsOf(settingsState).scrollBarType, isReversed, state, null, drawerSettingsOf(settingsState).scrollBarHeightFraction, composer, 0, 32)
    return UnitValue.instance
}

// Keeps the indicator 32 density units away from the thumb, measured from the top or bottom
private fun updateScrollIndicatorOffset(isReversed: Boolean, state: Drawer2ScrollbarState, drawScope: DrawScope): UnitValue {
    // For example, with density 2.0 the gap is 64 px. When reversed and indicatorY is 300, the
    // result is 236. When not reversed, with trackHeight 1000 and indicatorY 300, the result is 64
    // - 700 = -636.
    val indicatorPx = if (isReversed) {
        state.indicatorY - (drawScope as DrawScopeImpl).densityHolder.density() * 32f
    } else {
        (drawScope as DrawScopeImpl).densityHolder.density() * 32f - (state.trackHeight - state.indicatorY)
    }
    (drawScope as DrawScopeImpl).setTranslationY(indicatorPx)
    return UnitValue.instance
}

/**
 * Remembers three callbacks in a fixed slot order (refresh, sync, dismiss) and passes them, with
 * the settings read at the start, to DrawerBottomSheet. This body has no skip check.
 */
private fun bottomSheetSection(sheetState: BottomSheetState, model: DrawerViewModel2, context: Context, settingsState: AnimatedInt, menuState: MutableState, scope: ContentScope, composer: Composer, changed: Int): UnitValue {
    val data: DrawerSettingsData = drawerSettingsOf(settingsState)
    val composerImpl = composer as ComposerImpl
    // The non-short-circuit `or` makes both instance checks run every time. A new model or context
    // rebuilds the refresh callback.
    val refreshChanged = composerImpl.changedInstance(model) or composerImpl.changedInstance(context)
    var refreshCallback = composerImpl.rememberedValue()
    val empty: ComposerEmpty = ComposerEmpty2.empty
    if (refreshChanged || refreshCallback === empty) {
        // Refresh and sync come from the same factory and differ only in the last argument. They
        // are keyed identically, so a new model or context rebuilds both.
        refreshCallback = ActionCallbackFactory(model, context, 2)
        composerImpl.updateRememberedValue(refreshCallback)
    }
    val refreshAction = refreshCallback as ZeroArgFunction
    // The model and context are checked again rather than reusing refreshChanged, because each
    // change check takes its own slot. Dropping these calls would shift every later slot read.
    val syncChanged = composerImpl.changedInstance(model) or composerImpl.changedInstance(context)
    var syncCallback = composerImpl.rememberedValue()
    if (syncChanged || syncCallback === empty) {
        syncCallback = ActionCallbackFactory(model, context, 3)
        composerImpl.updateRememberedValue(syncCallback)
    }
    val syncAction = syncCallback as ZeroArgFunction
    var dismissAction = composerImpl.rememberedValue()
    // The dismiss callback has no keys, so it is built on first composition and kept after that.
    if (dismissAction === empty) {
        dismissAction = IndexedCallbackFactory(6, menuState)
        composerImpl.updateRememberedValue(dismissAction)
    }
    // The settings data was read once at the top of this pass, so the sheet and all three
    // callbacks see the same snapshot.
    DrawerBottomSheet(data, sheetState, refreshAction, syncAction, dismissAction as ZeroArgFunction, composerImpl, 24576)
    return UnitValue.instance
}

private fun requestUsageStatsUpdate(model: DrawerViewModel2, context: Context): UnitValue {
    // The application context is passed on, so the model never receives the caller's context
    // directly.
    val appContext: Context = context.getApplicationContext()
    // This is the same model call that updateUsageStatsAction makes, with the application context
    // derived the same way.
    model.updateTodaysUsageStats(appContext)
    return UnitValue.instance
}

private fun requestAppSync(model: DrawerViewModel2, context: Context): UnitValue {
    // The application context is passed on, so the model never receives the caller's context
    // directly.
    val appContext: Context = context.getApplicationContext()
    // This is the same model call that syncAppsAction makes, with the application context derived
    // the same way.
    model.syncInstalledApps(appContext)
    return UnitValue.instance
}

private fun dismissBottomSheet(menuState: MutableState): UnitValue {
    // Always writes false, whatever the flag held before.
    setMenuFlag(menuState, false)
    return UnitValue.instance
}

/**
 * Unlike bottomSheetSection, this body can be skipped as a whole. When it is skipped, no slots are
 * read, and the remembered callbacks keep their earlier values.
 */
private fun searchBarSection(sheetState: BottomSheetState, model: DrawerViewModel2, context: Context, settingsState: AnimatedInt, rowScope: SearchBarScope, composer: Composer, changed: Int): UnitValue {
    // If bits 1–2 (mask 6) carry no change state for rowScope, it is checked here: 4 means
    // changed, 2 means unchanged.
    var flags: Int = changed
    if ((flags and 6) == 0) {
        // For example, changed 0 with a changed rowScope gives flags 4, and with an unchanged
        // rowScope gives flags 2. If changed already has bits in mask 6, the check is not
        // repeated.
        flags = flags or (if ((composer as ComposerImpl).changedValue(rowScope)) 4 else 2)
    }
    // (flags and 0x13) == 18 holds only when bit 16 and bit 2 are set and bit 1 is clear. That is
    // the one case where the body may be skipped.
    val shouldRun = (flags and 0x13) != 18
    // For example, flags 18 gives skipFlag 0, and since 18 and 0x13 is 18, shouldRun is false, so
    // shouldExecute may skip to the group end. Flags 4 gives shouldRun true.
    val skipFlag = flags and 1
    val composerImpl = composer as ComposerImpl
    if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
        var emptyCallback = composerImpl.rememberedValue()
        val empty: ComposerEmpty = ComposerEmpty2.empty
        if (emptyCallback === empty) {
            // This callback has no keys, so it is created the first time this body runs and is
            // kept through later passes.
            emptyCallback = EmptyCallbackFactory(26)
            composerImpl.updateRememberedValue(emptyCallback)
        }
        val emptySearchAction = emptyCallback as ZeroArgFunction
        val data: DrawerSettingsData = drawerSettingsOf(settingsState)
        val refreshChanged = composerImpl.changedInstance(model) or composerImpl.changedInstance(context)
        var refreshCallback = composerImpl.rememberedValue()
        if (refreshChanged || refreshCallback === empty) {
            // The factory gets 0 and 1 here, while the bottom sheet passes 2 and 3. The menu and
            // the sheet therefore hold separate callback objects for the same model and context.
            refreshCallback = ActionCallbackFactory(model, context, 0)
            composerImpl.updateRememberedValue(refreshCallback)
        }
        val refreshAction = refreshCallback as ZeroArgFunction
        val syncChanged = composerImpl.changedInstance(model) or composerImpl.changedInstance(context)
        var syncAction = composerImpl.rememberedValue()
        if (syncChanged || syncAction === empty) {
            syncAction = ActionCallbackFactory(model, context, 1)
            composerImpl.updateRememberedValue(syncAction)
        }
        // Only bits 1–3 of flags, the rowScope change state, are passed through, combined with the
        // fixed 0x1b0.
        Drawer2SearchBarMenu(rowScope, "", emptySearchAction, data, sheetState, refreshAction, syncAction as ZeroArgFunction, composerImpl, (flags and 0xe) or 0x1b0)
    } else {
        // Skipping leaves the previously emitted menu and its remembered slots as they were.
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.instance
}

/**
 * Returns at once without touching any state, so it can stand where an action must be given but
 * nothing should happen.
 */
private fun emptySearchAction(): UnitValue {
    return UnitValue.instance
}

private fun updateUsageStatsAction(model: DrawerViewModel2, context: Context): UnitValue {
    // The application context is passed on, so the model never receives the caller's context
    // directly.
    val appContext: Context = context.getApplicationContext()
    // Same steps as requestUsageStatsUpdate: derive the application context, then ask the model to
    // update today's usage stats.
    model.updateTodaysUsageStats(appContext)
    return UnitValue.instance
}

private fun syncAppsAction(model: DrawerViewModel2, context: Context): UnitValue {
    // The application context is passed on, so the model never receives the caller's context
    // directly.
    val appContext: Context = context.getApplicationContext()
    // Same steps as requestAppSync: derive the application context, then ask the model to sync
    // installed apps.
    model.syncInstalledApps(appContext)
    return UnitValue.instance
}

/**
 * Emits one row holding a menu button and trailing content that hides while locked. The whole
 * body, including its remembered callback, is skipped when shouldExecute allows it.
 */
private fun topBarContent(menuState: MutableState, lockedState: MutableState, trailingContent: ComposableFunction, composer: Composer, changed: Int): UnitValue {
    // The body may be skipped only when the low two bits of changed are exactly 2.
    val shouldRun = (changed and 3) != 2
    // For example, changed 2 gives shouldRun false and skipFlag 0, so the body may be skipped.
    // Changed 3 gives shouldRun true, because 3 and 3 is 3.
    val skipFlag = changed and 1
    val composerImpl = composer as ComposerImpl
    if (composerImpl.shouldExecute(skipFlag, shouldRun)) {
        // The row is 56 high with 4 of padding. It is the first node opened in this body and is
        // closed by the end(true) below.
        val rowModifier: Modifier = PaddingModifier.padding(SizeModifier.height(Modifier, 56f), 4f, 0f, 2)
        val centerVertically: Alignment.Vertical = AlignmentConstants.centerVertically
        val rowPolicy: ColumnMeasurer2 = rowMeasurePolicy(Arrangement.start, centerVertically, composerImpl, 48)
        val rowHash: Int = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
        val rowLocals: CompositionContext = composerImpl.currentLocals()
        val rowMaterialized: Modifier = ComposedModifier.materialize(composerImpl, rowModifier)
        val nodeFactory: ComposeNodeFactory = ComposeNodeKeys.nodeConstructor
        composerImpl.startNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(nodeFactory)
        } else {
            composerImpl.useNode()
        }
        ComposerSetters.set(composerImpl, ComposeNodeKeys.setMeasurePolicy, rowPolicy)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.setLocals, rowLocals)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.setKeyHash, rowHash)
        ComposerSetters.applyReuse(composerImpl, ComposeNodeKeys.reuseKeyHash)
        ComposerSetters.set(composerImpl, ComposeNodeKeys.setModifier, rowMaterialized)
        // The open-menu callback has no keys, so it is built once and reused on every
        // recomposition.
        var openMenu = composerImpl.rememberedValue()
        if (openMenu === ComposerEmpty2.empty) {
            // The open-menu callback gets 5 with menuState, while the bottom sheet's dismiss
            // callback gets 6 with its menuState, so the two are distinct objects.
            openMenu = IndexedCallbackFactory(5, menuState)
            composerImpl.updateRememberedValue(openMenu)
        }
        // The button receives the remembered open-menu callback and the menu icon from the
        // ComposableSingletons holder, passed as its content.
        IconButtonHost.iconButton(openMenu as ZeroArgFunction, null, false, null, null, `ComposableSingletons$Drawer2ScreenKt`.menuIcon(), composerImpl, 1572870, 62)
        // The trailing content is shown only while lockedState reads unlocked. It appears and
        // disappears through animated visibility.
        BadgeHost.animatedVisibility(!isLocked(lockedState), null, null, null, null, ComposableLambdaFactory.rememberLambda(-814683957, composerImpl, ComposableLambda2(trailingContent, 1)), composerImpl, 1572870, 30)
        // Closes the row node. It sits inside the executing branch, so a skipped body neither
        // opens nor closes a node here.
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    return UnitValue.instance
}

private fun openMenuAction(menuState: MutableState): UnitValue {
    // Writes true through setMenuExpanded, while dismissBottomSheet writes false through
    // setMenuFlag on its own menuState.
    setMenuExpanded(menuState, true)
    return UnitValue.instance
}

/**
 * Emits a row that starts at the left and centers its children vertically, and runs rowContent
 * inside it. There is no skip check, so it runs on every call.
 */
private fun searchIconSection(rowContent: ComposableFunction, scope: ContentScope, composer: Composer, changed: Int): UnitValue {
    val centerVertically: Alignment.Vertical = AlignmentConstants.centerVertically
    val rowPolicy: ColumnMeasurer2 = rowMeasurePolicy(Arrangement.start, centerVertically, composer, 48)
    val composerImpl = composer as ComposerImpl
    val rowHash: Int = java.lang.Long.hashCode(composerImpl.compositeKeyHash)
    val rowLocals: CompositionContext = composerImpl.currentLocals()
    // The bare Modifier adds no size or padding, so the row's size comes only from the content
    // placed in it.
    val rowMaterialized: Modifier = ComposedModifier.materialize(composer, Modifier)
    val nodeFactory: ComposeNodeFactory = ComposeNodeKeys.nodeConstructor
    composerImpl.startNode()
    if (composerImpl.inserting) {
        composerImpl.createNode(nodeFactory)
    } else {
        composerImpl.useNode()
    }
    // The setters follow the same order as in the other nodes here, and each one runs before
    // rowContent adds children.
    ComposerSetters.set(composer, ComposeNodeKeys.setMeasurePolicy, rowPolicy)
    ComposerSetters.set(composer, ComposeNodeKeys.setLocals, rowLocals)
    ComposerSetters.set(composer, ComposeNodeKeys.setKeyHash, rowHash)
    ComposerSetters.applyReuse(composer, ComposeNodeKeys.reuseKeyHash)
    ComposerSetters.set(composer, ComposeNodeKeys.setModifier, rowMaterialized)
    // The content is given SearchIcon.instance as its scope. The row node must stay open until the
    // end(true) that follows.
    rowContent.invoke(SearchIcon.instance, composer, 54)
    composerImpl.end(true)
    return UnitValue.instance
}
