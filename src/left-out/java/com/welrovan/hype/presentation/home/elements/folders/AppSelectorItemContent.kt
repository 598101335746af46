/*
 * Draws one row of an app picker in a lazy list. A row counts as selected when the shared
 * selection list holds an app with the same package name and user serial, and a click toggles that
 * membership. The selection list is snapshot state, so each change recomposes the rows that read
 * it.
 */
package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity

@Suppress("UnusedParameter", "FunctionNaming")
class AppSelectorItemContent(
    private val items: List<AppEntity>,
    private val selectedApps: SnapshotStateList<AppEntity>,
    private val pinnedIconSetting: IconSettings
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val app = items[index]
        val isSelected = selectedApps.any { it.packageName == app.packageName && it.userSerial == app.userSerial }
        val onClick: () -> Unit = remember(isSelected, app) {
            {
                if (isSelected) {
                    // Matching uses package name and user serial, not equality, so every stored
                    // entry for that app is removed.
                    selectedApps.removeAll { it.packageName == app.packageName && it.userSerial == app.userSerial }
                } else {
                    selectedApps.add(app)
                }
            }
        }
        AppSelectorRow(
            app = app,
            isSelected = isSelected,
            pinnedIconSetting = pinnedIconSetting,
            onClick = onClick
        )
    }
}
