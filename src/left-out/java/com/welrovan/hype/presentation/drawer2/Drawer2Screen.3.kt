/*
 * Launches a drawer entry in its own user profile and draws the drawer apps in one of three
 * layouts. launchApp finds the profile from the entry's serial number and starts the package's
 * first launcher activity there. If the package has no such activity, it uses the package launch
 * intent instead. Drawer2StyleContent packs change bits for each parameter into three words and
 * fills in defaults for its eleven optional trailing parameters. It then calls the list, tiles or
 * grid composable, with each word shifted to match that callee's parameter order. Last, it stores
 * a restart lambda that runs it again through restartStyleContent with bit 0 set, so the rerun
 * keeps the resolved values. The public functions at the end pass their arguments on to helpers,
 * and the five empty private functions are the bodies of the default callbacks.
 */
package com.welrovan.hype.presentation.drawer2

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.os.UserManager
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import unnamed.a73
import unnamed.af1
import unnamed.b73
import unnamed.c24
import unnamed.ci5
import unnamed.hb2
import unnamed.i43
import unnamed.ix6
import unnamed.j84
import unnamed.l43
import unnamed.lh
import unnamed.ma2
import unnamed.no0
import unnamed.sk0
import unnamed.st3
import unnamed.ts0
import unnamed.vs0
import unnamed.w92
import unnamed.y92
import unnamed.yp4
import unnamed.yu3
import unnamed.ze1

// Starts the app's main activity for its user profile, falling back to the package's launch intent.
private fun launchApp(manager: UserManager, apps: LauncherApps, context: Context, entity: AppEntity) {
    // Any exception is printed and dropped, so a failed launch leaves the drawer as it was.
    try {
        // When no user has this serial number, nothing is launched, not even through the fallback.
        val user: UserHandle? = manager.getUserForSerialNumber(entity.userSerial)
        if (user != null) {
            // The lookup uses the entry's own profile, so the same package under a work profile
            // resolves to that profile's activities rather than the personal ones.
            val activityList: List<LauncherActivityInfo> = apps.getActivityList(entity.packageName, user)
            // Only the first activity of the package is started. An empty list falls through to
            // the launch intent.
            val info: LauncherActivityInfo? = activityList.firstOrNull()
            if (info != null) {
                // The two nulls mean no source bounds and no options bundle are passed with the
                // start request.
                apps.startMainActivity(info.componentName, user, null, null)
                // Returning here keeps the fallback below from starting the app a second time.
                return
            }
            // The fallback intent comes from the calling context's package manager, not from the
            // profile in user.
            val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(entity.packageName)
            if (launchIntent != null) {
                // NEW_TASK is needed because the context may not be an Activity. Without it,
                // startActivity throws outside an Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(launchIntent)
            }
        }
    } catch (e: Exception) {
        // Failures from the serial lookup, from startMainActivity and from startActivity all end
        // here, and the caller gets no signal that the launch failed.
        e.printStackTrace()
    }
}

