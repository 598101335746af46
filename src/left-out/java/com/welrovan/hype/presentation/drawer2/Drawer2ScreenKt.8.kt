/*
 * Exposes the drawer screen's public entry points, each a single expression that passes its
 * arguments by position to the matching Impl function and returns that call's result. No wrapper
 * keeps state, checks a value or catches a failure, so nulls, empty lists and thrown exceptions
 * reach the Impl or the caller unchanged. Most return UnitValue, and a few hand back a Boolean,
 * Int, Any, List<*>, PixelOffset, TransitionSpec, DisposableEffectResultImpl or Unit. Every
 * wrapper that takes a Composer places it second to last, with an Int after it. Only
 * appEntityPinEffect and computeColumnSpan change the argument order on the way through.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.os.UserManager
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import kotlinx.coroutines.CoroutineScope
import unnamed.ActionModeEvent
import unnamed.Alignment2
import unnamed.AnimatedInt
import unnamed.AnimationHandle
import unnamed.BottomSheetState
import unnamed.BoxWithConstraintsScope
import unnamed.ComposableFunction
import unnamed.Composer
import unnamed.ContentScope
import unnamed.DensityScope
import unnamed.DisposableEffectResultImpl
import unnamed.DrawScope
import unnamed.EntryStyle
import unnamed.LayoutEvent
import unnamed.LazyListState
import unnamed.LifecycleEvent
import unnamed.LifecycleOwner
import unnamed.ListScrollState
import unnamed.MutableIntState
import unnamed.MutableState
import unnamed.OneArgFunction
import unnamed.PackedFloats
import unnamed.PixelOffset
import unnamed.Rect2
import unnamed.ReorderCallbackHolder
import unnamed.RowContentScope
import unnamed.ScreenState
import unnamed.ScrollValueHolder
import unnamed.SearchBarScope
import unnamed.SearchController
import unnamed.TransitionScope
import unnamed.TransitionSpec
import unnamed.TwoArgFunction
import unnamed.UnitValue
import unnamed.ZeroArgFunction
import androidx.compose.runtime.internal.ComposableLambda

// This part of the file gathers the thin entry points of the drawer screen. Each one
// forwards its arguments to an implementation declared in another part of this file.

public fun drawerModelTextAction(
    drawerViewModel2: DrawerViewModel2,
    ctx: MutableState<Context?>,
    packageName: String,
    displayName: String,
): UnitValue = drawerModelTextActionImpl(drawerViewModel2, ctx, packageName, displayName)

/**
 * A null onLongClick is passed on unchanged.
 */
public fun styleContentBlock(
    onLongClick: PackedFloats?,
): UnitValue = styleContentBlockImpl(onLongClick)

/**
 * Passes the view model and the AppEntity on in the same order. The AppEntity is non-null by type,
 * so a caller holding a nullable entry must resolve it before calling.
 */
public fun onAppEntityAction(
    drawerViewModel2: DrawerViewModel2,
    appEntity: AppEntity,
): UnitValue = onAppEntityActionImpl(drawerViewModel2, appEntity)

/**
 * Takes no arguments, so the result depends only on appGridEmptyActionImpl. Every call is
 * forwarded, and nothing is cached here.
 */
public fun appGridEmptyAction(): UnitValue = appGridEmptyActionImpl()

/**
 * The String is named appEntity and the OneArgFunction index, and all eight arguments are
 * forwarded in declared order. density and value are both AnimatedInt, so only their position
 * keeps them apart. searchResultsContent has the same eight-slot type shape, so a call written for
 * one compiles against the other.
 */
public fun searchFieldContent(
    appEntity: String,
    index: OneArgFunction,
    applyMagicCompensation: Boolean,
    density: AnimatedInt,
    target: MutableState<Boolean?>,
    value: AnimatedInt,
    composer: Composer?,
    changed: Int,
): UnitValue = searchFieldContentImpl(appEntity, index, applyMagicCompensation, density, target, value, composer, changed)

/**
 * The AnimatedInt and the OneArgFunction differ in type, so the compiler checks their order when
 * they are forwarded.
 */
public fun iconStateEffect(
    systemColorScheme: AnimatedInt,
    iconOpacity: OneArgFunction,
): UnitValue = iconStateEffectImpl(systemColorScheme, iconOpacity)

/**
 * Both arguments are MutableState<Int?>, so swapping adaptiveIconScale and tempVal at a call site
 * still compiles. The Impl receives them in this declared order.
 */
public fun dualStateEffect(
    adaptiveIconScale: MutableState<Int?>,
    tempVal: MutableState<Int?>,
): UnitValue = dualStateEffectImpl(adaptiveIconScale, tempVal)

