package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetProviderInfo
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.data.room.model.AppGroupItemEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.PhiShortcutEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.room.model.StackedWidgetEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider

/**
 * Unified UI state for Home Elements.
 *
 * This state holds data for elements, maps, and UI-only flags.
 */
data class HomeElementUiState(
    // ===== Core element data =====
    val elements: List<HomeElementEntity> = emptyList(),
    val elementsLoaded: Boolean = false,

    // ===== Edit mode =====
    val isEditMode: Boolean = false,
    val selectedElementId: Int? = null,

    // ===== Widget picker =====
    val availableWidgets: List<AppWidgetProviderInfo> = emptyList(),
    val availableLegacyShortcuts: List<LegacyShortcutProvider> = emptyList(),
    val availableElements: List<AvailableElement> = emptyList(),
    val showWidgetPicker: Boolean = false,
    val changingWidgetElementId: Int? = null, // Set when changing an existing widget

    // ===== Element picker =====
    val showElementPicker: Boolean = false,

    // ===== Add element modals =====
    val showAddSheet: Boolean = false,
    val showFolderSheet: Boolean = false,
    val showShortcutSheet: Boolean = false,
    val showAppGroupSheet: Boolean = false,

    // ===== Loading states =====
    val isLoadingWidgets: Boolean = false,
    val isLoadingLegacyShortcuts: Boolean = false,
    val isInitialized: Boolean = false,

    // ===== Widget limits =====
    val widgetCount: Int = 0,
    val canAddMoreWidgets: Boolean = true,
    
    // ===== Pro upgrade dialog =====
    val showProUpgradeDialog: Boolean = false,

    // ===== Dynamic grid =====
    val gridEnabled: Boolean = false,

    // ===== Visibility control =====
    val isVisible: Boolean = true,

    // ===== Element data maps =====
    // Enriched data for each element type, keyed by reference ID
    val shortcutsMap: Map<Int, PhiShortcutEntity> = emptyMap(),
    val legacyShortcutsMap: Map<Int, ShortcutEntity> = emptyMap(),
    val foldersMap: Map<Int, FolderEntity> = emptyMap(),
    val folderAppsMap: Map<Long, List<AppEntity>> = emptyMap(),  // folderId → apps
    /**
     * Apps resolved for all currently shown category elements, keyed by category key.
     */
    val categoryAppsMap: Map<String, List<AppEntity>> = emptyMap(),
    val appGroupsMap: Map<Int, AppGroupEntity> = emptyMap(),
    val appGroupItemsMap: Map<Long, List<AppGroupItemEntity>> = emptyMap(),
    val stackedWidgetsMap: Map<Int, StackedWidgetEntity> = emptyMap(),
    val stackedWidgetItemsMap: Map<Long, List<StackedWidgetItemEntity>> = emptyMap(),

    // ===== Content readiness =====
    val contentReady: Boolean = false,

    // ===== Multi-app placement =====
    val isPlacingApps: Boolean = false,
    // Element IDs currently animating a batch of newly placed apps
    val multiAppAnimatingElementIds: Set<Int> = emptySet(),
)
