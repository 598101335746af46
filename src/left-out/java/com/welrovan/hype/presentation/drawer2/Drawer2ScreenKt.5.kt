/*
 * Draws the drawer body, its scrollbar overlay, its pagers and the work profile button.
 * inflateContentViewport shows a loading state or animates to content drawn by
 * animatedDrawerContent, then lays the scrollbar and letter indicator over it. dispatchStylePanel
 * picks one of three bodies: the styled apps through Drawer2StyleContent, a categorized pager with
 * a pull gesture and page indicator, or a plain pager. bindPagerViewHolder fills one categorized
 * page. Each composable compares what the caller did not report and skips to its group end when
 * nothing changed. Otherwise it creates or reuses a layout node, sets its policy, locals, key hash
 * and modifier, emits its children and closes groups innermost first. Callbacks are kept in
 * remembered slots and rebuilt only when a compared input differs.
 */
package com.welrovan.hype.presentation.drawer2

import android.os.UserHandle
import android.os.UserManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.utils.DrawerEmptyState
import com.welrovan.hype.presentation.drawer.utils.DrawerLoadingState
import com.welrovan.hype.presentation.drawer.utils.WorkProfileFab
import kotlinx.coroutines.CoroutineScope
import unnamed.Alignments
import unnamed.AnimatedScope
import unnamed.Arrangements
import unnamed.BinaryFunction
import unnamed.BoxAlignment
import unnamed.BoxContentScope
import unnamed.BoxLayouts
import unnamed.CallbackLambda
import unnamed.ColumnLayouts
import unnamed.ComposableLambdas
import unnamed.ComposeContext
import unnamed.ComposeContextImpl
import unnamed.ComposerSentinels
import unnamed.ContentAnimations
import unnamed.ContentInsets
import unnamed.ContentTransition
import unnamed.DefaultBoxScope
import unnamed.Dismissible
import unnamed.EmptyModifier
import unnamed.FiveCaptureLambda
import unnamed.FlagLambda
import unnamed.FlagStateLambda
import unnamed.IndexedCaptureLambda
import unnamed.IndexedLambda
import unnamed.ListExtensions
import unnamed.ModifierMaterializer
import unnamed.MutableFloatHolder
import unnamed.MutableValueState
import unnamed.NodeUpdater
import unnamed.NullaryFunction
import unnamed.OffsetModifiers
import unnamed.PaddingModifiers
import unnamed.PagerController
import unnamed.PagerItemScope
import unnamed.PagerLayouts
import unnamed.PointerInputModifiers
import unnamed.QuaternaryFunction
import unnamed.ScopedCaptureLambda
import unnamed.SizeModifiers
import unnamed.SnapshotFloatHolder
import unnamed.TernaryFunction
import unnamed.ThreeCaptureLambda
import unnamed.TransitionScope
import unnamed.Transitions
import unnamed.UiNodeSetters
import unnamed.UnaryFunction
import unnamed.UnitValue
import unnamed.ValueState
import unnamed.VisibilityAnimations
import androidx.compose.ui.Modifier

/**
 * Always sets true, while updateDrawerSelection below takes the value as an argument. Both return
 * the Unit instance so they can serve as lambda bodies.
 */
private fun enableDrawerSelectionAlt(selectionState: MutableValueState): UnitValue {
    setDrawerSelectionAlt(selectionState, true)
    return UnitValue.INSTANCE
}

/**
 * Places the work profile button inside the given box at fabAlignment, inset 16 on both axes, and
 * gives it a toggle callback that lives across recompositions.
 */