/**
 * The twelve arguments pass through one-to-one in declaration order. The three MutableState
 * parameters differ in element type, so a swap between them would fail to compile.
 */
public fun drawerEntryAction(
    context: Context,
    packageName: String,
    drawerViewModel2: DrawerViewModel2,
    reorder: ReorderCallbackHolder,
    viewModel: NotificationBadgeViewModel,
    tempVal: MutableState<String?>,
    userManager: UserManager,
    launcherApps: LauncherApps,
    appInfoHandle: MutableState<UserHandle?>,
    isUninstallProcess: MutableIntState,
    selectedApp: MutableState<*>,
    App: AppEntity,
): UnitValue = drawerEntryActionImpl(
    context,
    packageName,
    drawerViewModel2,
    reorder,
    viewModel,
    tempVal,
    userManager,
    launcherApps,
    appInfoHandle,
    isUninstallProcess,
    selectedApp,
    App
)

/**
 * This takes a ScrollValueHolder, while scrollbarVisibilityContent takes a Drawer2ScrollbarState.
 * The two cannot stand in for each other.
 */
public fun scrollbarVisibilityEffect(
    shouldShowScrollbar: Boolean,
    scrollbarState: ScrollValueHolder,
    scrollValue: DrawScope?,
): UnitValue = scrollbarVisibilityEffectImpl(shouldShowScrollbar, scrollbarState, scrollValue)

/**
 * expandedFolderId is a nullable ContentScope, forwarded without a null check ahead of the
 * Composer and the trailing Int. listItemContent also takes a ContentScope?, but it requires a
 * non-null Composer.
 */
public fun pageIndicatorContent(
    currentIconSettings: ComposableFunction,
    expandedFolderId: ContentScope?,
    composer: Composer?,
    changed: Int,
): UnitValue = pageIndicatorContentImpl(currentIconSettings, expandedFolderId, composer, changed)

/**
 * The Boolean from the Impl is returned as is, with no extra condition applied here.
 */
public fun isItemVisible(
    value: Boolean,
    it: ListScrollState,
): Boolean = isItemVisibleImpl(value, it)

/**
 * systemColorScheme may be null and is forwarded without a check. Any null handling belongs to the
 * Impl.
 */
public fun launchSearchScroll(
    snapping: Boolean,
    originalApps: List<*>,
    coroutineScope: CoroutineScope,
    appsListState: AnimatedInt,
    systemColorScheme: SearchController?,
    query: String,
): UnitValue = launchSearchScrollImpl(snapping, originalApps, coroutineScope, appsListState, systemColorScheme, query)

/**
 * Forwards the UserManager and LauncherApps services and a Context as given, without looking
 * anything up here. The two MutableState parameters hold Boolean? and UserHandle?, so their
 * relative order is type-checked.
 */
public fun userAppsSyncEffect(
    reorder: ReorderCallbackHolder,
    initialLoadComplete: MutableState<Boolean?>,
    userManager: UserManager,
    launcherApps: LauncherApps,
    context: Context,
    targetHandle: MutableState<UserHandle?>,
): UnitValue = userAppsSyncEffectImpl(reorder, initialLoadComplete, userManager, launcherApps, context, targetHandle)

/**
 * The nullable Composer arrives under the name expandedFolderId and the Int under the name
 * composer. They are forwarded by position, so the Impl sees them as its second and third
 * arguments.
 */
public fun pagerContent(
    currentIconSettings: ComposableFunction,
    expandedFolderId: Composer?,
    composer: Int,
): UnitValue = pagerContentImpl(currentIconSettings, expandedFolderId, composer)

/**
 * Five AnimatedInt values run from currentIconSettings to topOffset, followed by two
 * MutableState<Float> values. Any reordering among same-typed neighbours compiles silently, so the
 * forwarded list must mirror this one slot for slot.
 */
