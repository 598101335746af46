/*
 * Lets Java callers reach these top-level functions as static methods of the class named
 * Drawer2ScreenEntryPointsKt rather than the default name derived from the file. Each function
 * passes its arguments unchanged and in the same order to one function in this package, then
 * returns that function's result. None keeps state or does other work, so any ordering or
 * threading rules come from the target functions.
 */
@file:JvmName("Drawer2ScreenEntryPointsKt")

package com.welrovan.hype.presentation.drawer2

import android.content.Context
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import kotlinx.coroutines.CoroutineScope
import unnamed.AnimatedInt
import unnamed.LambdaFunction
import unnamed.ListScrollState
import unnamed.OneArgFunction
import unnamed.PackedFloats
import unnamed.PaddingValues2
import unnamed.PagerHandle
import unnamed.ScreenExtras
import unnamed.ScreenSpec
import unnamed.SheetHolder
import unnamed.ZeroArgFunction
import unnamed.q22
import unnamed.st3
import unnamed.w33
import unnamed.y26
import unnamed.yu3

// Static entry points that forward to the lambda bodies of the drawer screen, grid and style content.

fun appGridCallback(c: PackedFloats): y26 {
    // The result comes straight from the target; nothing here checks or changes c.
    return `Drawer2AppGrid$lambda$295$lambda$294`(c)
}

/**
 * Arguments are forwarded by position. The three st3 values (selection, pendingSelection,
 * gridState) share a type, so swapping two of them would still compile. Keep this list in the same
 * order as the target's parameters when either one changes.
 */
fun appGridContent(
    items: List<*>,
    letter: Char?,
    isEnabled: Boolean,
    dragState: Drawer2DragState,
    drawerSettings: DrawerSettingsData,
    labels: Map<*, *>,
    showLabels: Boolean,
    iconSettings: IconSettings,
    onItemClick: OneArgFunction,
    onItemLongClick: LambdaFunction,
    onItemDrag: LambdaFunction,
    onScroll: OneArgFunction,
    isDragging: Boolean,
    sections: List<*>,
    scrollState: ListScrollState,
    onHeaderClick: OneArgFunction,
    onHeaderLongClick: OneArgFunction,
    onEmpty: ZeroArgFunction,
    selection: st3,
    pendingSelection: st3,
    gridState: st3,
    modifier: w33
): y26 {
    return `Drawer2AppGrid$lambda$332$lambda$331`(
        items, letter, isEnabled, dragState, drawerSettings, labels, showLabels, iconSettings, onItemClick,
        onItemLongClick, onItemDrag, onScroll, isDragging, sections, scrollState, onHeaderClick, onHeaderLongClick,
        onEmpty, selection, pendingSelection, gridState, modifier
    )
}

/**
 * The entity goes first and c second, matching the target's parameter order.
 */
fun appEntityCallback(entity: AppEntity, c: PackedFloats): y26 {
    return `Drawer2AppGrid$lambda$293$lambda$292`(entity, c)
}

/**
 * Forwards st alone and returns the target's result as is.
 */
fun screenStateCallback(st: st3): y26 {
    return `Drawer2Screen$lambda$277$lambda$257$lambda$256`(st)
}

/**
 * Same shape as appGridCallback, but it forwards to the style-content target instead of the grid
 * one.
 */
fun styleContentCallback(c: PackedFloats): y26 {
    return `Drawer2StyleContent$lambda$284$lambda$283`(c)
}

/**
 * The order is yu, then st. Both are passed without any null handling here.
 */
fun screenEventCallback(yu: yu3, st: st3): y26 {
    return `Drawer2Screen$lambda$277$lambda$259$lambda$258`(yu, st)
}

/**
 * Every argument is forwarded by position, so matching types alone do not catch a swap. For
 * example, the seven AnimatedInt values and the four st3 values (selection, pendingSelection,
 * auxiliaryState, trailingState) could be swapped and still compile. The flags Int is passed last,
 * unchanged, and is never read here.
 */
fun drawer2ScreenContent(
    model: DrawerViewModel2,
    showHeader: Boolean,
    isLoading: Boolean,
    isEmpty: Boolean,
    showScrollbar: Boolean,
    scrollbarState: Drawer2ScrollbarState,
    isDragEnabled: Boolean,
    onItemClick: OneArgFunction,
    onItemLongClick: LambdaFunction,
    onQuery: q22,
    showFab: Boolean,
    onOpen: ZeroArgFunction,
    onDismiss: OneArgFunction,
    sheet: SheetHolder,
    firstAnimated: AnimatedInt,
    secondAnimated: AnimatedInt,
    thirdAnimated: AnimatedInt,
    fourthAnimated: AnimatedInt,
    fifthAnimated: AnimatedInt,
    selection: st3,
    pendingSelection: st3,
    onClose: OneArgFunction,
    title: String,
    items: List<*>,
    scope: CoroutineScope,
    isEditing: Boolean,
    dragState: Drawer2DragState,
    onDrop: LambdaFunction,
    onStart: OneArgFunction,
    onEnd: OneArgFunction,
    onCancel: ZeroArgFunction,
    showBadge: Boolean,
    pagerState: PagerHandle,
    isFiltering: Boolean,
    sixthAnimated: AnimatedInt,
    seventhAnimated: AnimatedInt,
    auxiliaryState: st3,
    padding: PaddingValues2,
    showFooter: Boolean,
    trailingState: st3,
    sections: List<*>,
    spec: ScreenSpec,
    extras: ScreenExtras,
    flags: Int
): y26 {
    return `Drawer2Screen$lambda$277$lambda$209$lambda$200`(
        model, showHeader, isLoading, isEmpty, showScrollbar, scrollbarState, isDragEnabled, onItemClick,
        onItemLongClick, onQuery, showFab, onOpen, onDismiss, sheet, firstAnimated, secondAnimated, thirdAnimated,
        fourthAnimated, fifthAnimated, selection, pendingSelection, onClose, title, items, scope, isEditing,
        dragState, onDrop, onStart, onEnd, onCancel, showBadge, pagerState, isFiltering, sixthAnimated,
        seventhAnimated, auxiliaryState, padding, showFooter, trailingState, sections, spec, extras, flags
    )
}

/**
 * Only passes model and context through. This function does not store the Context it receives.
 */
fun modelContextCallback(model: DrawerViewModel2, context: Context): y26 {
    return `Drawer2Screen$lambda$277$lambda$209$lambda$148$lambda$147$lambda$146$lambda$145`(model, context)
}