// Chooses the list, tiles or grid layout from the drawer style and resolves the default arguments.
private fun Drawer2StyleContent(
    style: String,
    apps: List<AppEntity>,
    showLabels: Boolean,
    drawerSettings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    selectionMode: Boolean,
    onAppClick: y92,
    onAppLongClick: ma2,
    onAppSelect: y92,
    onBackgroundClick: w92,
    listState: a73?,
    gridState: i43?,
    scrollLetter: Char?,
    contentPadding: j84?,
    dragState: Drawer2DragState?,
    reorderEnabled: Boolean,
    onReorder: y92?,
    onDragStart: ma2?,
    onDragMove: y92?,
    onDrop: y92?,
    onDragCancel: w92?,
    composer: vs0,
    changed: Int,
    changed1: Int,
    changed2: Int,
    defaults: Int
) {
    // Each parameter has a two-bit slot inside a three-bit group, starting at bit 1: style uses
    // 0x6, apps 0x30, showLabels 0x180, and so on. Bit 0 of changed is separate. A slot the caller
    // left at zero gets its high bit if the check returns true, its low bit otherwise.
    var dirty = changed
    // dirty1 starts from changed1 and collects the eleven slots of the second word, from
    // onBackgroundClick at 0x6 through onDragMove at 0x30000000.
    var dirty1 = changed1
    // The cast requires the composer to be an hb2. Any other vs0 throws ClassCastException before
    // any bit is checked.
    val composerImpl = composer as hb2
    composerImpl.f0(58247523)
    if ((changed and 6) == 0) {
        // Only this first step ors in changed itself, so bit 0 and every slot the caller already
        // filled carry over into dirty. With changed 0x1 and f(style) true, dirty becomes 0x5.
        dirty = (if (composerImpl.f(style)) 4 else 2) or changed
    }
    if ((changed and 0x30) == 0) {
        // Example: with h(apps) true, dirty gains 32, the high bit of the 0x30 slot; with it
        // false, dirty gains 16, the low bit.
        dirty = dirty or (if (composerImpl.h(apps)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // Booleans go through g, the settings objects and nullable state values through f, and
        // lists, maps and callbacks through h.
        dirty = dirty or (if (composerImpl.g(showLabels)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(drawerSettings)) 2048 else 1024)
    }
    // The same low-bit values are reused for the matching slots of the second word, e.g. 8192 at
    // the 0x6000 slot.
    val unchangedBit13 = 8192
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(iconSettings)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.h(badgeCounts)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.g(selectionMode)) 1048576 else 524288)
    }
    // 4194304 is 1 shl 22, the low bit of the 0xc00000 slot. unchangedBit25 and unchangedBit28 are
    // 1 shl 25 and 1 shl 28, the low bits of 0x6000000 and 0x30000000.
    val unchangedBit22 = 4194304
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.h(onAppClick)) 8388608 else 4194304)
    }
    val unchangedBit25 = 33554432
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onAppLongClick)) 67108864 else 33554432)
    }
    val unchangedBit28 = 268435456
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onAppSelect)) 536870912 else 268435456)
    }
    // The second word starts again at 0x6 with onBackgroundClick. Bit n of defaults matches
    // parameter n in declaration order: listState is 0x800, gridState 0x1000, up to onDragCancel
    // at 0x200000.
    if ((changed1 and 6) == 0) {
        // Here changed1 is the base, so bit 0 of changed1 and any slots the caller filled carry
        // into dirty1 the same way.
        dirty1 = changed1 or (if (composerImpl.h(onBackgroundClick)) 4 else 2)
    }
    if ((changed1 and 0x30) == 0) {
        // A defaulted listState or gridState is never compared here; it always takes the low bit.
        dirty1 = dirty1 or (if ((defaults and 0x800) == 0 && composerImpl.f(listState)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if ((defaults and 0x1000) == 0 && composerImpl.f(gridState)) 256 else 128)
    }
    // Bit 13 of defaults, 0x2000, marks scrollLetter as defaulted, and each later parameter uses
    // the next bit up.
    val defaultLetter = defaults and 0x2000
    // A defaulted parameter gets both bits of its slot, 0xc00 here, so no comparison is made for
    // it.
    if (defaultLetter != 0) {
        dirty1 = dirty1 or 0xc00
    } else if ((changed1 and 0xc00) == 0) {
        // A null scrollLetter still goes through f. Only a defaulted one skips the comparison.
        dirty1 = dirty1 or (if (composerImpl.f(scrollLetter)) 2048 else 1024)
    }
    val defaultPadding = defaults and 0x4000
    if (defaultPadding != 0) {
        dirty1 = dirty1 or 0x6000
    } else if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.f(contentPadding)) 16384 else unchangedBit13)
    }
    val defaultDragState = defaults and 0x8000
    if (defaultDragState != 0) {
        dirty1 = dirty1 or 0x30000
    } else if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.f(dragState)) 131072 else 65536)
    }
    val defaultReorder = defaults and 0x10000
    if (defaultReorder != 0) {
        dirty1 = dirty1 or 0x180000
    } else if ((changed1 and 0x180000) == 0) {
        // Example: with defaults 0, changed1 0 and g(reorderEnabled) false, dirty1 gains 524288,
        // which is 0x80000, the low bit of the 0x180000 slot.
        dirty1 = dirty1 or (if (composerImpl.g(reorderEnabled)) 1048576 else 524288)
    }
    val defaultOnReorder = defaults and 0x20000
    if (defaultOnReorder != 0) {
        dirty1 = dirty1 or 0xc00000
    } else if ((changed1 and 0xc00000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onReorder)) 8388608 else unchangedBit22)
    }
    val defaultOnDragStart = defaults and 0x40000
    if (defaultOnDragStart != 0) {
        dirty1 = dirty1 or 0x6000000
    } else if ((changed1 and 0x6000000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onDragStart)) 67108864 else unchangedBit25)
    }
    val defaultOnDragMove = defaults and 0x80000
    if (defaultOnDragMove != 0) {
        dirty1 = dirty1 or 0x30000000
    } else if ((changed1 and 0x30000000) == 0) {
        dirty1 = dirty1 or (if (composerImpl.h(onDragMove)) 536870912 else unchangedBit28)
    }
    val defaultOnDrop = defaults and 0x100000
    // The third word holds onDrop at 0x6 and onDragCancel at 0x30.
    var dirty2 = if (defaultOnDrop != 0) {
        // Oring in 6 fills the whole onDrop slot and keeps the other bits of changed2, including
        // onDragCancel's slot.
        changed2 or 6
    } else if ((changed2 and 6) == 0) {
        changed2 or (if (composerImpl.h(onDrop)) 4 else 2)
    } else {
        // A slot the caller already filled is kept as given and not compared again.
        changed2
    }
    val defaultOnDragCancel = defaults and 0x200000
    if (defaultOnDragCancel != 0) {
        dirty2 = dirty2 or 0x30
    } else if ((changed2 and 0x30) == 0) {
        dirty2 = dirty2 or (if (composerImpl.h(onDragCancel)) 32 else 16)
    }
    // Each of these is assigned exactly once on each of the three paths below, because the restart
    // lambda at the end captures them and needs them definitely set.
    val resolvedListState: a73?
    val resolvedGridState: i43?
    val resolvedLetter: Char?
    val resolvedPadding: j84?
    val resolvedDragState: Drawer2DragState?
    val resolvedReorder: Boolean
    val resolvedOnReorder: y92?
    val resolvedOnDragStart: ma2?
    val resolvedOnDragMove: y92?
    val resolvedOnDrop: y92?
    val resolvedOnDragCancel: w92?
    if (composerImpl.U(
            dirty and 1,
            (dirty and 0x12492493) != 306783378 || (dirty1 and 0x12492493) != 306783378 || (dirty2 and 0x13) != 18
        )
    ) {
        // The test given to U above is false only when no slot has its high bit. 0x12492493 picks
        // bit 0 plus the low bit of every slot, and 306783378 is 0x12492492, the same bits without
        // bit 0. So bit 0 must be clear and every slot in dirty and dirty1 must hold its low bit;
        // 0x13 against 18 checks onDrop and onDragCancel in dirty2 the same way. A defaulted slot
        // holds both bits, so it passes.
        composerImpl.Z()
        // With bit 0 of changed set and D() false, the passed values are used as they are, even
        // for defaulted parameters. The restart lambda below passes back already-resolved values
        // with that bit set.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            if ((defaults and 0x800) != 0) {
                // Clearing the listState and gridState slots drops any earlier verdict, so the
                // child receives zero for them.
                dirty1 = dirty1 and 0x70.inv()
            }
            if ((defaults and 0x1000) != 0) {
                dirty1 = dirty1 and 0x380.inv()
            }
            // Every passed value is taken here, so a null passed for a defaulted parameter such as
            // listState stays null.
            resolvedListState = listState
            resolvedGridState = gridState
            resolvedLetter = scrollLetter
            resolvedPadding = contentPadding
            resolvedDragState = dragState
            resolvedReorder = reorderEnabled
            resolvedOnReorder = onReorder
            resolvedOnDragStart = onDragStart
            resolvedOnDragMove = onDragMove
            resolvedOnDrop = onDrop
            resolvedOnDragCancel = onDragCancel
        } else {
            if ((defaults and 0x800) != 0) {
                // Only a defaulted listState is built here, through b73.a. A passed listState is
                // used as given, including null.
                resolvedListState = b73.a(0, composerImpl, 3)
                dirty1 = dirty1 and 0x70.inv()
            } else {
                resolvedListState = listState
            }
            if ((defaults and 0x1000) != 0) {
                resolvedGridState = l43.a(0, composerImpl, 3)
                dirty1 = dirty1 and 0x380.inv()
            } else {
                resolvedGridState = gridState
            }
            resolvedLetter = if (defaultLetter != 0) null else scrollLetter
            resolvedPadding = if (defaultPadding != 0) ix6.d(0.0f, 0.0f, 3) else contentPadding
            // This test runs the other way from its neighbours: dragState is kept when its default
            // bit is clear, so a defaulted dragState is null.
            resolvedDragState = if (defaultDragState == 0) dragState else null
            // A defaulted reorderEnabled is false, so reordering stays off unless the caller turns
            // it on.
            resolvedReorder = if (defaultReorder != 0) false else reorderEnabled
            // Each default callback is built only when R() returns this marker, then handed to n0.
            // Any other result is cast and used as the callback. All default callbacks have empty
            // bodies.
            val emptyMarker: sk0 = ts0.a
            resolvedOnReorder = if (defaultOnReorder != 0) {
                var remembered: Any? = composerImpl.R()
                if (remembered === emptyMarker) {
                    // The lambda casts its argument to List<*> before calling the empty body, so
                    // an argument that is not a list throws ClassCastException.
                    remembered = y92 { list -> checkListNotNull(list as List<*>) }
                    composerImpl.n0(remembered)
                }
                remembered as y92
            } else {
                onReorder
            }
            resolvedOnDragStart = if (defaultOnDragStart != 0) {
                var remembered: Any? = composerImpl.R()
                if (remembered === emptyMarker) {
                    // Both arguments are cast, to AppEntity and c24, before the empty body runs,
                    // and a wrong type throws ClassCastException.
                    remembered = ma2 { entity, position -> checkEntityAction(entity as AppEntity, position as c24) }
                    composerImpl.n0(remembered)
                }
                remembered as ma2
            } else {
                onDragStart
            }
            resolvedOnDragMove = if (defaultOnDragMove != 0) {
                var remembered: Any? = composerImpl.R()
                if (remembered === emptyMarker) {
                    remembered = y92 { position -> unitAction1(position as c24) }
                    composerImpl.n0(remembered)
                }
                remembered as y92
            } else {
                onDragMove
            }
            resolvedOnDrop = if (defaultOnDrop != 0) {
                var remembered: Any? = composerImpl.R()
                if (remembered === emptyMarker) {
                    remembered = y92 { position -> unitAction2(position as c24) }
                    composerImpl.n0(remembered)
                }
                remembered as y92
            } else {
                onDrop
            }
            resolvedOnDragCancel = if (defaultOnDragCancel == 0) {
                onDragCancel
            } else {
                var remembered: Any? = composerImpl.R()
                if (remembered === emptyMarker) {
                    // This lambda takes no argument and only calls the empty noOpAction.
                    remembered = w92 { noOpAction() }
                    composerImpl.n0(remembered)
                }
                remembered as w92
            }
        }
        // q() follows the resolution on both the reuse path and the default-building path, before
        // any layout is chosen.
        composerImpl.q()
        // Only "list" and "tiles" are matched. Any other style, including an empty string, falls
        // through to the grid.
        if (style == "list") {
            // The comparison is exact and case-sensitive, so "List", or "list" with a trailing
            // space, goes to the grid.
            composerImpl.d0(141329246)
            // The list drops style and gridState, so each slot moves down. Shifting dirty right by
            // 3 puts apps' 0x30 at 0x6. onBackgroundClick's 0x6 in dirty1, shifted left by 27,
            // lands in 0x30000000. listState's 0x30, shifted right by 3, becomes 0x6 in the second
            // word. dirty1 shifted right by 6 skips gridState, e.g. letter 0xc00 becomes 0x30.
            // dirty2 shifted left by 24 moves onDrop from 0x6 to 0x6000000.
            val shifted = dirty1 shr 6
            val shifted2 = dirty2 shl 24
            // (dirty shr 3) and 0xffffffe drops style and bit 0 and clears bits 28 to 31, so the
            // child always gets bit 0 clear. Here showLabels 0x180 becomes 0x30 and onAppSelect
            // 0x30000000 becomes 0x6000000. onDragCancel's 0x30 in dirty2, shifted left by 24,
            // becomes 0x30000000, the last slot of the child's second word.
            Drawer2ListContent(
                apps, showLabels, drawerSettings, iconSettings, badgeCounts, selectionMode, onAppClick,
                onAppLongClick, onAppSelect, onBackgroundClick, resolvedListState, resolvedLetter, resolvedPadding,
                resolvedDragState, resolvedReorder, resolvedOnReorder, resolvedOnDragStart, resolvedOnDragMove,
                resolvedOnDrop, resolvedOnDragCancel, composerImpl,
                ((dirty shr 3) and 0xffffffe) or ((dirty1 shl 27) and 0x70000000),
                ((dirty1 shr 3) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
                    or (shifted and 0xe000) or (shifted and 0x70000) or (shifted and 0x380000)
                    or (shifted and 0x1c00000) or (shifted2 and 0xe000000) or (shifted2 and 0x70000000),
                0
            )
            // Each branch pairs its d0 call with one p(false), so the three layouts open and close
            // the same way.
            composerImpl.p(false)
        } else if (style == "tiles") {
            composerImpl.d0(141358400)
            val shifted = dirty1 shr 6
            // Tiles take neither reorder nor onReorder. Shifting right by 12 instead of 6 skips
            // their slots, e.g. onDragStart 0x6000000 becomes 0x6000. dirty2 shifted left by 18
            // moves onDrop to 0x180000.
            val shifted2 = dirty1 shr 12
            val shifted3 = dirty2 shl 18
            // onDragMove's 0x30000000 in dirty1, shifted right by 12, becomes 0x30000.
            // onDragCancel's 0x30 in dirty2, shifted left by 18, becomes 0xc00000, inside the
            // 0x1c00000 mask.
            Drawer2TilesContent(
                apps, showLabels, drawerSettings, iconSettings, badgeCounts, selectionMode, onAppClick,
                onAppLongClick, onAppSelect, onBackgroundClick, resolvedListState, resolvedLetter, resolvedPadding,
                resolvedDragState, resolvedOnDragStart, resolvedOnDragMove, resolvedOnDrop, resolvedOnDragCancel,
                composerImpl,
                ((dirty shr 3) and 0xffffffe) or ((dirty1 shl 27) and 0x70000000),
                ((dirty1 shr 3) and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
                    or (shifted2 and 0xe000) or (shifted2 and 0x70000) or (shifted3 and 0x380000)
                    or (shifted3 and 0x1c00000),
                0
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(141388901)
            // The grid takes rowsInGrid second. Its slot at 0x70 is left zero, while apps moves to
            // 0x6 and the later slots keep their positions. In dirty1, shifting right by 3 skips
            // listState and puts gridState's 0x180 at 0x30. onDragCancel's 0x30 ends up as 0x6 in
            // the last word.
            val rowsInGrid = drawerSettings.rowsInGrid
            val shifted = dirty1 shr 3
            // In the second word, onBackgroundClick stays at 0x6 because dirty1 is masked there
            // without shifting. onDragMove's 0x30000000, shifted right by 3, becomes 0x6000000,
            // and onDrop's 0x6 in dirty2, shifted left by 27, becomes 0x30000000. In the first
            // word, showLabels keeps 0x180 because it follows the empty rowsInGrid slot.
            Drawer2AppGrid(
                apps, rowsInGrid, showLabels, drawerSettings, iconSettings, badgeCounts, selectionMode, onAppClick,
                onAppLongClick, onAppSelect, onBackgroundClick, resolvedGridState, resolvedLetter, resolvedPadding,
                resolvedDragState, resolvedReorder, resolvedOnReorder, resolvedOnDragStart, resolvedOnDragMove,
                resolvedOnDrop, resolvedOnDragCancel, composerImpl,
                ((dirty shr 3) and 0xe) or (dirty and 0x380) or (dirty and 0x1c00) or (dirty and 0xe000)
                    or (dirty and 0x70000) or (dirty and 0x380000) or (dirty and 0x1c00000)
                    or (dirty and 0xe000000) or (dirty and 0x70000000),
                (dirty1 and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)
                    or (shifted and 0xe000) or (shifted and 0x70000) or (shifted and 0x380000)
                    or (shifted and 0x1c00000) or (shifted and 0xe000000) or ((dirty2 shl 27) and 0x70000000),
                (dirty2 shr 3) and 0xe,
                0
            )
            composerImpl.p(false)
        }
    } else {
        // No defaults are built on a skip. The raw arguments are copied so the restart lambda
        // still has a value for each parameter.
        composerImpl.X()
        resolvedListState = listState
        resolvedGridState = gridState
        resolvedLetter = scrollLetter
        resolvedPadding = contentPadding
        resolvedDragState = dragState
        resolvedReorder = reorderEnabled
        resolvedOnReorder = onReorder
        resolvedOnDragStart = onDragStart
        resolvedOnDragMove = onDragMove
        resolvedOnDrop = onDrop
        resolvedOnDragCancel = onDragCancel
    }
    // The restart lambda keeps the resolved values and the original changed and defaults words.
    val scope: yp4? = composerImpl.v()
    if (scope != null) {
        // changed, changed1 and changed2 are passed back rather than the dirty words, so the rerun
        // checks its parameters again. The lambda's composer and force arguments arrive untyped
        // and are cast.
        scope.d = ma2 { restartComposer, force ->
            restartStyleContent(
                style, apps, showLabels, drawerSettings, iconSettings, badgeCounts, selectionMode, onAppClick,
                onAppLongClick, onAppSelect, onBackgroundClick, resolvedListState, resolvedGridState, resolvedLetter,
                resolvedPadding, resolvedDragState, resolvedReorder, resolvedOnReorder, resolvedOnDragStart,
                resolvedOnDragMove, resolvedOnDrop, resolvedOnDragCancel, changed, changed1, changed2, defaults,
                restartComposer as vs0, force as Int
            )
        }
    }
}

/**
 * Empty body. The default onReorder lambda and onAppsChanged both call it, so neither does
 * anything with the list.
 */
private fun checkListNotNull(list: List<*>) {
}

/**
 * Empty body, called by the default onDragStart lambda and by onEntityAction.
 */
private fun checkEntityAction(entity: AppEntity, position: c24) {
}

/**
 * Empty body, used by the default onDragMove lambda.
 */
private fun unitAction1(position: c24) {
}

/**
 * Empty body, used by the default onDrop lambda.
 */
private fun unitAction2(position: c24) {
}

/**
 * Empty body, used by the default onDragCancel lambda.
 */
private fun noOpAction() {
}

// Runs the style content again with the same arguments when its group is recomposed.
private fun restartStyleContent(
    style: String,
    apps: List<AppEntity>,
    showLabels: Boolean,
    drawerSettings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    selectionMode: Boolean,
    onAppClick: y92,
    onAppLongClick: ma2,
    onAppSelect: y92,
    onBackgroundClick: w92,
    listState: a73?,
    gridState: i43?,
    scrollLetter: Char?,
    contentPadding: j84?,
    dragState: Drawer2DragState?,
    reorderEnabled: Boolean,
    onReorder: y92?,
    onDragStart: ma2?,
    onDragMove: y92?,
    onDrop: y92?,
    onDragCancel: w92?,
    changed: Int,
    changed1: Int,
    changed2: Int,
    defaults: Int,
    composer: vs0,
    force: Int
) {
    // Bit 0 is forced on, so the rerun keeps the given values instead of rebuilding defaults.
    Drawer2StyleContent(
        style, apps, showLabels, drawerSettings, iconSettings, badgeCounts, selectionMode, onAppClick,
        onAppLongClick, onAppSelect, onBackgroundClick, listState, gridState, scrollLetter, contentPadding,
        dragState, reorderEnabled, onReorder, onDragStart, onDragMove, onDrop, onDragCancel, composer,
        no0.U(changed or 1), no0.U(changed1), no0.U(changed2), defaults
    )
}

/**
 * Passes the state on unchanged. The wrappers below do the same, apart from the argument orders
 * noted on onEntityMoved and adjustIndex.
 */
fun onStateSelected(state: st3) {
    stateSelectedAction(state)
}

fun onAppLongPress(action: y92, entity: AppEntity) {
    appLongPressAction(action, entity)
}

fun onTileClick(state: st3) {
    tileClickAction(state)
}

fun launchAppFromModel(model: DrawerViewModel2, context: Context) {
    launchAppAction(model, context)
}

/**
 * checkEntityAction has an empty body, so this call does nothing.
 */
fun onEntityAction(entity: AppEntity, position: c24) {
    checkEntityAction(entity, position)
}

fun indexOfState(state: st3): Int {
    return indexOfStateAction(state)
}

fun createPageDelegate(model: DrawerViewModel2, source: af1): ze1 {
    return createPageDelegateAction(model, source)
}

fun onModelUpdate(model: DrawerViewModel2) {
    modelUpdateAction(model)
}

fun onEntityMoved(firstState: st3, secondState: st3, entity: AppEntity) {
    // The entity moves first, ahead of the two states.
    entityMovedAction(entity, firstState, secondState)
}

fun adjustIndex(index: Int, enabled: Boolean): Int {
    // The arguments are passed in swapped order: enabled first, then index.
    return adjustIndexAction(enabled, index)
}

fun sheetContent(
    sheetState: yu3,
    model: DrawerViewModel2,
    context: Context,
    progress: ci5,
    state: st3,
    scope: lh,
    composer: vs0,
    changed: Int
) {
    // composer and changed go through as received, so the caller's change bits reach
    // sheetContentAction untouched.
    sheetContentAction(sheetState, model, context, progress, state, scope, composer, changed)
}

fun dragStateHandler(dragState: Drawer2DragState, state: st3, entity: AppEntity, position: c24) {
    dragEndAction(dragState, state, entity, position)
}

fun onAppsLoaded(model: DrawerViewModel2, apps: List<AppEntity>) {
    appsLoadedAction(model, apps)
}

fun onAppsChanged(apps: List<AppEntity>) {
    // The list is handed to the empty checkListNotNull, so apps is not used at all.
    checkListNotNull(apps)
}

fun onFolderRename(model: DrawerViewModel2, firstState: st3, secondState: st3, name: String) {
    folderRenameAction(model, firstState, secondState, name)
}

fun onDragEnd(dragState: Drawer2DragState, action: ma2) {
    dragEndHandlerAction(dragState, action)
}