public fun drawerSectionLayout(
    it: Boolean,
    scope: OneArgFunction,
    onSettingsClick: TwoArgFunction,
    reorder: ReorderCallbackHolder,
    showPrivateSpaceButton: Boolean,
    onSubtitleSelected: ZeroArgFunction,
    onDrawerLongClick: OneArgFunction,
    expandedFolderId: LazyListState,
    currentIconSettings: AnimatedInt,
    rowHeight: AnimatedInt,
    localDensity: AnimatedInt,
    targetBottomPadding: AnimatedInt,
    topOffset: AnimatedInt,
    density: MutableState<Float>,
    thirdPartyLauchEffect: MutableState<Float>,
    onUnhide: OneArgFunction,
    colors: String,
    scrollbarState: List<String>,
    hideBarVisibillity: CoroutineScope,
    isSearchFocused: Boolean,
    drawerState: Drawer2DragState,
    sheetGesturesEnabled: TwoArgFunction,
    onPrivatePinChange: OneArgFunction,
    onSearchResultClick: OneArgFunction,
    onSearchOpen: ZeroArgFunction,
    searchText: Boolean,
    onSelectedPrivate: ComposableFunction,
    isHorizontal: Boolean,
    boxWithConstraintsScope: AnimatedInt,
    horizontalPageIndex: AnimatedInt,
    hideScrollbarContent: MutableState<Boolean?>,
    boxWithConstraintsScope2: BoxWithConstraintsScope,
    searchVisibility: Boolean,
    drawerViewModel2: DrawerViewModel2,
    searchBarWidth: MutableState<Float?>,
    target: AnimationHandle,
    isDragging: Boolean,
    composer: Composer?,
    changed: Int,
): UnitValue = drawerSectionLayoutImpl(
    it,
    scope,
    onSettingsClick,
    reorder,
    showPrivateSpaceButton,
    onSubtitleSelected,
    onDrawerLongClick,
    expandedFolderId,
    currentIconSettings,
    rowHeight,
    localDensity,
    targetBottomPadding,
    topOffset,
    density,
    thirdPartyLauchEffect,
    onUnhide,
    colors,
    scrollbarState,
    hideBarVisibillity,
    isSearchFocused,
    drawerState,
    sheetGesturesEnabled,
    onPrivatePinChange,
    onSearchResultClick,
    onSearchOpen,
    searchText,
    onSelectedPrivate,
    isHorizontal,
    boxWithConstraintsScope,
    horizontalPageIndex,
    hideScrollbarContent,
    boxWithConstraintsScope2,
    searchVisibility,
    drawerViewModel2,
    searchBarWidth,
    target,
    isDragging,
    composer,
    changed
)

/**
 * The Alignment2 arrives under the name preferences and the RowContentScope under the name
 * context, and only their types decide what the Impl receives. userHandle and userManager are
 * non-null by type, while is24HourFormat holds a nullable Boolean.
 */
public fun userProfileTabContent(
    preferences: Alignment2,
    userHandle: UserHandle,
    userManager: UserManager,
    is24HourFormat: MutableState<Boolean?>,
    context: RowContentScope,
    composer: Composer?,
    changed: Int,
): UnitValue = userProfileTabContentImpl(preferences, userHandle, userManager, is24HourFormat, context, composer, changed)

/**
 * This has the same shape as drawerModelTextAction, except that displayName is a Boolean here
 * rather than a String. The two wrappers cannot be swapped at a call site.
 */
public fun renameFolderAction(
    drawerViewModel2: DrawerViewModel2,
    ctx: MutableState<Context?>,
    packageName: String,
    displayName: Boolean,
): UnitValue = renameFolderActionImpl(drawerViewModel2, ctx, packageName, displayName)

/**
 * The third parameter is a Context even though it is named launcherApps. It is forwarded unchanged
 * in that position.
 */
public fun userHandleDisposable(
    userHandle: UserHandle,
    userManager: UserManager,
    launcherApps: Context,
    initialLoadComplete: MutableState<Boolean?>,
    disposableEffectScope: ActionModeEvent,
): DisposableEffectResultImpl = userHandleDisposableImpl(userHandle, userManager, launcherApps, initialLoadComplete, disposableEffectScope)

/**
 * Hands the ReorderCallbackHolder to dismissPopupEffectImpl. dismissOverlayEffect and
 * bindWidgetEffect take the same holder type as their first argument.
 */
public fun dismissPopupEffect(
    reorder: ReorderCallbackHolder,
): UnitValue = dismissPopupEffectImpl(reorder)

/**
 * The new query text arrives as it and is forwarded unchanged, with no trimming or length check in
 * this wrapper.
 */
public fun onSearchQueryChange(
    drawerViewModel2: DrawerViewModel2,
    it: String,
): UnitValue = onSearchQueryChangeImpl(drawerViewModel2, it)

/**
 * The last four parameters are all Int (marqueeSpacing, typingIndicatorInitialCount,
 * labelFontSize, changed), so their order is checked only by position. Unlike most wrappers here,
 * composer is non-null.
 */
