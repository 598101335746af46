package com.welrovan.hype.presentation.home.gestures

import com.welrovan.hype.data.local.model.GestureAction
import com.welrovan.hype.data.local.model.GestureSettingsData
import com.welrovan.hype.data.local.model.GestureType

/**
 * Resolves the bound [GestureAction] for a [GestureType] from the settings, with the
 * availability rules folded in so every caller agrees on the same binding:
 *  1. Pro locking: a Pro-only gesture resolves to [GestureAction.DoNothing] for a
 *     non-Pro user, regardless of the stored binding.
 *  2. New-wheel override: [GestureType.LONG_PRESS] resolves to [GestureAction.DoNothing]
 *     while the new wheel is enabled.
 *  3. Home-only pager: the horizontal swipes (left/right) resolve to
 *     [GestureAction.DoNothing] unless the home-only pager is on.
 */
internal class GestureResolver(
    private val data: () -> GestureSettingsData,
    private val isPro: () -> Boolean,
    private val isNewWheelEnabled: () -> Boolean,
    private val isHomeOnlyPager: () -> Boolean = { false },
) {
    // The checks run before the stored binding is read, so a locked or overridden gesture never
    // consults data(). The lambdas are read on every call, so results follow setting changes
    // without a new resolver.
    fun resolve(type: GestureType): GestureAction {
        if (type.isPro && !isPro()) return GestureAction.DoNothing
        if (type == GestureType.LONG_PRESS && isNewWheelEnabled()) return GestureAction.DoNothing
        val pagerModelSwipe =
            type == GestureType.SWIPE_LEFT || type == GestureType.SWIPE_RIGHT
        // isHomeOnlyPager defaults to false, so unless a caller supplies it, both horizontal
        // swipes stay unbound and hasHorizontalSwipe is always false.
        if (pagerModelSwipe && !isHomeOnlyPager()) return GestureAction.DoNothing
        return data().binding(type).action
    }

    /**
     * Whether either horizontal swipe resolves to an action.
     */
    fun hasHorizontalSwipe(): Boolean =
        resolve(GestureType.SWIPE_LEFT) != GestureAction.DoNothing ||
            resolve(GestureType.SWIPE_RIGHT) != GestureAction.DoNothing

    /**
     * Whether swipe-up opens the app drawer and swipe-down opens global search.
     */
    fun isInteractiveSwipe(): Boolean =
        resolve(GestureType.SWIPE_UP) == GestureAction.OpenAppDrawer &&
            resolve(GestureType.SWIPE_DOWN) == GestureAction.OpenGlobalSearch

    /**
     * Whether any of double-tap, tap-swipe-up or tap-swipe-down resolves to an action, so a
     * tap has to wait for a possible second one.
     */
    fun needsDoubleTapWindow(): Boolean =
        resolve(GestureType.DOUBLE_TAP) != GestureAction.DoNothing ||
            resolve(GestureType.TAP_SWIPE_UP) != GestureAction.DoNothing ||
            resolve(GestureType.TAP_SWIPE_DOWN) != GestureAction.DoNothing
}
