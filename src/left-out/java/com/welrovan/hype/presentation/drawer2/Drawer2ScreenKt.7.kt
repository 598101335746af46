/*
 * Handles events and reads and writes state for the second app drawer screen: a rounded bar
 * layout, app clicks and long presses, drag hand-off, and rename, category, friction and premium
 * dialogs. Screen state lives in remembered holders that are reached only through small typed
 * accessors, each casting the stored value to its expected type. The rename and category dialogs
 * share one dialog app holder, which is set before a dialog opens and cleared when it closes. The
 * friction flow runs from handleAppClick, which stores the app and countdown, to
 * launchAfterFriction or dismissFrictionDialog, which clear them. Drags go through one
 * Drawer2DragState: startDrag, then handleDragMove, then handleDragEnd or handleDragCancel, and
 * both of those reset it.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.content.pm.LauncherApps
import android.os.UserManager
import android.widget.Toast
import com.welrovan.hype.data.local.prefs.Prefs
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CategoryEntity
import com.welrovan.hype.presentation.nav.Premium
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.presentation.settings.drawer.DrawerSettingsViewModel
import com.welrovan.hype.presentation.settings.home.HomeSettingsViewModel
import unnamed.Alignments
import unnamed.Arrangements
import unnamed.BaseModifier
import unnamed.BoundsRect
import unnamed.BoxedOffset
import unnamed.ComposableLambdas
import unnamed.ComposeUtils
import unnamed.ComposerRecorder
import unnamed.ContentScope
import unnamed.FocusController
import unnamed.IntPosition
import unnamed.LayoutCoords
import unnamed.MenuAnchor
import unnamed.ModifierMaterializer
import unnamed.MutableFloatValue
import unnamed.MutableIntValue
import unnamed.MutableValueState
import unnamed.PaddingModifiers
import unnamed.PxDensity
import unnamed.ReadableState
import unnamed.RecomposeFlags
import unnamed.RoundedShapes
import unnamed.RouteNavigator
import unnamed.RowPolicies
import unnamed.RowScopeSingleton
import unnamed.SizeModifiers
import unnamed.SnapshotFloatState
import unnamed.SnapshotIntState
import unnamed.Surfaces
import unnamed.ThemeHolder
import unnamed.ThemeLocals
import unnamed.UiComposer
import unnamed.UiNodeOps

// Rounded, elevated surface that hosts a row of content.
private fun roundedBarSurface(
    content: (RowScopeSingleton, UiComposer, Int) -> Unit,
    scope: ContentScope,
    composer: UiComposer,
    changed: Int
) {
    val shape = RoundedShapes.rounded(28.0f)
    // The container colour is read from the current theme local at composition time, so the bar
    // takes its colour from whichever theme is in effect.
    val themeKey = ThemeLocals.localTheme
    // The row body goes in as a lambda remembered under a fixed key, so roundedBarRow draws its
    // content inside this surface.
    Surfaces.surface(
        null, shape, ((composer as ComposerRecorder).consume(themeKey) as ThemeHolder).colors.containerColor, 0L,
        6.0f, 6.0f, null, ComposableLambdas.rememberLambda(1863612424, composer, { c: UiComposer, ch: Int -> roundedBarRow(content, c, ch) }), composer,
        12804096, 73
    )
}

// Emits a 56dp high, vertically centered row node and fills it with the given content.
private fun roundedBarRow(content: (RowScopeSingleton, UiComposer, Int) -> Unit, composer: UiComposer, changed: Int) {
    // When the low two change bits equal 2 and the recorder permits, the row is skipped and its
    // earlier output is kept.
    val shouldRender = (changed and 3) != 2
    // Only the low change bit is passed on, together with the skip decision; restartDrawer2Screen
    // sets this same bit when it forces the screen to run again.
    val changedBit = changed and 1
    val recorder = composer as ComposerRecorder
    if (recorder.shouldExecute(changedBit, shouldRender)) {
        val modifier = PaddingModifiers.padding(SizeModifiers.height(BaseModifier.instance, 56.0f), 4.0f, 0.0f, 2)
        val alignment = Alignments.centerVertically
        val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, alignment, recorder, 48)
        // The compound key hash is read before the node starts, then written to the node below, so
        // the node carries this group's key.
        val keyHash = recorder.compoundKeyHash.hashCode()
        val localMap = recorder.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(recorder, modifier)
        val nodeFactory = UiNodeOps.nodeFactory
        // This reusable-node start is closed by recorder.end(true) after the content runs, and the
        // two must stay paired.
        recorder.startReusableNode()
        // On first insertion a new node is created. On later passes the existing node is reused
        // and only its properties are updated.
        if (recorder.inserting) {
            recorder.createNode(nodeFactory)
        } else {
            recorder.useNode()
        }
        // These setters run on every pass, both for a new node and for a reused one, so a changed
        // measure policy, local map or modifier reaches the existing node.
        ComposeUtils.setNodeProperty(recorder, UiNodeOps.setMeasurePolicy, measurePolicy)
        ComposeUtils.setNodeProperty(recorder, UiNodeOps.setLocalMap, localMap)
        ComposeUtils.setNodeProperty(recorder, UiNodeOps.setKeyHash, keyHash)
        // Attach setup runs after the key hash is set and before the modifier is applied, and this
        // order is kept on every pass.
        ComposeUtils.initNode(recorder, UiNodeOps.onAttach)
        ComposeUtils.setNodeProperty(recorder, UiNodeOps.setModifier, materialized)
        // Content runs after the node is configured, so the children it emits go under this row.
        content(RowScopeSingleton.instance, recorder, 54)
        recorder.end(true)
    } else {
        // When skipped, the composer jumps to the end of the group and the earlier row output
        // stays as it was.
        recorder.skipToGroupEnd()
    }
}

private fun updateDropZoneBounds(state: Drawer2DragState, bounds: BoundsRect) {
    // handleDragMove later calls state.isOverDropZone(), and these bounds are stored on that same
    // state object.
    state.dropZoneBounds = bounds
}

// Offset of the drag pill, centered on the drag position; x and y are packed into one long.
private fun dragPillOffset(
    state: Drawer2DragState,
    pillSize: Float,
    gridCoordinatesState: MutableValueState,
    density: PxDensity
): IntPosition {
    // Once the grid has reported its layout coordinates, the drag position is passed through them.
    // Before that, the raw drag position is used.
    val coordinates = gridCoordinates(gridCoordinatesState)
    val position: Long
    if (coordinates != null) {
        // Converting through the grid's coordinates turns the raw drag position into a position in
        // the grid's own space.
        position = coordinates.convertPosition(state.dragPosition)
    } else {
        position = state.dragPosition
    }
    // Subtract half the pill size, converted to pixels, so the pill is centred on the finger. For
    // example, x = 300px with a 48dp pill at density 2 gives 300 - 96 / 2 = 252px.
    val x = ComposeUtils.roundToInt(Float.fromBits((position shr 32).toInt()) - density.dpToPx(pillSize) / 2.0f)
    // Pack the result with y in the low 32 bits and x in the high 32 bits. Mask y first so a
    // negative value cannot sign-extend over x.
    val packed = (ComposeUtils.roundToInt(
        Float.fromBits((position and 0xffffffffL).toInt()) - density.dpToPx(pillSize) / 2.0f
    ).toLong() and 0xffffffffL) or (x.toLong() shl 32)
    // The packed long has the same layout as dragPosition: x in the high 32 bits, y in the low 32
    // bits.
    return IntPosition(packed)
}

private fun clearMenuApp(menuAppState: MutableValueState) {
    // Setting the menu app to null closes the app menu.
    setMenuApp(menuAppState, null)
}

private fun showPremiumDialog(premiumDialogState: MutableValueState) {
    setPremiumDialogVisible(premiumDialogState, true)
}

private fun toggleHide(model: DrawerViewModel2, entity: AppEntity) {
    // Package name and user serial are passed together, so the same package in a different user
    // profile is treated as a separate app.
    model.toggleHideApp(entity.packageName, entity.userSerial)
}

private fun toggleIgnore(model: DrawerViewModel2, entity: AppEntity) {
    model.toggleIgnoreApp(entity.packageName, entity.userSerial)
}

private fun toggleFocus(model: DrawerViewModel2, entity: AppEntity) {
    model.toggleFocusApp(entity.packageName, entity.userSerial)
}

private fun toggleRadial(model: DrawerViewModel2, entity: AppEntity) {
    // Uses the same package and user serial key as the other toggles.
    model.radialApp(entity.packageName, entity.userSerial)
}

private fun invokeAppAction(appAction: (AppEntity) -> Unit, entity: AppEntity) {
    // Forwards the entity to the caller's action unchanged.
    appAction(entity)
}

private fun openRenameDialog(entity: AppEntity, dialogAppState: MutableValueState, renameDialogState: MutableValueState) {
    // Set the app before showing the dialog, because confirming reads it with a non-null
    // assertion.
    setDialogApp(dialogAppState, entity)
    setRenameDialogVisible(renameDialogState, true)
}

private fun openCategoryDialog(
    entity: AppEntity,
    dialogAppState: MutableValueState,
    categoryDialogState: MutableValueState
) {
    // Set the app first, because category toggles read it with a non-null assertion.
    setDialogApp(dialogAppState, entity)
    setCategoryDialogVisible(categoryDialogState, true)
}

private fun applyFloatValue(floatState: MutableFloatValue, value: Float) {
    (floatState as SnapshotFloatState).floatValue = value
}

private fun hidePremiumDialog(premiumDialogState: MutableValueState) {
    setPremiumDialogVisible(premiumDialogState, false)
}

private fun openPremium(navigator: RouteNavigator, premiumDialogState: MutableValueState) {
    setPremiumDialogVisible(premiumDialogState, false)
    // Hide the dialog first, so it is not still showing when the premium route is on screen.
    RouteNavigator.navigate(navigator, Premium)
}

private fun dismissFrictionDialog(frictionDialogState: MutableValueState, frictionAppState: MutableValueState) {
    setFrictionDialogVisible(frictionDialogState, false)
    // Clear the app with the dialog, so no stale entity is left for the next confirmation.
    setFrictionApp(frictionAppState, null)
}

private fun launchAfterFriction(
    focusController: FocusController,
    frictionAppState: MutableValueState,
    userManager: UserManager,
    launcherApps: LauncherApps,
    context: Context,
    frictionDialogState: MutableValueState
) {
    // Clear focus before launching the app from the friction dialog.
    FocusController.clearFocus(focusController)
    // This relies on the friction app being set while its dialog is shown. It is read here, before
    // both are cleared below.
    val entity = frictionApp(frictionAppState)!!
    // No open count is recorded here, because handleAppClick already counted the app when it
    // opened the friction dialog.
    drawer2ScreenLaunchApp(userManager, launcherApps, context, entity)
    // Hide the dialog and clear its app together, so the next tap starts a fresh friction prompt.
    setFrictionDialogVisible(frictionDialogState, false)
    setFrictionApp(frictionAppState, null)
}

private fun dismissRenameDialog(renameDialogState: MutableValueState, dialogAppState: MutableValueState) {
    setRenameDialogVisible(renameDialogState, false)
    // Close the dialog and drop its app, so a later dialog cannot act on this entity.
    setDialogApp(dialogAppState, null)
}

private fun confirmRename(
    model: DrawerViewModel2,
    dialogAppState: MutableValueState,
    renameDialogState: MutableValueState,
    newName: String?
) {
    // This needs a dialog app. Both reads happen before it is cleared further down.
    val packageName = dialogApp(dialogAppState)!!.packageName
    // newName is passed on as it is, null included; the model decides what a null name means.
    model.updateUsername(packageName, dialogApp(dialogAppState)!!.userSerial, newName)
    setRenameDialogVisible(renameDialogState, false)
    setDialogApp(dialogAppState, null)
}

private fun dismissCreateCategoryDialog(createCategoryDialogState: MutableValueState) {
    setCreateCategoryDialogVisible(createCategoryDialogState, false)
}

private fun confirmCreateCategory(
    model: DrawerViewModel2,
    createCategoryDialogState: MutableValueState,
    name: String,
    icon: String
) {
    // Name and icon go straight to the model without any check here.
    model.createCategory(name, icon)
    // The dialog closes only after the category has been handed to the model.
    setCreateCategoryDialogVisible(createCategoryDialogState, false)
}

private fun dismissCategoryDialog(categoryDialogState: MutableValueState, dialogAppState: MutableValueState) {
    setCategoryDialogVisible(categoryDialogState, false)
    // Clear the app along with the category dialog, matching how the rename dialog is dismissed.
    setDialogApp(dialogAppState, null)
}

private fun toggleAppCategory(
    model: DrawerViewModel2,
    dialogAppState: MutableValueState,
    category: String,
    isInCategory: Boolean
) {
    // true means the app is already in the category, so tapping removes it; false adds it.
    if (isInCategory) {
        // The dialog app must be set. The category dialog stays open and keeps its app, so several
        // categories can be toggled in one session.
        val entity = dialogApp(dialogAppState)!!
        model.removeAppFromCategory(entity, category)
    } else {
        val entity = dialogApp(dialogAppState)!!
        model.addAppToCategory(entity, category)
    }
}

// Recomposition entry point that re-invokes the screen with updated change flags.
private fun restartDrawer2Screen(
    navigator: RouteNavigator,
    onFirstAction: () -> Unit,
    onAppAction: (AppEntity) -> Unit,
    onSecondAction: () -> Unit,
    firstFlag: Boolean,
    secondFlag: Boolean,
    onDragOut: ((AppEntity, Float, Float) -> Unit)?,
    onDragMove: ((Float, Float) -> Unit)?,
    onDragEnd: ((Float, Float) -> Unit)?,
    drawerSettingsViewModel: DrawerSettingsViewModel,
    drawerViewModel: DrawerViewModel2,
    badgeViewModel: NotificationBadgeViewModel,
    homeSettingsViewModel: HomeSettingsViewModel,
    changed: Int,
    changed1: Int,
    defaults: Int,
    composer: UiComposer,
    force: Int
) {
    // Sets the low bit of the first change word, the same bit that roundedBarRow passes to
    // shouldExecute when deciding whether to run.
    Drawer2Screen(
        navigator, onFirstAction, onAppAction, onSecondAction, firstFlag, secondFlag, onDragOut, onDragMove,
        onDragEnd, drawerSettingsViewModel, drawerViewModel, badgeViewModel, homeSettingsViewModel, composer,
        RecomposeFlags.update(changed or 1), RecomposeFlags.update(changed1), defaults
    )
}

// Readers and writers for the screen's remembered state holders.
private fun readIntState(state: ReadableState): Int {
    // Going through Number accepts any boxed numeric value, and toInt truncates a Long outside the
    // Int range.
    return (state.value as Number).toInt()
}

@Suppress("UNCHECKED_CAST")
private fun readCountMap(state: ReadableState): Map<String, Int> {
    // Generic types are erased, so this cast does not check keys or values; a wrong element type
    // fails only when an entry is read.
    return state.value as Map<String, Int>
}

private fun deriveIntState(state: ReadableState): Int {
    // Delegates to readIntState and adds nothing.
    return readIntState(state)
}

private fun menuApp(state: MutableValueState): AppEntity? {
    // Null means no app menu is open.
    return state.value as AppEntity?
}

private fun setMenuApp(state: MutableValueState, entity: AppEntity?) {
    state.value = entity
}

private fun readString(state: ReadableState): String {
    // The cast is to a non-null String, so a null stored value throws instead of returning.
    return state.value as String
}

private fun menuAnchor(state: MutableValueState): MenuAnchor? {
    // Null means no anchor is set; handleAppLongPress sets it together with the menu app.
    return state.value as MenuAnchor?
}

private fun setMenuAnchor(state: MutableValueState, anchor: MenuAnchor?) {
    state.value = anchor
}

private fun isRenameDialogVisible(state: MutableValueState): Boolean {
    // Non-null Boolean cast, so the holder must always hold true or false.
    return state.value as Boolean
}

private fun setRenameDialogVisible(state: MutableValueState, visible: Boolean) {
    state.value = visible
}

private fun isCategoryDialogVisible(state: MutableValueState): Boolean {
    return state.value as Boolean
}

private fun setCategoryDialogVisible(state: MutableValueState, visible: Boolean) {
    state.value = visible
}

private fun isCreateCategoryDialogVisible(state: MutableValueState): Boolean {
    return state.value as Boolean
}

@Suppress("UNCHECKED_CAST")
private fun appList(state: ReadableState): List<AppEntity> {
    // Unchecked list cast; elements are checked only when used as AppEntity.
    return state.value as List<AppEntity>
}

private fun setCreateCategoryDialogVisible(state: MutableValueState, visible: Boolean) {
    state.value = visible
}

private fun dialogApp(state: MutableValueState): AppEntity? {
    // The rename and category flows share this value; it is non-null only while one of those
    // dialogs is being set up or is open.
    return state.value as AppEntity?
}

private fun setDialogApp(state: MutableValueState, entity: AppEntity?) {
    state.value = entity
}

private fun isFrictionDialogVisible(state: MutableValueState): Boolean {
    return state.value as Boolean
}

private fun setFrictionDialogVisible(state: MutableValueState, visible: Boolean) {
    state.value = visible
}

private fun frictionApp(state: MutableValueState): AppEntity? {
    // Non-null only between handleAppClick opening the friction dialog and its dismissal or
    // launch.
    return state.value as AppEntity?
}

private fun setFrictionApp(state: MutableValueState, entity: AppEntity?) {
    state.value = entity
}

@Suppress("UNCHECKED_CAST")
private fun groupedApps(state: ReadableState): Map<String, List<AppEntity>> {
    // Map from a string key to that key's apps, cast without checking element types.
    return state.value as Map<String, List<AppEntity>>
}

private fun frictionCountdown(state: MutableIntValue): Int {
    // Casts to SnapshotIntState to read the primitive int without boxing.
    return (state as SnapshotIntState).intValue
}

private fun setFrictionCountdown(state: MutableIntValue, value: Int) {
    (state as SnapshotIntState).intValue = value
}

private fun isPremiumDialogVisible(state: MutableValueState): Boolean {
    return state.value as Boolean
}

private fun setPremiumDialogVisible(state: MutableValueState, visible: Boolean) {
    state.value = visible
}

private fun gridCoordinates(state: MutableValueState): LayoutCoords? {
    // Null until the grid reports its layout; dragPillOffset then falls back to the raw drag
    // position.
    return state.value as LayoutCoords?
}

private fun setGridCoordinates(state: MutableValueState, coordinates: LayoutCoords?) {
    // Storing null brings back dragPillOffset's raw-position fallback.
    state.value = coordinates
}

@Suppress("UNCHECKED_CAST")
private fun secondaryAppList(state: ReadableState): List<AppEntity> {
    // Second app list, cast in the same unchecked way as appList.
    return state.value as List<AppEntity>
}

private fun startDrag(state: Drawer2DragState, menuAppState: MutableValueState, entity: AppEntity, offset: BoxedOffset) {
    // Starting a drag closes any open app menu.
    setMenuApp(menuAppState, null)
    // Setting draggedApp marks a drag as active; handleDragMove needs it before any hand-off.
    state.draggedApp = entity
    // The packed value stores x in the high 32 bits and y in the low 32 bits as float bits, the
    // layout that the drag handlers unpack.
    state.dragPosition = offset.packedValue
    // Clear the hand-off flag so the new drag can hand off on its own.
    state.handedOff = false
}

// Hands the dragged app off once it is over the drop zone, then forwards further movement.
private fun handleDragMove(
    state: Drawer2DragState,
    dropEnabled: Boolean,
    onDragOut: ((AppEntity, Float, Float) -> Unit)?,
    onDragMove: ((Float, Float) -> Unit)?,
    offset: BoxedOffset
) {
    val position = offset.packedValue
    // The position is saved before the hand-off check, so handleDragCancel can report the last
    // move.
    state.dragPosition = position
    val draggedApp = state.draggedApp
    // Hand-off happens at most once per drag. It needs a dragged app, drops enabled and the
    // pointer over the drop zone, and handedOff is set before the callback fires.
    if (draggedApp != null && !state.handedOff && dropEnabled && state.isOverDropZone()) {
        state.handedOff = true
        // handedOff stays true even when onDragOut is null. The move that triggers the hand-off is
        // never passed to onDragMove; only later moves are.
        if (onDragOut != null) {
            // Each half is turned back into a float from its bits: the high word is x and the low
            // word is y.
            onDragOut(
                draggedApp, Float.fromBits((position shr 32).toInt()),
                Float.fromBits((0xffffffffL and position).toInt())
            )
        }
    } else if (state.handedOff && onDragMove != null) {
        // After hand-off every move is forwarded, even when the pointer leaves the drop zone
        // again.
        onDragMove(Float.fromBits((position shr 32).toInt()), Float.fromBits((position and 0xffffffffL).toInt()))
    }
}

private fun handleDragEnd(state: Drawer2DragState, onDragEnd: ((Float, Float) -> Unit)?, offset: BoxedOffset) {
    // onDragEnd fires only for a drag that was handed off. This uses the end event's own position.
    if (state.handedOff && onDragEnd != null) {
        // For example, an end event packed with x = 120f in the high word and y = 40f in the low
        // word reports (120f, 40f).
        onDragEnd(
            Float.fromBits((offset.packedValue shr 32).toInt()),
            Float.fromBits((offset.packedValue and 0xffffffffL).toInt())
        )
    }
    // reset runs whether or not the drag was handed off, so no app stays marked as dragged.
    state.reset()
}

private fun handleDragCancel(state: Drawer2DragState, onDragEnd: ((Float, Float) -> Unit)?) {
    // Cancel has no position of its own, so the last recorded dragPosition is reported instead.
    if (state.handedOff && onDragEnd != null) {
        // Unpacks the stored position the same way handleDragEnd unpacks its event.
        onDragEnd(
            Float.fromBits((state.dragPosition shr 32).toInt()),
            Float.fromBits((state.dragPosition and 0xffffffffL).toInt())
        )
    }
    // Reset unconditionally, the same way a drag end does.
    state.reset()
}

@Suppress("UNCHECKED_CAST")
private fun categories(state: ReadableState): List<CategoryEntity> {
    // Unchecked cast of the category list; element types are not checked here.
    return state.value as List<CategoryEntity>
}

@Suppress("UNCHECKED_CAST")
private fun stringList(state: ReadableState): List<String> {
    // Generic list of strings, cast without checking elements.
    return state.value as List<String>
}

// Launches the app directly, or asks for confirmation first when it has a friction delay.
private fun handleAppClick(
    context: Context,
    workProfileMessage: String,
    model: DrawerViewModel2,
    focusController: FocusController,
    badgeModel: NotificationBadgeViewModel,
    workProfileState: MutableValueState,
    userManager: UserManager,
    launcherApps: LauncherApps,
    frictionAppState: MutableValueState,
    frictionCountdownState: MutableIntValue,
    frictionDialogState: MutableValueState,
    entity: AppEntity
) {
    // A locked work-profile app only shows the message. It is not launched, counted or cleared of
    // its badge.
    if (entity.isWorkProfile && isWorkProfileLocked(workProfileState)) {
        // The short toast shows the caller's message; nothing else changes in this branch.
        Toast.makeText(context, workProfileMessage, Toast.LENGTH_SHORT).show()
    } else {
        // A friction delay of 0 launches at once. Any other value opens the confirmation dialog,
        // with the countdown starting at that delay.
        if (entity.frictionDelay == 0) {
            // Launches straight through the same helper that launchAfterFriction uses.
            drawer2ScreenLaunchApp(userManager, launcherApps, context, entity)
        } else {
            // The app and the countdown are stored before the dialog is made visible, so both are
            // ready when it appears.
            setFrictionApp(frictionAppState, entity)
            setFrictionCountdown(frictionCountdownState, entity.frictionDelay)
            setFrictionDialogVisible(frictionDialogState, true)
        }
        // The open count and opened mark are recorded when a friction dialog is shown, even if the
        // user then dismisses it without launching.
        model.incrementOpenCount(entity.packageName, entity.userSerial)
        // Open counting and opened marking use the same package and user serial key as the
        // toggles.
        model.markAppAsOpened(entity.packageName, entity.userSerial)
        // Focus is cleared on both paths, direct launch or friction dialog.
        FocusController.clearFocus(focusController)
        // The badge is cleared only when the resetBadgeOnLaunch preference is on.
        if (Prefs.resetBadgeOnLaunch) {
            // resetBadgeOnLaunch is read at click time, so a change to the preference applies to
            // the next click.
            badgeModel.clearBadge(entity.packageName, entity.userSerial)
        }
    }
}

private fun handleAppLongPress(
    focusController: FocusController,
    menuAppState: MutableValueState,
    menuAnchorState: MutableValueState,
    entity: AppEntity,
    anchor: MenuAnchor
) {
    // Clear focus before the menu opens. The anchor is stored next to the app so the menu can be
    // placed.
    FocusController.clearFocus(focusController)
    // Setting the menu app opens the menu for that entity; clearMenuApp and startDrag close it
    // again.
    setMenuApp(menuAppState, entity)
    setMenuAnchor(menuAnchorState, anchor)
}

private fun isOverlayVisible(state: MutableValueState): Boolean {
    // Non-null Boolean cast, like the other visibility readers.
    return state.value as Boolean
}

internal fun setOverlayVisible(state: MutableValueState, visible: Boolean) {
    // Internal, unlike most accessors here, so code outside this file can toggle the overlay.
    state.value = visible
}

internal fun overlayValue(state: MutableFloatValue): Float {
    // Requires a SnapshotFloatState; any other MutableFloatValue throws ClassCastException.
    return (state as SnapshotFloatState).floatValue
}

internal fun setOverlayValue(state: MutableFloatValue, value: Float) {
    (state as SnapshotFloatState).floatValue = value
}

private fun isSheetVisible(state: MutableValueState): Boolean {
    // Non-null Boolean cast; closeOverlays sets this to false.
    return state.value as Boolean
}

private fun setSheetVisible(state: MutableValueState, visible: Boolean) {
    // closeOverlays calls this before the overlay writer and before onClosed.
    state.value = visible
}

private fun closeOverlays(
    focusController: FocusController,
    onClosed: () -> Unit,
    sheetState: MutableValueState,
    overlayState: MutableValueState
) {
    // Both the sheet and the overlay are hidden before onClosed runs, so the callback sees them
    // closed.
    FocusController.clearFocus(focusController)
    setSheetVisible(sheetState, false)
    setOverlayVisible(overlayState, false)
    onClosed()
}