public fun drawerHeaderLayout(
    drawerLayout: BottomSheetState,
    context: ZeroArgFunction,
    onHeaderGesture: OneArgFunction,
    onBoxLongClick: ZeroArgFunction,
    isSearchFocused: Boolean,
    searchLocked: Boolean,
    onAppClick: ComposableFunction,
    onAppDismiss: TwoArgFunction,
    onAppLaunch: TwoArgFunction,
    drawerSettingsViewModel: DrawerSettingsViewModel,
    drawerViewModel2: DrawerViewModel2,
    notificationViewModel: NotificationBadgeViewModel,
    homeSettingsViewModel: HomeSettingsViewModel,
    marqueeSpacing: Int,
    typingIndicatorInitialCount: Int,
    labelFontSize: Int,
    composer: Composer,
    changed: Int,
): UnitValue = drawerHeaderLayoutImpl(
    drawerLayout,
    context,
    onHeaderGesture,
    onBoxLongClick,
    isSearchFocused,
    searchLocked,
    onAppClick,
    onAppDismiss,
    onAppLaunch,
    drawerSettingsViewModel,
    drawerViewModel2,
    notificationViewModel,
    homeSettingsViewModel,
    marqueeSpacing,
    typingIndicatorInitialCount,
    labelFontSize,
    composer,
    changed
)

/**
 * Takes no arguments and returns the UnitValue from defaultStyleContentImpl.
 * emptyPlaceholderContent and appGridEmptyAction share this zero-argument shape.
 */
public fun defaultStyleContent(): UnitValue = defaultStyleContentImpl()

/**
 * Forwards the view model and a non-null Context. openWidgetPickerAction, openSettingsEffect and
 * openFolderAction have exactly this signature, so a call meant for one compiles against any of
 * the others.
 */
public fun openAppSettingsAction(
    drawerViewModel2: DrawerViewModel2,
    context: Context,
): UnitValue = openAppSettingsActionImpl(drawerViewModel2, context)

/**
 * state carries the nullable Composer and appList the trailing Int. They are passed on in that
 * order.
 */
public fun emptyStateContent(
    it: AnimatedInt,
    state: Composer?,
    appList: Int,
): UnitValue = emptyStateContentImpl(it, state, appList)

/**
 * The TransitionSpec is built entirely by the Impl from the given TransitionScope.
 */
public fun createDragModifier(
    initialValue: TransitionScope,
): TransitionSpec = createDragModifierImpl(initialValue)

/**
 * The trailing Int is named alphaValue rather than changed, but it sits in the same last slot
 * after the Composer. value is a star-projected List<*> and fastScrollState a nullable
 * ContentScope, and both are passed on without checks.
 */
public fun scrollbarContent(
    value: List<*>,
    isReordering: Boolean,
    scrollbarState: Drawer2ScrollbarState,
    drawerColors: MutableState<Float?>,
    overlayDrawable: AnimatedInt,
    fastScrollState: ContentScope?,
    composer: Composer?,
    alphaValue: Int,
): UnitValue = scrollbarContentImpl(value, isReordering, scrollbarState, drawerColors, overlayDrawable, fastScrollState, composer, alphaValue)

/**
 * The Impl takes origin first and then showSecurityOverlay and privateSpace. This wrapper lists
 * origin last, so the two orders differ and must not be copied from one to the other.
 */
public fun appEntityPinEffect(
    showSecurityOverlay: MutableState<Boolean?>,
    privateSpace: MutableState<UserHandle?>,
    origin: AppEntity,
): UnitValue = appEntityPinEffectImpl(origin, showSecurityOverlay, privateSpace)

/**
 * dragState and onDragEnd match the first and last arguments of dragEndHandler. That wrapper omits
 * isVertical and content and takes its TwoArgFunction under the name targetPageIndex. Here
 * isVertical, content and onDragStart are forwarded in declared order.
 */
public fun dragStateHandler(
    dragState: Drawer2DragState,
    isVertical: Boolean,
    content: ComposableFunction,
    onDragStart: TwoArgFunction,
    onDragEnd: PackedFloats?,
): UnitValue = dragStateHandlerImpl(dragState, isVertical, content, onDragStart, onDragEnd)

/**
 * wId holds a nullable Int and secure a nullable Boolean. Both states reach the Impl after the
 * holder and the prefs ZeroArgFunction, in this order.
 */
public fun bindWidgetEffect(
    reorder: ReorderCallbackHolder,
    prefs: ZeroArgFunction,
    wId: MutableState<Int?>,
    secure: MutableState<Boolean?>,
): UnitValue = bindWidgetEffectImpl(reorder, prefs, wId, secure)

/**
 * The Float is forwarded as is. There is no clamping here, so any Float, including NaN or a
 * negative value, reaches scrollFractionEffectImpl unchanged.
 */
public fun scrollFractionEffect(
    scrollbarState: ScrollValueHolder,
    value: Float,
): UnitValue = scrollFractionEffectImpl(scrollbarState, value)

/**
 * The String is named index and the OneArgFunction transformedText. alpha and animatableInt are
 * both AnimatedInt, so only position holds their order.
 */
public fun searchResultsContent(
    index: String,
    transformedText: OneArgFunction,
    applyMagicCompensation: Boolean,
    alpha: AnimatedInt,
    flexOffset: MutableState<Boolean?>,
    animatableInt: AnimatedInt,
    composer: Composer?,
    changed: Int,
): UnitValue = searchResultsContentImpl(index, transformedText, applyMagicCompensation, alpha, flexOffset, animatableInt, composer, changed)

