/*
 * Packs a kind code and up to five captured values into one Function1, so a single class can stand
 * for many different callbacks. The constructors only set kind and the five slots, each in its own
 * parameter order. invoke then switches on kind, casts the slots back to the types that branch
 * needs, and takes the call argument as its last input. Most branches pass everything to a
 * top-level function and return its result. A few branches update objects in place, branch 8
 * returns a Boolean, and the fallback branch configures a paint and issues a draw call.
 */
package unnamed

import android.content.Context
import android.os.Bundle

import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.SpaceScheduleSlot
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.presentation.home.HomeElementViewModel
import com.welrovan.hype.presentation.home.NewHomeKt
import com.welrovan.hype.presentation.home.PagerScreenKt
import com.welrovan.hype.presentation.home.elements.phishortcut.PhiShortcutEditorSheetKt
import com.welrovan.hype.presentation.notification.NotificationBadgeViewModel
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import com.welrovan.hype.presentation.phiWidgets.finance.FinanceTrackerKt
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt
import com.welrovan.hype.presentation.settings.dialogs.DoubleTapDialogKt
import com.welrovan.hype.presentation.settings.friction.DelaySettingsViewModel
import com.welrovan.hype.presentation.settings.friction.FrictionScreenKt
import com.welrovan.hype.presentation.settings.hidden.HiddenAppsViewModel
import com.welrovan.hype.presentation.settings.hidden.HiddenScreenKt
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt

import kotlin.math.floor
import kotlin.math.round

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ComposeLambda3 : Function1<Any?, Any?> {
    /**
     * Picks the branch in invoke: 0 to 16 each have their own branch, and any other value falls
     * through to else. It is fixed at construction.
     */
    val kind: Int
    /**
     * Constructors do not fill these slots in parameter order. When adding a kind, match the slot
     * each constructor writes to the slot the branch reads, not the position of the parameter.
     */
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fifthArg: Any?
    val fourthArg: Any?

    constructor(context: Context, isPinned: st3, customWidth: ps3, popupState: st3, onEditIcon: String) {
        kind = 14
        firstArg = context
        fifthArg = isPinned
        secondArg = customWidth
        fourthArg = popupState
        thirdArg = onEditIcon
    }

    /**
     * Every branch uses unchecked casts, so a slot holding the wrong type for its kind fails only
     * when invoke runs. Generic targets such as List<AppEntity> or function types are checked only
     * at the raw type.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Replaces trigger.a with what searchWidth.c builds from the string, content and fifthArg
        // wrapped in u5, then returns a new v5 over the same trigger.
        0 -> {
            val trigger = firstArg as n5
            val searchWidth = secondArg as s5
            val isInteractionEnabled = thirdArg as String
            val content = fourthArg as g5
            val isGestureDetectionEnabled = fifthArg as st3
            trigger.a = searchWidth.c(isInteractionEnabled, content, u5(0, isGestureDetectionEnabled))
            v5(0, trigger)
        }
        // Overwrites all seven fields of the z83 argument on every call. e, f and g become null
        // when layout.a is null, so nothing from an earlier call survives in them.
        1 -> {
            val shape = firstArg as bs5
            val layout: r83 = secondArg as uc
            val data = thirdArg as fp2
            val strings = fourthArg as p93
            val nodes = fifthArg as (Any?) -> Unit
            val arg = arg as z83
            val index = layout.a
            arg.h = shape
            arg.i = data
            arg.c = strings
            arg.d = nodes
            arg.e = index?.B
            arg.f = index?.C
            arg.g = if (index != null) lg0.j(index, wt0.u) as r76 else null
            Unit
        }
        // Passes the slots in slot order with the argument last and returns what
        // CategorySettingsKt.l returns; branches 6 and 7 follow the same order.
        2 -> {
            val scope = firstArg as ci5
            val homeMap = secondArg as Set<String>
            val appDrawerSettings = thirdArg as IconSettings
            val clockSettingsMap = fourthArg as (Any?) -> Unit
            val iconSettings = fifthArg as (Any?) -> Unit
            val scrollState = arg as w63
            CategorySettingsKt.l(scope, homeMap, appDrawerSettings, clockSettingsMap, iconSettings, scrollState)
        }
        // The Boolean in fabExpanded flips right away, while the w51 work runs later in the
        // captured scope. The Job returned by launch is dropped, and Unit is returned.
        3 -> {
            val snackbarHostState = firstArg as CoroutineScope
            val fabExpanded = fifthArg as st3
            val utilityNavController = secondArg as a73
            val actionHandlerProvider = thirdArg as ut2
            val coreCallback = fourthArg as dc0
            val epoch = arg as Int
            fabExpanded.value = !(fabExpanded.value as Boolean)
            snackbarHostState.launch(
                block = w51(utilityNavController, epoch, actionHandlerProvider, coreCallback, null)
                    as suspend CoroutineScope.() -> Unit,
            )
            Unit
        }
        // Passes thirdArg before secondArg. This matches the kind 4 constructor, which stores
        // selectedPackPackage in thirdArg.
        4 -> {
            val sheetState = firstArg as List<*>
            val selectedPackPackage = thirdArg as String
            val onPackSelected = secondArg as (Any?) -> Unit
            val showOutlineDialog = fourthArg as w92
            val snackbarMessage = fifthArg as st3
            val snackbarHostState = arg as w63
            DoubleTapDialogKt.d(sheetState, selectedPackPackage, onPackSelected, showOutlineDialog, snackbarMessage, snackbarHostState)
        }
        // Call order differs from slot order here: secondArg is passed before fifthArg.
        5 -> {
            val coroutineScope = firstArg as eg5
            val showMenu = fifthArg as st3
            val actionInProgress = secondArg as PhiViewModel
            val deleteLabel = thirdArg as st3
            val editWhitelistLabel = fourthArg as st3
            val popupX = arg as k03
            FinanceTrackerKt.v(coroutineScope, actionInProgress, showMenu, deleteLabel, editWhitelistLabel, popupX)
        }
        6 -> {
            val actionInProgress = firstArg as ci5
            val saveButtonText = secondArg as DelaySettingsViewModel
            val title = thirdArg as List<*>
            val isEnabled = fourthArg as ci5
            val description = fifthArg as ci5
            val scheduleList = arg as w63
            FrictionScreenKt.k(actionInProgress, saveButtonText, title, isEnabled, description, scheduleList)
        }
        7 -> {
            val context = firstArg as ci5
            val iconDecodePool = secondArg as HiddenAppsViewModel
            val appName = thirdArg as ci5
            val languageTag = fourthArg as ci5
            val topPadding = fifthArg as ci5
            val contentPadding = arg as w63
            HiddenScreenKt.g(context, iconDecodePool, appName, languageTag, topPadding, contentPadding)
        }
        // Returns true exactly when tq3.g yields a change for dragState.g. With no change, none of
        // the three refs is touched.
        8 -> {
            val dragState = firstArg as tq3
            val offsetRef = secondArg as rq4
            val valueRef = thirdArg as oq4
            val converter = fourthArg as d45
            val changedRef = fifthArg as nq4
            val targetValue = arg as Float
            val change = tq3.g(dragState.g)
            if (change != null) {
                val trackers = dragState.e
                val time = change.b
                // The position Long holds two Float bit patterns: the upper 32 bits go to tracker
                // n and the lower 32 bits to tracker o, both at the change's time b. For example,
                // halves holding the bits of 1.5f and 4.0f give 1.5f to n and 4.0f to o.
                val position = change.a
                (trackers.n as o66).a(Float.fromBits((position shr 32).toInt()), time)
                (trackers.o as o66).a(Float.fromBits((position and 0xffffffffL).toInt()), time)
                // The returned total replaces offsetRef.e, so each later change builds on
                // everything accumulated so far.
                val accumulated = (offsetRef.e as pq3).a(change)
                offsetRef.e = accumulated
                // The offset's a passes through converter.e first and then converter.i.
                valueRef.e = converter.i(converter.e(accumulated.a))
                // Recomputed on every change as the negation of s70.j applied to the difference
                // from targetValue.
                changedRef.e = !s70.j(valueRef.e - targetValue)
            }
            change != null
        }
        // handledRef is set before the lookup, so it reads true even when the entry is not in the
        // list.
        9 -> {
            val handledRef = firstArg as nq4
            val entries = secondArg as ArrayList<Any?>
            val startIndexRef = thirdArg as pq4
            val listener = fourthArg as av3
            val bundle = fifthArg as Bundle
            val entry = arg as tu3
            handledRef.e = true
            val entryIndex = entries.indexOf(entry)
            val visited: List<*>
            // For example, with a stored start of 1 and the entry at index 3, subList(1, 4)
            // reports three entries and start becomes 4. subList needs start to be no greater than
            // entryIndex + 1, and it returns a view backed by entries.
            if (entryIndex != -1) {
                val start = startIndexRef.e
                val end = entryIndex + 1
                visited = entries.subList(start, end)
                startIndexRef.e = end
            } else {
                // An entry that is not found reports jo1.e and leaves the stored start unchanged.
                visited = jo1.e
            }
            listener.a(entry.n, bundle, entry, visited)
            Unit
        }
        // Slot order in the call is first, second, fifth, third, fourth; branch 11 uses the same
        // order.
        10 -> {
            val scale = firstArg as HomeElementViewModel
            val shape = secondArg as HomeElementEntity
            val line = fifthArg as st3
            val popupState = thirdArg as st3
            val topPadding = fourthArg as st3
            val row = arg as FolderEntity
            NewHomeKt.h2(scale, shape, line, popupState, topPadding, row)
        }
        11 -> {
            val currentPage = firstArg as NotificationBadgeViewModel
            val actionInProgress = fifthArg as st3
            val confirmPinToWhitelistInput = secondArg as Context
            val waterMarkAnim = fourthArg as ps3
            val onWorkModeChange = thirdArg as st3
            val icon = arg as AppEntity
            NewHomeKt.r1(currentPage, confirmPinToWhitelistInput, actionInProgress, onWorkModeChange, waterMarkAnim, icon)
        }
        // fifthArg is passed before fourthArg here.
        12 -> {
            val folder = firstArg as CoroutineScope
            val popupState = fifthArg as st3
            val deleteLabel = secondArg as FolderRepository
            val sheetState = thirdArg as FolderEntity
            val page1x = fourthArg as st3
            val customTitle = arg as List<AppEntity>
            NewHomeKt.W(folder, deleteLabel, sheetState, popupState, page1x, customTitle)
        }
        // fifthArg is passed second, ahead of the second, third and fourth slots.
        13 -> {
            val scrollOffset = firstArg as CoroutineScope
            val icon = secondArg as st3
            val paint = thirdArg as b81
            val popupState = fourthArg as jh5
            val customTitle = fifthArg as st3
            val itemSpacingPx = arg as Long
            PagerScreenKt.s(scrollOffset, customTitle, icon, paint, popupState, itemSpacingPx)
        }
        // Slots are passed in the same order as the kind 14 constructor's parameters: first,
        // fifth, second, fourth, third.
        14 -> {
            val context = firstArg as Context
            val isPinned = fifthArg as st3
            val customWidth = secondArg as ps3
            val popupState = fourthArg as st3
            val onEditIcon = thirdArg as String
            val details = arg as AppEntity
            PagerScreenKt.E(context, isPinned, customWidth, popupState, onEditIcon, details)
        }
        // fifthArg is passed before fourthArg, so panelOffset comes before scrollState.
        15 -> {
            val configuration = firstArg as List<*>
            val view = secondArg as (Any?) -> Unit
            val resources = thirdArg as ps3
            val scrollState = fourthArg as IconSettings
            val panelOffset = fifthArg as st3
            val networkList = arg as w63
            PhiShortcutEditorSheetKt.b(configuration, view, resources, panelOffset, scrollState, networkList)
        }
        16 -> {
            val sheetState = firstArg as List<*>
            val installedPacks = secondArg as (Any?) -> Unit
            val scope = thirdArg as SpaceScheduleSlot
            // Unboxed to Boolean, so a null fourthArg fails the cast.
            val snackbarHostState = fourthArg as Boolean
            val selectedPackPackage = fifthArg as st3
            val scrollState = arg as Int
            SpaceScheduleScreenKt.f(sheetState, installedPacks, scope, snackbarHostState, selectedPackPackage, scrollState)
        }
        else -> {
            val progress = firstArg as x11
            val textLayoutResult = secondArg as f24
            val fadePadding = thirdArg as bs5
            val isWhitelistMode = fourthArg as y83
            val cachedBrush = fifthArg as f90
            val dirtyRect = arg as h23
            // Runs before the progress check, so it is called even when nothing is drawn.
            dirtyRect.a()
            val canvas = dirtyRect.e
            val progressValue = (progress.c as mf5).h()
            // Any nonzero value draws; exactly 0 skips everything below.
            if (progressValue != 0f) {
                val selection = fadePadding.b
                ys5.c
                // The upper 32 bits of the selection Long, as an Int, are the offset passed to
                // textLayoutResult.t.
                val caretOffset = textLayoutResult.t((selection shr 32).toInt())
                val layout = isWhitelistMode.d()
                // Without a layout the rectangle is all zeros, so both endpoints end up at x equal
                // to half the stroke, with y 0.
                val caretRect = if (layout != null) layout.a.c(caretOffset) else jq4(0f, 0f, 0f, 0f)
                // The width is f0(2f) floored and kept at least 1: 2.75 gives 2, and 0.6 floors to
                // 0 and is raised to 1.
                val safeStrokeWidth = floor(dirtyRect.f0(2f))
                val heightPx = safeStrokeWidth.coerceAtLeast(1f)
                // Clamps so the whole stroke stays inside the width held in the upper 32 bits of
                // canvas.h(). With width 100 and stroke 2, a left of 99.5 gives 100.5, clamped to
                // 99. If the width is narrower than the stroke, the lower bound is applied last
                // and wins.
                val xPosition = (caretRect.a + heightPx / 2f)
                    .coerceAtMost(Float.fromBits((canvas.h() shr 32).toInt()) - heightPx / 2f)
                    .coerceAtLeast(heightPx / 2f)
                // Snap to the pixel grid: odd widths sit on half pixels
                val x = if (heightPx.toInt() % 2 == 1) floor(xPosition) + 0.5f else round(xPosition)
                // Both endpoints share x in the upper 32 bits. caretRect.b and caretRect.d fill
                // the lower 32 bits, using the same two-float packing read from the Longs above.
                val top = (x.toRawBits().toLong() shl 32) or (caretRect.b.toRawBits().toLong() and 0xffffffffL)
                val bottom = (x.toRawBits().toLong() shl 32) or (caretRect.d.toRawBits().toLong() and 0xffffffffL)
                val canvasEntity = canvas.e.c
                var paint = canvas.p
                // Created once per canvas and cached in canvas.p; l(1) is applied only at
                // creation.
                if (paint == null) {
                    paint = t21.n()
                    paint.l(1)
                    canvas.p = paint
                }
                val paintObject = paint.a
                val shaderSize = canvas.h()
                // Runs on every draw with the progress value and the canvas.h() size, before the
                // stroke settings below are forced.
                cachedBrush.b(progressValue, shaderSize, paint)
                // Each setting below is written only when it differs, and all are checked on every
                // draw. So the reused paint always leaves here in the same stroke state, whatever
                // cachedBrush.b or an earlier draw left on it.
                if (paint.d != null) {
                    paint.f(null)
                }
                if (paint.b != 3) {
                    paint.d(3)
                }
                if (paintObject.strokeWidth != heightPx) {
                    paint.k(heightPx)
                }
                if (paintObject.strokeMiter != 4f) {
                    paintObject.strokeMiter = 4f
                }
                if (paint.a() != 0) {
                    paint.i(0)
                }
                if (paint.b() != 0) {
                    paint.j(0)
                }
                if (!paintObject.isFilterBitmap) {
                    paint.g(1)
                }
                // Hands the two packed endpoints and the configured paint to canvas.e.c's a.
                canvasEntity.a(top, bottom, paint)
            }
            Unit
        }
    }

    /**
     * kind comes first, and the second parameter fills fifthArg; the other four fill firstArg to
     * fourthArg in order.
     */
    constructor(kind: Int, fifthState: st3, first: Any?, second: Any?, third: Any?, fourth: Any?) {
        this.kind = kind
        firstArg = first
        secondArg = second
        thirdArg = third
        fifthArg = fifthState
        fourthArg = fourth
    }

    /**
     * The third parameter fills fifthArg, and the fourth and fifth fill thirdArg and fourthArg;
     * kind comes last.
     */
    constructor(first: Any?, second: Any?, fifthState: st3, thirdState: st3, fourthState: st3, kind: Int) {
        this.kind = kind
        firstArg = first
        secondArg = second
        fifthArg = fifthState
        thirdArg = thirdState
        fourthArg = fourthState
    }

    /**
     * Each parameter fills the slot of the same ordinal, with kind last.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        firstArg = first
        secondArg = second
        thirdArg = third
        fourthArg = fourth
        fifthArg = fifth
    }

    /**
     * Fixes kind 4, storing selectedPackPackage in thirdArg and onPackSelected in secondArg, where
     * branch 4 reads them.
     */
    constructor(
        sheetState: List<*>,
        selectedPackPackage: String,
        onPackSelected: Function1<*, *>,
        showOutlineDialog: w92,
        snackbarMessage: st3,
    ) {
        kind = 4
        firstArg = sheetState
        thirdArg = selectedPackPackage
        secondArg = onPackSelected
        fourthArg = showOutlineDialog
        fifthArg = snackbarMessage
    }

    /**
     * Same slot layout as the kind-first constructor, with the scope in firstArg and the second
     * parameter in fifthArg, but kind comes last.
     */
    constructor(scope: CoroutineScope, fifthState: st3, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        firstArg = scope
        fifthArg = fifthState
        secondArg = second
        thirdArg = third
        fourthArg = fourth
    }
}
