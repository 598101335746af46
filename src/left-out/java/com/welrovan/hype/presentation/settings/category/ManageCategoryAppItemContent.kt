/*
 * Draws one lazy-list row for editing a category: the app at the index is marked selected when its
 * key is in appsInCategoryKeys, and clicking toggles it via onRemoveApp or onAddApp.
 */
package com.welrovan.hype.presentation.settings.category

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.lazy.LazyItemScope
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity

class ManageCategoryAppItemContent(
    private val items: List<Any?>,
    private val appsInCategoryKeys: Set<String>,
    private val drawerIconSettings: IconSettings,
    private val onRemoveApp: (AppEntity) -> Unit,
    private val onAddApp: (AppEntity) -> Unit,
) : @Composable (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Throws ClassCastException if the item is not an AppEntity.
        val app = items[index] as AppEntity
        // Package com.example with serial 10 gives com.example_10, keeping one package under
        // different users apart.
        val appKey = "${app.packageName}_${app.userSerial}"
        val isSelected = appKey in appsInCategoryKeys
        SelectableAppItem(
            app = app,
            isSelected = isSelected,
            iconSettings = drawerIconSettings,
            onClick = { if (isSelected) onRemoveApp(app) else onAddApp(app) },
            composer = composer,
            changed = 0,
        )
    }
}