/**
 * onDragEnd may be null and is passed through as is, the same as in dragStateHandler.
 */
public fun dragEndHandler(
    dragState: Drawer2DragState,
    targetPageIndex: TwoArgFunction,
    onDragEnd: PackedFloats?,
): UnitValue = dragEndHandlerImpl(dragState, targetPageIndex, onDragEnd)

/**
 * Takes one MutableState<Boolean?>. stateSnapshotEffect, selectionEffect, focusStateEffect and
 * resetStateEffect accept that same single type, so any of them can receive another's argument
 * without a compile error.
 */
public fun clearStateEffect(
    scrollbarDragOffset: MutableState<Boolean?>,
): UnitValue = clearStateEffectImpl(scrollbarDragOffset)

/**
 * Forwards the view model and Context in the same two-argument order as openAppSettingsAction.
 */
public fun openWidgetPickerAction(
    drawerViewModel2: DrawerViewModel2,
    context: Context,
): UnitValue = openWidgetPickerActionImpl(drawerViewModel2, context)

/**
 * ctx holds a nullable Context and packageName a nullable String, each inside a MutableState, so
 * either may hold null when the Impl reads it. App and the EntryStyle follow in declared order.
 */
public fun appEntityMenuAction(
    reorder: ReorderCallbackHolder,
    ctx: MutableState<Context?>,
    packageName: MutableState<String?>,
    App: AppEntity,
    style: EntryStyle,
): UnitValue = appEntityMenuActionImpl(reorder, ctx, packageName, App, style)

/**
 * sheetContentHeight and fastScrollScrollbarLength are both AnimatedInt, with three arguments
 * between them, so each must stay in its slot when forwarded. The BottomSheetState arrives as
 * fastScrollThumbHeight and the SearchBarScope as accordingState.
 */
public fun drawerSectionContent(
    it: Boolean,
    sheetContentHeight: AnimatedInt,
    drawerViewModel2: DrawerViewModel2,
    fastScrollThumbHeight: BottomSheetState,
    context: Context,
    fastScrollScrollbarLength: AnimatedInt,
    dragOffset: MutableState<Float?>,
    accordingState: SearchBarScope,
    composer: Composer?,
    changed: Int,
): UnitValue = drawerSectionContentImpl(
    it,
    sheetContentHeight,
    drawerViewModel2,
    fastScrollThumbHeight,
    context,
    fastScrollScrollbarLength,
    dragOffset,
    accordingState,
    composer,
    changed
)

/**
 * Has the same two-argument shape as onAppEntityAction, appEntityRemoveAction and
 * appEntityLongPressAction, so picking the wrong one of these still compiles.
 */
public fun hideAppAction(
    drawerViewModel2: DrawerViewModel2,
    appEntity: AppEntity,
): UnitValue = hideAppActionImpl(drawerViewModel2, appEntity)

/**
 * This is the Drawer2ScrollbarState counterpart of scrollbarVisibilityEffect. Apart from that
 * parameter type, the arguments are the same.
 */
public fun scrollbarVisibilityContent(
    shouldShowScrollbar: Boolean,
    scrollbarState: Drawer2ScrollbarState,
    scrollValue: DrawScope?,
): UnitValue = scrollbarVisibilityContentImpl(shouldShowScrollbar, scrollbarState, scrollValue)

/**
 * Forwards the view model and Context like openAppSettingsAction, but to openSettingsEffectImpl.
 */
public fun openSettingsEffect(
    drawerViewModel2: DrawerViewModel2,
    context: Context,
): UnitValue = openSettingsEffectImpl(drawerViewModel2, context)

/**
 * The MutableState may hold null. This wrapper neither reads nor writes it before forwarding.
 */
public fun stateSnapshotEffect(
    isVisible: MutableState<Boolean?>,
): UnitValue = stateSnapshotEffectImpl(isVisible)

/**
 * The result type is Any, so callers can only compare or hash the key. Its actual form is fixed by
 * the Impl alone.
 */
public fun appEntityKey(
    it: AppEntity,
): Any = appEntityKeyImpl(it)

/**
 * As with stateSnapshotEffect, the state is handed over untouched, so selectionEffectImpl alone
 * decides whether it is read, written or observed.
 */
public fun selectionEffect(
    isSearchActive: MutableState<Boolean?>,
): UnitValue = selectionEffectImpl(isSearchActive)

/**
 * This is declared to return Unit, unlike the UnitValue returned by the neighbouring wrappers.
 */