private fun dispatchWorkProfileFloatingAction(
    fabAlignment: BoxAlignment, profileUser: UserHandle?, userManager: UserManager, isPaused: MutableValueState,
    boxScope: BoxContentScope, composer: ComposeContext, changed: Int
): UnitValue {
    var changedFlags = changed
    // Bits 1 and 2 of changed clear means the caller gave no answer on whether boxScope changed,
    // so it is compared here: 4 marks it changed, 2 marks it unchanged.
    if ((changedFlags and 6) == 0) {
        changedFlags = changedFlags or if ((composer as ComposeContextImpl).changed(boxScope)) 4 else 2
    }
    // Skips the body when nothing it reads has changed.
    val shouldRun = (changedFlags and 0x13) != 18
    // Bit 0 is passed on so shouldExecute can force the body to run even when the changed bits
    // would allow a skip.
    val skipBit = changedFlags and 1
    val context = composer as ComposeContextImpl
    if (context.shouldExecute(skipBit, shouldRun)) {
        // The padding wraps the aligned modifier, so alignment comes first and the 16 inset is
        // applied on top of it.
        val modifier = PaddingModifiers.padding(boxScope.align(EmptyModifier.BASE, fabAlignment), 16.0f, 16.0f)
        val policy = BoxLayouts.boxPolicy(Alignments.defaultAlignment, false)
        // The key hash, locals and materialized modifier are all read before the node is started,
        // and they are set on it just after.
        val keyHash = context.compositeKeyHash.hashCode()
        val locals = context.currentLocals()
        val materialized = ModifierMaterializer.materialize(context, modifier)
        val factory = UiNodeSetters.nodeFactory
        // A node is created only on first insertion. On later passes the existing node is reused
        // and the setters below update it in place.
        context.startReusableNode()
        if (context.inserting) {
            context.createNode(factory)
        } else {
            context.useNode()
        }
        NodeUpdater.set(context, UiNodeSetters.setMeasurePolicy, policy)
        NodeUpdater.set(context, UiNodeSetters.setLocals, locals)
        NodeUpdater.set(context, UiNodeSetters.setKeyHash, keyHash)
        // Runs after the key hash is set, since that block is the one tied to setKeyHash.
        NodeUpdater.reconcile(context, UiNodeSetters.keyHashBlock)
        NodeUpdater.set(context, UiNodeSetters.setModifier, materialized)
        // The paused flag is read once here and passed by value, so the button shows the state as
        // of this pass.
        val paused = isWorkProfilePaused(isPaused)
        // The callback is rebuilt only when profileUser or userManager is a different instance.
        // isPaused is not compared, so the first holder passed is the one captured.
        val inputsChanged = context.changedInstance(profileUser) or context.changedInstance(userManager)
        var onToggle = context.rememberedValue()
        if (inputsChanged || onToggle === ComposerSentinels.EMPTY) {
            // Besides profileUser and userManager, the lambda holds the isPaused holder itself,
            // not the flag read above.
            onToggle = ThreeCaptureLambda(profileUser, userManager, isPaused, 14)
            context.updateRememberedValue(onToggle)
        }
        // The remembered value is cast to NullaryFunction, and the value stored above always is
        // one.
        WorkProfileFab(paused, onToggle as NullaryFunction, null, context, 0, 4)
        // The true argument closes the node opened by startReusableNode along with its group.
        context.endGroup(true)
    } else {
        // On a skip no node is touched, so the existing button and its callback stay as they are.
        context.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

// Toggles quiet mode of the work profile and mirrors the result into the paused state.
private fun quietModeTransition(profileUser: UserHandle?, userManager: UserManager, isPaused: MutableValueState): UnitValue {
    // With no work profile user the toggle does nothing.
    if (profileUser != null) {
        // The whole request sits inside the try, so an exception from requestQuietModeEnabled also
        // skips the state update.
        try {
            // The target is the opposite of the stored flag, not a state read back from the
            // system.
            val nextState = !isWorkProfilePaused(isPaused)
            // The stored flag changes only when the request returns true. A false result or any
            // thrown exception leaves it unchanged.
            if (userManager.requestQuietModeEnabled(nextState, profileUser)) {
                // Example: a stored false asks for quiet mode to be enabled. If the request
                // returns true, the stored flag becomes true and the next read shows the profile
                // as paused.
                setWorkProfilePaused(isPaused, nextState)
            }
        } catch (e: Exception) {
            // Nothing is retried. The next toggle starts again from the unchanged stored flag.
            e.printStackTrace()
        }
    }
    // The Unit instance is returned on every path, with or without a profile user.
    return UnitValue.INSTANCE
}

/**
 * Draws the drawer body and the scrollbar overlay in one box. While the model is loading, only the
 * loading state is shown in place of the body. The scrollbar and indicator are laid out either
 * way.
 */
private fun inflateContentViewport(
    model: DrawerViewModel2, showStyleContent: Boolean, showScrollbar: Boolean, scrollbarFlipped: Boolean,
    hideIndicator: Boolean, scrollbarState: Drawer2ScrollbarState, reverseLayout: Boolean, onAppClick: UnaryFunction,
    onAppLongClick: BinaryFunction, focusController: Dismissible, categorizedPager: Boolean,
    onPullComplete: NullaryFunction, onPullProgress: UnaryFunction, pagerState: PagerController,
    appsState: ValueState, emptyMessageState: ValueState, settingsState: ValueState, iconSettingsState: ValueState,
    indexMapState: ValueState, workProfilePausedState: MutableValueState, selectionState: MutableValueState,
    appsForKey: UnaryFunction, newAppsKey: String, pages: List<*>, scope: CoroutineScope, dragEnabled: Boolean,
    dragState: Drawer2DragState, onItemMoved: BinaryFunction, onItemPicked: UnaryFunction,
    onItemDropped: UnaryFunction, onDragCancelled: NullaryFunction, showWorkProfileSlot: Boolean,
    workProfileSlot: TernaryFunction, firstPagerFlag: Boolean, pagerAppsState: ValueState,
    pagerExtraState: ValueState, scrollTargetState: MutableValueState, contentInsets: ContentInsets,
    secondPagerFlag: Boolean, pagerToggleState: MutableValueState, scrollbarEntries: List<*>,
    boxScope: BoxContentScope, composer: ComposeContext, changed: Int
): UnitValue {
    val defaultAlignment = Alignments.defaultAlignment
    // indicatorAlignment is a var because the indicator branch below may swap it for another
    // alignment before it is used.
    var indicatorAlignment = Alignments.scrollbarAlignment
    val flippedAlignment = Alignments.flippedScrollbarAlignment
    // As in the work profile button, only boxScope is compared here. All other parameters are read
    // without being compared.
    var changedFlags = changed
    if ((changedFlags and 6) == 0) {
        changedFlags = changedFlags or if ((composer as ComposeContextImpl).changed(boxScope)) 4 else 2
    }
    val shouldRun = (changedFlags and 0x13) != 18
    val skipBit = changedFlags and 1
    val context = composer as ComposeContextImpl
    if (context.shouldExecute(skipBit, shouldRun)) {
        // isLoading is read once, so one pass shows either the loading state or the animated
        // content, never both.
        val loading = model.isLoading
        val empty = ComposerSentinels.EMPTY
        if (loading) {
            context.startReplaceGroup(-1435817477)
            DrawerLoadingState(context, 0)
            context.endGroup(false)
        } else {
            context.startReplaceGroup(-1435363637)
            // The transform lambda captures nothing, so it is built once and reused on every
            // recomposition.
            var transform = context.rememberedValue()
            if (transform === empty) {
                // The transform captures nothing and is stored on the first pass only.
                transform = IndexedLambda(22)
                context.updateRememberedValue(transform)
            }
            // The animated target is showStyleContent. The inner lambda receives it as targetState
            // and passes it, together with every captured parameter, to animatedDrawerContent.
            ContentAnimations.animatedContent(
                showStyleContent, null, transform as UnaryFunction, null, "drawer2Content", null,
                ComposableLambdas.rememberLambda(-1914154108, context,
                    QuaternaryFunction { contentScope, targetState, innerComposer, innerChanged ->
                        animatedDrawerContent(reverseLayout, onAppClick, onAppLongClick, focusController,
                            categorizedPager, onPullComplete, onPullProgress, pagerState, appsState, emptyMessageState,
                            settingsState, iconSettingsState, indexMapState, workProfilePausedState, selectionState,
                            appsForKey, newAppsKey, pages, scope, dragEnabled, dragState, onItemMoved, onItemPicked,
                            onItemDropped, onDragCancelled, showWorkProfileSlot, workProfileSlot, firstPagerFlag,
                            pagerAppsState, pagerExtraState, scrollTargetState, contentInsets, secondPagerFlag, model,
                            pagerToggleState, contentScope as AnimatedScope, targetState as Boolean,
                            innerComposer as ComposeContext, innerChanged as Int)
                    }), context,
                1597824, 42)
            context.endGroup(false)
        }
        // fullHeight is set on both branches, so it is defined for the alignment choices below.
        val fullHeight: Boolean
        // A fraction of 1.0 or more counts as full height. For example 0.6 gives a partial bar and
        // 1.0 gives a full one.
        if (drawerSettings(settingsState).scrollBarHeightFraction >= 1.0f) {
            fullHeight = true
        } else {
            fullHeight = false
        }
        // The flags pick one of four placements. Full and flipped, full only, flipped only, or the
        // default scrollbar alignment when neither is set.
        val barAlignment = if (fullHeight && scrollbarFlipped) Alignments.fullFlippedScrollbarAlignment
            else if (fullHeight) Alignments.fullScrollbarAlignment
            else if (scrollbarFlipped) flippedAlignment
            else indicatorAlignment
        // The same base modifier is aligned once for the scrollbar here and again for the
        // indicator below.
        val baseModifier = EmptyModifier.BASE
        val barModifier = boxScope.align(baseModifier, barAlignment)
        // The scrollbar's enter transition is a fade-in combined with a slide whose offset lambda
        // depends on the flip flag.
        val fadeIn = Transitions.fadeIn(null, 3)
        // Each remembered slot compares the flag on its own, so changedFlag is called again for
        // the exit lambda below.
        val flipChangedForEnter = context.changedFlag(scrollbarFlipped)
        var slideInOffset = context.rememberedValue()
        // Rebuilt whenever scrollbarFlipped changes, so the enter offset never keeps the old flag.
        if (flipChangedForEnter || slideInOffset === empty) {
            // The enter slide's lambda is built with 1 and the exit slide's lambda below with 2,
            // and both capture the current scrollbarFlipped.
            slideInOffset = FlagLambda(1, scrollbarFlipped)
            context.updateRememberedValue(slideInOffset)
        }
        val enter = fadeIn.combineEnter(Transitions.slideIn(slideInOffset as UnaryFunction))
        val fadeOut = Transitions.fadeOut(null, 3)
        val flipChangedForExit = context.changedFlag(scrollbarFlipped)
        var slideOutOffset = context.rememberedValue()
        // Same rule for the exit offset. It is rebuilt when scrollbarFlipped changes.
        if (flipChangedForExit || slideOutOffset === empty) {
            slideOutOffset = FlagLambda(2, scrollbarFlipped)
            context.updateRememberedValue(slideOutOffset)
        }
        // Visibility follows showScrollbar. The content lambda captures the entries, the scrollbar
        // state, the scroll target, settingsState and the flip flag.
        VisibilityAnimations.animatedVisibility(showScrollbar, barModifier, enter,
            fadeOut.combineExit(Transitions.slideOut(slideOutOffset as UnaryFunction)), null,
            ComposableLambdas.rememberLambda(-724750797, context,
                FiveCaptureLambda(1, scrollbarEntries, scrollbarState, scrollTargetState, settingsState, scrollbarFlipped)),
            context, 196608, 16)
        // The letter indicator appears only while the scrollbar is shown and hideIndicator is
        // false.
        if (showScrollbar && !hideIndicator) {
            context.startReplaceGroup(-1421663311)
            // Full and flipped drops back to the default alignment. Full alone uses the full
            // indicator alignment. Flipped alone uses the flipped one. Otherwise the value stays
            // the scrollbar alignment it was given at the start.
            if (fullHeight && scrollbarFlipped) {
                indicatorAlignment = defaultAlignment
            } else if (fullHeight) {
                indicatorAlignment = Alignments.fullIndicatorAlignment
            } else if (scrollbarFlipped) {
                indicatorAlignment = flippedAlignment
            }
            // The indicator box is aligned within the same box scope as the scrollbar, starting
            // from the same base modifier.
            val indicatorModifier = boxScope.align(baseModifier, indicatorAlignment)
            // The offset lambda depends on fullHeight and the scrollbar state, so it is rebuilt
            // when either changes.
            val offsetInputsChanged = context.changedFlag(fullHeight) or context.changed(scrollbarState)
            var indicatorOffset = context.rememberedValue()
            if (offsetInputsChanged || indicatorOffset === empty) {
                // This lambda goes to offset below, so the indicator's position comes from it and
                // not from a fixed value.
                indicatorOffset = FlagStateLambda(fullHeight, scrollbarState, 3)
                context.updateRememberedValue(indicatorOffset)
            }
            // The offset is applied before the padding. 52 and 0 are the first two padding values,
            // and 2 is passed through as the last argument.
            val paddedModifier = PaddingModifiers.paddingDefault(
                OffsetModifiers.offset(indicatorModifier, indicatorOffset as UnaryFunction), 52.0f, 0.0f, 2)
            val policy = BoxLayouts.boxPolicy(defaultAlignment, false)
            val keyHash = context.compositeKeyHash.hashCode()
            val locals = context.currentLocals()
            val materialized = ModifierMaterializer.materialize(context, paddedModifier)
            val factory = UiNodeSetters.nodeFactory
            context.startReusableNode()
            if (context.inserting) {
                context.createNode(factory)
            } else {
                context.useNode()
            }
            NodeUpdater.set(context, UiNodeSetters.setMeasurePolicy, policy)
            NodeUpdater.set(context, UiNodeSetters.setLocals, locals)
            NodeUpdater.set(context, UiNodeSetters.setKeyHash, keyHash)
            NodeUpdater.reconcile(context, UiNodeSetters.keyHashBlock)
            NodeUpdater.set(context, UiNodeSetters.setModifier, materialized)
            // activeLetter and isDragging are read from scrollbarState during this pass and passed
            // by value.
            Drawer2ScrollIndicator(scrollbarState.activeLetter, scrollbarState.isDragging, null, context, 0, 4)
            // Closes the indicator's box node along with its group.
            context.endGroup(true)
        } else {
            // An empty group stands in for the indicator, so the endGroup below closes a group on
            // both branches.
            context.startReplaceGroup(-1470376649)
        }
        // Closes the replace group opened on either branch above.
        context.endGroup(false)
    } else {
        context.skipToGroupEnd()
    }
    return UnitValue.INSTANCE
}

/**
 * The scope is ignored. Content always crossfades: fade-in paired with fade-out.
 */
private fun fadeContentTransform(transitionScope: TransitionScope): ContentTransition {
    return ContentAnimations.together(Transitions.fadeIn(null, 3), Transitions.fadeOut(null, 3))
}

/**
 * Chooses one of three bodies: the styled list when showStyleContent is set, the categorized
 * pager, or the plain pager. Each branch closes its own groups and returns.
 */
private fun dispatchStylePanel(
    reverseLayout: Boolean, onAppClick: UnaryFunction, onAppLongClick: BinaryFunction, focusController: Dismissible,
    categorizedPager: Boolean, onPullComplete: NullaryFunction, onPullProgress: UnaryFunction,
    pagerState: PagerController, appsState: ValueState, emptyMessageState: ValueState, settingsState: ValueState,
    iconSettingsState: ValueState, indexMapState: ValueState, workProfilePausedState: MutableValueState,
    selectionState: MutableValueState, appsForKey: UnaryFunction, newAppsKey: String, pages: List<*>,
    scope: CoroutineScope, dragEnabled: Boolean, dragState: Drawer2DragState, onItemMoved: BinaryFunction,
    onItemPicked: UnaryFunction, onItemDropped: UnaryFunction, onDragCancelled: NullaryFunction,
    showWorkProfileSlot: Boolean, workProfileSlot: TernaryFunction, firstPagerFlag: Boolean,
    pagerAppsState: ValueState, pagerExtraState: ValueState, scrollTargetState: MutableValueState,
    contentInsets: ContentInsets, secondPagerFlag: Boolean, model: DrawerViewModel2,
    pagerToggleState: MutableValueState, contentScope: AnimatedScope, showStyleContent: Boolean,
    composer: ComposeContext, changed: Int
): UnitValue {
    val unit = UnitValue.INSTANCE
    val empty = ComposerSentinels.EMPTY
    // Each of the three branches opens one replace group, closes it and returns, so only one body
    // is emitted per pass.
    if (showStyleContent) {
        val context = composer as ComposeContextImpl
        context.startReplaceGroup(-284158517)
        // An empty app list shows the empty state with the current message instead of the styled
        // content.
        if (appList(appsState).isEmpty()) {
            context.startReplaceGroup(-284135546)
            // The message is read from emptyMessageState during this pass, and 1.0f and 48 are
            // passed through.
            DrawerEmptyState(emptyMessage(emptyMessageState), 1.0f, context, 48)
            context.endGroup(false)
        } else {
            context.startReplaceGroup(-284016010)
            // Drawer2StyleContent compares drawerStyle against "list" and "tiles", and any other
            // value shows the grid.
            val drawerStyle = drawerSettings(settingsState).drawerStyle
            val apps: List<AppEntity> = appList(appsState)
            // Layout is reversed if either the caller or the saved settings ask for it.
            val reversed = reverseLayout || drawerSettings(settingsState).reverseLayout
            val settings: DrawerSettingsData = drawerSettings(settingsState)
            val icons: IconSettings = iconSettings(iconSettingsState)
            val indexMap: Map<String, Int> = categoryIndexMap(indexMapState)
            // By position, reversed, indexMap and paused fill Drawer2StyleContent's showLabels,
            // badgeCounts and selectionMode parameters.
            val paused = isWorkProfilePaused(workProfilePausedState)
            var onSelectionChange = context.rememberedValue()
            // Built once and never rebuilt, since no input is compared.
            if (onSelectionChange === empty) {
                // Only the selectionState holder is captured, so the stored callback stays valid
                // as the selection value changes.
                onSelectionChange = IndexedCaptureLambda(26, selectionState)
                context.updateRememberedValue(onSelectionChange)
            }
            val selectionCallback = onSelectionChange as UnaryFunction
            // Rebuilt when focusController is a different instance, so dismiss goes to the current
            // controller.
            val focusChanged = context.changedInstance(focusController)
            var onDismiss = context.rememberedValue()
            if (focusChanged || onDismiss === empty) {
                onDismiss = CallbackLambda(focusController, 1)
                context.updateRememberedValue(onDismiss)
            }
            // 805306368 is 0x30000000. It fills onAppSelect's slot so that slot is not compared,
            // and it leaves bit 0 clear. 4192256 is 0x3FF800, the defaults bits 0x800 through
            // 0x200000, so every trailing parameter from listState to onDragCancel is defaulted.
            // On the default-building path, the nulls and false passed here are not used.
            Drawer2StyleContent(drawerStyle, apps, reversed, settings, icons, indexMap, paused, onAppClick,
                onAppLongClick, selectionCallback, onDismiss as NullaryFunction, null, null, null, null, null, false,
                null, null, null, null, null, context, 805306368, 0, 0, 4192256)
            context.endGroup(false)
        }
        // Closes the outer replace group opened for the styled branch.
        context.endGroup(false)
        return unit
    }
    val baseModifier = EmptyModifier.BASE
    if (categorizedPager) {
        val context = composer as ComposeContextImpl
        context.startReplaceGroup(-282896135)
        var pullOffset = context.rememberedValue()
        // The pull offset starts at 0 and is kept for as long as this group stays in the
        // composition.
        if (pullOffset === empty) {
            pullOffset = androidx.compose.runtime.d.f(0.0f)
            context.updateRememberedValue(pullOffset)
        }
        // The cast requires the remembered value to be a MutableFloatHolder.
        val pullState = pullOffset as MutableFloatHolder
        val fillModifier = SizeModifiers.fillMax(baseModifier, 1.0f)
        // The handler is rebuilt when either pull callback changes. pullState is not compared
        // because it is the remembered holder above and stays the same instance.
        val pullCallbacksChanged = context.changed(onPullComplete) or context.changed(onPullProgress)
        var pullHandler = context.rememberedValue()
        if (pullCallbacksChanged || pullHandler === empty) {
            // The handler captures pullState along with both pull callbacks, so it always works on
            // the same holder.
            pullHandler = `Drawer2ScreenKt$Drawer2Screen$17$1$drawerContent$1$2$3$1`(pullState, onPullComplete, onPullProgress)
            context.updateRememberedValue(pullHandler)
        }
        // The key is the constant unit value, so the key itself never differs between passes.
        val pullModifier = PointerInputModifiers.pointerInput(fillModifier, unit, pullHandler as PointerInputEventHandler)
        // This node is set up the same way as the box nodes, with a column policy built from the
        // shared column arrangement and alignment.
        val columnPolicy = ColumnLayouts.columnPolicy(Arrangements.columnArrangement, Alignments.columnAlignment, context, 0)
        val keyHash = context.compositeKeyHash.hashCode()
        val locals = context.currentLocals()
        val materialized = ModifierMaterializer.materialize(context, pullModifier)
        val factory = UiNodeSetters.nodeFactory
        context.startReusableNode()
        if (context.inserting) {
            context.createNode(factory)
        } else {
            context.useNode()
        }
        NodeUpdater.set(context, UiNodeSetters.setMeasurePolicy, columnPolicy)
        NodeUpdater.set(context, UiNodeSetters.setLocals, locals)
        NodeUpdater.set(context, UiNodeSetters.setKeyHash, keyHash)
        NodeUpdater.reconcile(context, UiNodeSetters.keyHashBlock)
        NodeUpdater.set(context, UiNodeSetters.setModifier, materialized)
        // appsForKey is called with newAppsKey on every pass. The unchecked cast throws only if
        // the result is not a List, and element types are not checked here.
        @Suppress("UNCHECKED_CAST")
        val newApps = appsForKey.invoke(newAppsKey) as List<AppEntity>
        // The new-apps section is drawn only when the list has entries. Otherwise an empty group
        // keeps the group count the same.
        if (!newApps.isEmpty()) {
            context.startReplaceGroup(1161579780)
            // The section reads the same settings, icon, index-map and paused states as the pages,
            // each during this pass.
            Drawer2NewAppsSection(newApps, drawerSettings(settingsState), iconSettings(iconSettingsState),
                categoryIndexMap(indexMapState), isWorkProfilePaused(workProfilePausedState), onAppClick,
                onAppLongClick, context, 0)
        } else {
            context.startReplaceGroup(1123614948)
        }
        // Closes the new-apps group or its placeholder.
        context.endGroup(false)
        // The pager takes the weight of 1, filling whatever height the new-apps section leaves in
        // the column.
        PagerLayouts.pager(pagerState, Modifier.weight(1.0f, true), null, null, 1, 0.0f, null, null, false, null, null,
            null, null,
            ComposableLambdas.rememberLambda(-932556225, context,
                QuaternaryFunction { pageScope, pageIndex, pageComposer, pageChanged ->
                    categoryPagerPage(pages, reverseLayout, onAppClick, onAppLongClick, dragEnabled, dragState,
                        onItemMoved, onItemPicked, onItemDropped, onDragCancelled, showWorkProfileSlot, workProfileSlot,
                        settingsState, iconSettingsState, indexMapState, workProfilePausedState,
                        pageScope as PagerItemScope, pageIndex as Int, pageComposer as ComposeContext, pageChanged as Int)
                }), context,
            24576, 16364)
        // An index past the end of pages yields null, and then no indicator is drawn.
        val currentPage = ListExtensions.getOrNull(pagerState.currentPageState.currentValue(), pages) as Drawer2PagerPageData?
        if (drawerSettings(settingsState).pagerShowIndicator && currentPage != null && currentPage.pagesInCategory > 1) {
            // Example: a current page with pagesInCategory 3 shows the indicator. With 1 it does
            // not, and neither does a missing page or a disabled pagerShowIndicator.
            context.startReplaceGroup(1164504847)
            val pagesInCategory = currentPage.pagesInCategory
            val pageInCategory = currentPage.pageInCategory
            // The select callback captures scope, pagerState and the current page, so a change in
            // any of them rebuilds it.
            val indicatorInputsChanged = context.changedInstance(scope) or context.changed(pagerState) or
                context.changedInstance(currentPage)
            var onPageSelect = context.rememberedValue()
            if (indicatorInputsChanged || onPageSelect === empty) {
                onPageSelect = ScopedCaptureLambda(scope, pagerState, currentPage, 22)
                context.updateRememberedValue(onPageSelect)
            }
            // The indicator gets the page count and the current page's position inside its
            // category, not the pager's overall index.
            Drawer2PagerIndicator(pagesInCategory, pageInCategory, onPageSelect as UnaryFunction, context, 0)
        } else {
            // Placeholder group so the endGroup below has a group to close on this branch too.
            context.startReplaceGroup(1123614948)
        }
        // Closes the indicator group or its placeholder.
        context.endGroup(false)
        // Closes the column node first, then the replace group opened for this branch.
        context.endGroup(true)
        context.endGroup(false)
        return unit
    }
    val context = composer as ComposeContextImpl
    // The plain pager has no pull handler and no new-apps section, and it fills the whole space.
    context.startReplaceGroup(-277302247)
    // Without categories, one full-size pager shows the drawer pages.
    PagerLayouts.pager(pagerState, SizeModifiers.fillMax(baseModifier, 1.0f), null, null, 1, 0.0f, null, null, false,
        null, null, null, null,
        ComposableLambdas.rememberLambda(-77091991, context,
            QuaternaryFunction { pageScope, pageIndex, pageComposer, pageChanged ->
                pagedDrawerContent(pagerState, firstPagerFlag, pagerAppsState, pagerExtraState, settingsState,
                    scrollTargetState, showWorkProfileSlot, workProfileSlot, appsForKey, onAppClick, onAppLongClick,
                    iconSettingsState, indexMapState, workProfilePausedState, focusController, contentInsets,
                    dragEnabled, dragState, secondPagerFlag, model, onItemMoved, onItemPicked, onItemDropped,
                    onDragCancelled, selectionState, pagerToggleState, pageScope as PagerItemScope, pageIndex as Int,
                    pageComposer as ComposeContext, pageChanged as Int)
            }), context,
        24624, 16364)
    context.endGroup(false)
    return unit
}

/**
 * Writes the given value and returns Unit, so it can be used where a lambda must return a value.
 */
private fun updateDrawerSelection(selectionState: MutableValueState, selected: Boolean): UnitValue {
    setDrawerSelection(selectionState, selected)
    return UnitValue.INSTANCE
}

/**
 * Calls dismiss on Dismissible with the controller and returns Unit, so it can serve as a
 * no-argument callback body.
 */
private fun dismissCallback(focusController: Dismissible): UnitValue {
    Dismissible.dismiss(focusController)
    return UnitValue.INSTANCE
}

/**
 * The holder must be a SnapshotFloatHolder. Any other implementation throws ClassCastException
 * here and in the setter below.
 */
internal fun scrollFraction(state: MutableFloatHolder): Float {
    return (state as SnapshotFloatHolder).readFloat()
}

internal fun setScrollFraction(state: MutableFloatHolder, value: Float) {
    (state as SnapshotFloatHolder).writeFloat(value)
}

/**
 * Fills one pager page with its app grid, or with the empty state when the page is missing or has
 * no apps. The work profile slot is optionally stacked on top.
 */
private fun bindPagerViewHolder(
    pages: List<*>, reverseLayout: Boolean, onAppClick: UnaryFunction, onAppLongClick: BinaryFunction,
    dragEnabled: Boolean, dragState: Drawer2DragState, onItemMoved: BinaryFunction, onItemPicked: UnaryFunction,
    onItemDropped: UnaryFunction, onDragCancelled: NullaryFunction, showWorkProfileSlot: Boolean,
    workProfileSlot: TernaryFunction, settingsState: ValueState, iconSettingsState: ValueState,
    indexMapState: ValueState, workProfilePausedState: MutableValueState, pagerScope: PagerItemScope, page: Int,
    composer: ComposeContext, changed: Int
): UnitValue {
    // A page index past the end of pages gives null, and that takes the empty-state branch.
    val pageData = ListExtensions.getOrNull(page, pages) as Drawer2PagerPageData?
    val fillModifier = SizeModifiers.fillMax(EmptyModifier.BASE, 1.0f)
    // One box holds the page content and the optional work profile slot.
    val policy = BoxLayouts.boxPolicy(Alignments.defaultAlignment, false)
    val context = composer as ComposeContextImpl
    val keyHash = context.compositeKeyHash.hashCode()
    val locals = context.currentLocals()
    val materialized = ModifierMaterializer.materialize(context, fillModifier)
    val factory = UiNodeSetters.nodeFactory
    context.startReusableNode()
    if (context.inserting) {
        context.createNode(factory)
    } else {
        context.useNode()
    }
    NodeUpdater.set(context, UiNodeSetters.setMeasurePolicy, policy)
    NodeUpdater.set(context, UiNodeSetters.setLocals, locals)
    NodeUpdater.set(context, UiNodeSetters.setKeyHash, keyHash)
    NodeUpdater.reconcile(context, UiNodeSetters.keyHashBlock)
    NodeUpdater.set(context, UiNodeSetters.setModifier, materialized)
    // A missing page and a page with no apps both take the empty-state branch.
    if (pageData != null && !pageData.apps.isEmpty()) {
        context.startReplaceGroup(-941567131)
        // Rows and columns come from the saved settings. Drag state is passed only when dragging
        // is enabled, otherwise null.
        Drawer2PagerPage(pageData.apps, drawerSettings(settingsState).rowsInGrid,
            drawerSettings(settingsState).pagerColumns, reverseLayout, drawerSettings(settingsState),
            iconSettings(iconSettingsState), categoryIndexMap(indexMapState),
            isWorkProfilePaused(workProfilePausedState), onAppClick, onAppLongClick,
            if (dragEnabled) dragState else null, onItemMoved, onItemPicked, onItemDropped, onDragCancelled, context,
            0, 0, 0)
        context.endGroup(false)
    } else {
        context.startReplaceGroup(-941713451)
        // This empty state gets fixed arguments, unlike the one in dispatchStylePanel, which reads
        // its message from state.
        DrawerEmptyState("", 1.0f, context, 54)
        context.endGroup(false)
    }
    // The work profile page gets the extra slot content on top.
    if (pageData?.categoryKey == "system_work" && showWorkProfileSlot) {
        // When pageData is null the safe call yields null, which never equals the key, so the slot
        // is skipped.
        context.startReplaceGroup(-940192188)
        // The slot content gets the shared box scope and is emitted after the grid or empty state,
        // inside the same box.
        workProfileSlot.invoke(DefaultBoxScope.SHARED, context, 54)
    } else {
        // Placeholder group so the endGroup below closes a group on both branches.
        context.startReplaceGroup(-980714179)
    }
    context.endGroup(false)
    // Closes the box node opened by startReusableNode above.
    context.endGroup(true)
    return UnitValue.INSTANCE
}
