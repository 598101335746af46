/*
 * Sorts apps by custom drawer position when custom order is on, and otherwise returns them as
 * given.
 */
package com.welrovan.hype.presentation.drawer2

import com.welrovan.hype.data.room.model.AppEntity

/**
 * Lambda from DrawerViewModel2.drawerApps.
 */
class DrawerAppsLambda {
    suspend operator fun invoke(apps: List<AppEntity>, isCustomOrder: Boolean): List<AppEntity> {
        // A negative drawerOrder means unset and sorts last; sortedBy is stable, so orders 2, -1,
        // 0 become 0, 2, -1.
        return if (isCustomOrder) apps.sortedBy { if (it.drawerOrder < 0) Int.MAX_VALUE else it.drawerOrder } else apps
    }
}