public fun bindScrollListener(
    onScrollFraction: ZeroArgFunction,
    lifecycleOwner: LifecycleOwner,
    lifecycle: LifecycleEvent,
): Unit = bindScrollListenerImpl(onScrollFraction, lifecycleOwner, lifecycle)

/**
 * currentFolderApps is a star-projected MutableState, so its element type is not checked here.
 * bindAppListEffect takes a parameter with the same name and type.
 */
public fun mergeStateEffect(
    showFolderExpanded: MutableState<Boolean?>,
    currentFolderApps: MutableState<*>,
): UnitValue = mergeStateEffectImpl(showFolderExpanded, currentFolderApps)

/**
 * The result is typed List<*>, so any element type a caller relies on has to come from the Impl.
 * This wrapper does no filtering of its own.
 */
public fun filterAppsByQuery(
    appList: AnimatedInt,
    appsListState: AnimatedInt,
    query: String,
): List<*> = filterAppsByQueryImpl(appList, appsListState, query)

/**
 * The UserHandle arrives as initResult and the UserManager as settIconPackPreview, and the types
 * decide what the Impl gets. userHandleDisposable takes the same first two types but adds a
 * Context and returns a DisposableEffectResultImpl.
 */
public fun userHandleEffect(
    initResult: UserHandle,
    settIconPackPreview: UserManager,
    initialLoadComplete: MutableState<Boolean?>,
): UnitValue = userHandleEffectImpl(initResult, settIconPackPreview, initialLoadComplete)

/**
 * The Composer is non-null here, and appList is the trailing Int.
 */
public fun listItemContent(
    it: ComposableLambda,
    list: ContentScope?,
    composer: Composer,
    appList: Int,
): UnitValue = listItemContentImpl(it, list, composer, appList)

/**
 * Takes a non-null PackedFloats. styleContentBlock, dragStateHandler and dragEndHandler accept a
 * nullable one instead.
 */
public fun dragStateEffect(
    initialValue: PackedFloats,
): UnitValue = dragStateEffectImpl(initialValue)

/**
 * The returned DisposableEffectResultImpl comes straight from the Impl. This wrapper adds no
 * cleanup of its own.
 */
public fun createScrollDisposable(
    lifecycleOwner: LifecycleOwner,
    onScrollFraction: ZeroArgFunction,
    disposableEffectScope: ActionModeEvent,
): DisposableEffectResultImpl = createScrollDisposableImpl(lifecycleOwner, onScrollFraction, disposableEffectScope)

/**
 * Same shape as dismissPopupEffect: one ReorderCallbackHolder, forwarded to its own Impl.
 */
public fun dismissOverlayEffect(
    reorder: ReorderCallbackHolder,
): UnitValue = dismissOverlayEffectImpl(reorder)

/**
 * step2 is a plain Boolean passed beside the state holder. The Impl gets both the holder and the
 * separate flag in this order.
 */
public fun visibilityEffect(
    isVisible: MutableState<Boolean?>,
    step2: Boolean,
): UnitValue = visibilityEffectImpl(isVisible, step2)

/**
 * Forwards the single nullable-Boolean state. The clearStateEffect group shares this exact
 * parameter type.
 */
public fun focusStateEffect(
    isFocused: MutableState<Boolean?>,
): UnitValue = focusStateEffectImpl(isFocused)

/**
 * The list is star-projected and forwarded untouched, so an empty list reaches pageListContentImpl
 * like any other.
 */
public fun pageListContent(
    it: List<*>,
): UnitValue = pageListContentImpl(it)

/**
 * Takes a nullable Composer, while drawerHeaderLayout requires a non-null one, so a caller holding
 * Composer? can reach only this header wrapper. The BottomSheetState comes first and the
 * SearchBarScope sits just before the Composer.
 */
public fun drawerHeaderContent(
    drawerLayout: BottomSheetState,
    drawerViewModel2: DrawerViewModel2,
    context: Context,
    searchQuery: AnimatedInt,
    searchBarScope: SearchBarScope,
    composer: Composer?,
    changed: Int,
): UnitValue = drawerHeaderContentImpl(
    drawerLayout,
    drawerViewModel2,
    context,
    searchQuery,
    searchBarScope,
    composer,
    changed
)

/**
 * The Composer is non-null here too. The two MutableState arguments differ in element type, so
 * their order is checked by the compiler.
 */
public fun gridItemContent(
    appEntity: MutableState<AppEntity?>,
    isEditModeEnabled: MutableState<Boolean?>,
    it: ComposableLambda,
    composer: Composer,
    appList: Int,
): UnitValue = gridItemContentImpl(appEntity, isEditModeEnabled, it, composer, appList)

/**
 * showRenameDialog, showMoveToFolderDialog and allApps are all MutableState<Boolean?>, and
 * allFolders and currentFolderApps are both MutableState<*>. Each group is forwarded in place,
 * with no checks beyond position.
 */
public fun bindAppListEffect(
    drawerViewModel2: DrawerViewModel2,
    reorder: ReorderCallbackHolder,
    onAddToFavorites: ZeroArgFunction,
    showRenameDialog: MutableState<Boolean?>,
    showMoveToFolderDialog: MutableState<Boolean?>,
    allApps: MutableState<Boolean?>,
    allFolders: MutableState<*>,
    currentFolderApps: MutableState<*>,
    foldersList: AnimatedInt,
    availablePages: MutableState<Float?>,
): UnitValue = bindAppListEffectImpl(
    drawerViewModel2,
    reorder,
    onAddToFavorites,
    showRenameDialog,
    showMoveToFolderDialog,
    allApps,
    allFolders,
    currentFolderApps,
    foldersList,
    availablePages
)

/**
 * Another view model and Context pair. Only the Impl name separates it from openAppSettingsAction,
 * openWidgetPickerAction and openSettingsEffect.
 */
public fun openFolderAction(
    drawerViewModel2: DrawerViewModel2,
    context: Context,
): UnitValue = openFolderActionImpl(drawerViewModel2, context)

/**
 * hideProgress and settIconPackPreview are both Boolean and sit on either side of the state.
 * Swapping them compiles, so keep the first and last slots as declared.
 */
public fun toggleStateEffect(
    hideProgress: Boolean,
    state: MutableState<Boolean?>,
    settIconPackPreview: Boolean,
): UnitValue = toggleStateEffectImpl(hideProgress, state, settIconPackPreview)

/**
 * The AppEntity, named App, is non-null and is forwarded as the second argument after the view
 * model.
 */
public fun appEntityRemoveAction(
    drawerViewModel2: DrawerViewModel2,
    App: AppEntity,
): UnitValue = appEntityRemoveActionImpl(drawerViewModel2, App)

/**
 * Forwards the isDragging state unchanged. The wrapper does not write to it.
 */
public fun resetStateEffect(
    isDragging: MutableState<Boolean?>,
): UnitValue = resetStateEffectImpl(isDragging)

/**
 * All 27 arguments are forwarded by position, and many neighbours share a type: five Ints near the
 * end and several OneArgFunction and TwoArgFunction callbacks. A swap among them would still
 * compile, so this list and the forwarded list must stay in the same order. The types, not the
 * names, fix what each slot carries; drawerViewModel2 is an Int here and scrollbarState a nullable
 * Composer.
 */
public fun gridLayoutContent(
    modifier: List<*>,
    hasCompactTalk: Int,
    drawerTranslucent: Boolean,
    drawerSettings: DrawerSettingsData,
    cachedStyle: IconSettings,
    cachedEntryLabel: Map<String, Int?>,
    isIconLabelEnabled: Boolean,
    onHideApp: OneArgFunction,
    onEditApp: TwoArgFunction,
    onEditAppIcon: OneArgFunction,
    onMoveToFolder: ZeroArgFunction,
    listScrollState: ListScrollState,
    textAlignment: Char?,
    gridCellsUserAlignment: BoxWithConstraintsScope,
    drawerState: Drawer2DragState,
    isReordering: Boolean,
    dragModifierInput: OneArgFunction,
    onGridItemMove: TwoArgFunction,
    onAppLaunch: OneArgFunction,
    onAppDismiss: OneArgFunction,
    isReorderDragging: ZeroArgFunction,
    dragProgress: Int,
    gridState: Int,
    hasOpenFolder: Int,
    unhideProgress: Int,
    scrollbarState: Composer?,
    drawerViewModel2: Int,
): UnitValue = gridLayoutContentImpl(
    modifier,
    hasCompactTalk,
    drawerTranslucent,
    drawerSettings,
    cachedStyle,
    cachedEntryLabel,
    isIconLabelEnabled,
    onHideApp,
    onEditApp,
    onEditAppIcon,
    onMoveToFolder,
    listScrollState,
    textAlignment,
    gridCellsUserAlignment,
    drawerState,
    isReordering,
    dragModifierInput,
    onGridItemMove,
    onAppLaunch,
    onAppDismiss,
    isReorderDragging,
    dragProgress,
    gridState,
    hasOpenFolder,
    unhideProgress,
    scrollbarState,
    drawerViewModel2
)

/**
 * Unlike most wrappers here, this returns a PixelOffset, passed back exactly as the Impl produces
 * it.
 */
public fun dragProgressModifier(
    dragState: Drawer2DragState,
    targetPageIndex: Float,
    dragOffset: MutableState<Float>,
    step1: DensityScope,
): PixelOffset = dragProgressModifierImpl(dragState, targetPageIndex, dragOffset, step1)

/**
 * pagerState is an AnimatedInt and selectedApp a star-projected MutableState, and both follow the
 * view model in this order.
 */
public fun updateIconAction(
    drawerViewModel2: DrawerViewModel2,
    pagerState: AnimatedInt,
    selectedApp: MutableState<*>,
): UnitValue = updateIconActionImpl(drawerViewModel2, pagerState, selectedApp)

/**
 * The three MutableState<Float?> arguments share one type, so only their position tells them apart
 * in the Impl.
 */
public fun pageSwitchEffect(
    drawerViewModel2: DrawerViewModel2,
    scrollbarDragOffset: MutableState<Float?>,
    scrollbarState: MutableState<Float?>,
    localDensity: MutableState<Float?>,
): UnitValue = pageSwitchEffectImpl(drawerViewModel2, scrollbarDragOffset, scrollbarState, localDensity)

/**
 * A zero-argument wrapper like defaultStyleContent, returning the UnitValue from
 * emptyPlaceholderContentImpl.
 */
public fun emptyPlaceholderContent(): UnitValue = emptyPlaceholderContentImpl()

/**
 * Forwards a nullable-Float state and a LayoutEvent. gridSelectionEffect also takes a LayoutEvent
 * second, but pairs it with a star-projected state.
 */
public fun indicatorEffect(
    targetPageIndex: MutableState<Float?>,
    input: LayoutEvent,
): UnitValue = indicatorEffectImpl(targetPageIndex, input)

/**
 * Arguments are swapped on the way through, so the Impl receives index before column. A call
 * computeColumnSpan(4, true) reaches the Impl as (true, 4). Keep the swap if either signature
 * changes, or the Boolean and the Int will land in the wrong slots.
 */
public fun computeColumnSpan(
    column: Int,
    index: Boolean,
): Int = computeColumnSpanImpl(index, column)

/**
 * rowHeight and localDensity are both AnimatedInt, and dragOffset and hideScrollbarContent are
 * both MutableState<Float?>. Keep each pair in this order when forwarding.
 */
public fun drawerPanelContent(
    drawerViewModel2: DrawerViewModel2,
    gridInfo: ScreenState,
    pageCount: AnimatedInt,
    scope: OneArgFunction,
    showPrivateSpaceButton: Boolean,
    rowHeight: AnimatedInt,
    localDensity: AnimatedInt,
    dragOffset: MutableState<Float?>,
    showScrollbar: ScrollValueHolder,
    hideScrollbarContent: MutableState<Float?>,
    fastScrollState: BottomSheetState,
    context: Context,
    composer: Composer?,
    changed: Int,
): UnitValue = drawerPanelContentImpl(
    drawerViewModel2,
    gridInfo,
    pageCount,
    scope,
    showPrivateSpaceButton,
    rowHeight,
    localDensity,
    dragOffset,
    showScrollbar,
    hideScrollbarContent,
    fastScrollState,
    context,
    composer,
    changed
)

/**
 * The Rect2 is passed with the drag state as is, with no bounds check here.
 */
public fun dragDropEffect(
    dragState: Drawer2DragState,
    relativePos: Rect2,
): UnitValue = dragDropEffectImpl(dragState, relativePos)

/**
 * Takes the same view model and AppEntity pair as hideAppAction. Whether a long press has any
 * effect is left to the Impl.
 */
public fun appEntityLongPressAction(
    drawerViewModel2: DrawerViewModel2,
    App: AppEntity,
): UnitValue = appEntityLongPressActionImpl(drawerViewModel2, App)

/**
 * index is an Int passed as given, with no range check against data, so an out-of-range page index
 * reaches the Impl unchanged. scope is the CoroutineScope and lazyState the LazyListState,
 * forwarded first.
 */
public fun pagerPageContent(
    scope: CoroutineScope,
    lazyState: LazyListState,
    data: Drawer2PagerPageData,
    index: Int,
): UnitValue = pagerPageContentImpl(scope, lazyState, data, index)

/**
 * selectedApp is star-projected, the same type that drawerEntryAction and updateIconAction use for
 * their selectedApp.
 */
public fun gridSelectionEffect(
    selectedApp: MutableState<*>,
    target: LayoutEvent,
): UnitValue = gridSelectionEffectImpl(selectedApp, target)

/**
 * Both arguments are MutableState<Boolean?>, so forceRefresh and isSettingsScreenOpen can be
 * swapped at a call site without a compile error. The Impl receives them in this declared order.
 */
public fun pairStateEffect(
    forceRefresh: MutableState<Boolean?>,
    isSettingsScreenOpen: MutableState<Boolean?>,
): UnitValue = pairStateEffectImpl(forceRefresh, isSettingsScreenOpen)
