package com.welrovan.hype.data.backup

import android.content.Context
import androidx.room.withTransaction
import com.welrovan.hype.R
import com.welrovan.hype.data.room.database.AppDatabase
import com.welrovan.hype.data.room.model.SpaceEntity
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys

class BackupRepository(
  private val context: Context,
  private val database: AppDatabase,
  private val appRepository: AppRepository
) {

  /**
   * 按用户选择的分区依次把备份应用到当前数据库；HOME_LAYOUT 先于依赖主屏元素 id 的分区恢复。
   */
  private suspend fun restoreLauncherRoomBackup(
    backup: LauncherRoomBackup,
    sections: Set<BackupSection>,
    zipEntries: Map<String, ByteArray>
  ): LauncherRoomRestoreOutcome {
    val summaries = mutableMapOf<BackupSection, BackupSummary>()
    val widgetRestores = mutableListOf<PendingWidgetRestore>()

    if (BackupSection.APPS in sections) {
      // 同步已安装应用后，把备份中的用户状态写回仍存在的应用
      appRepository.syncInstalledAppsFromSystem(context)
      val savedApps = database.appDao().getApps().associateBy { it.identityKey }
      var appRestoredCount = 0
      var appSkippedCount = 0
      backup.apps.forEach { savedApp ->
        val current = savedApps[savedApp.identityKey]
        if (current != null) {
          database.appDao().upsertApp(current.copyFromBackup(savedApp))
          appRestoredCount++
        } else {
          appSkippedCount++
        }
      }
      summaries[BackupSection.APPS] = BackupSummary(appRestoredCount, appSkippedCount, string(R.string.backup_restore_app_user_state))
    }
    // Read after the APPS sync so it reflects apps installed now. It is used even when APPS is not
    // selected, so unmatched rows in later sections are filtered against the current database.
    val installedAppKeys = database.appDao().getApps().map { it.identityKey }.toSet()

    if (BackupSection.CATEGORIES in sections) {
      database.withTransaction {
        database.categoryDao().deleteAllAppCategories()
        database.categoryDao().deleteAllCategories()
        database.categoryDao().insertCategories(backup.categories.map { it.toEntity() })
        backup.appCategories
          .filter { it.identityKey in installedAppKeys }
          .forEach { database.categoryDao().addAppToCategory(it.toEntity()) }
      }
      summaries[BackupSection.CATEGORIES] = BackupSummary(
        backup.categories.size + backup.appCategories.count { it.identityKey in installedAppKeys },
        backup.appCategories.count { it.identityKey !in installedAppKeys },
        string(R.string.backup_restore_categories)
      )
    }

    // These maps stay empty unless HOME_LAYOUT is selected. Phi shortcuts, legacy shortcuts and
    // stacked widgets that point to a home element are then dropped.
    val restoredHomeElementIds = mutableMapOf<Int, Int>()
    val folderIdMap = mutableMapOf<Long, Long>()
    val appGroupIdMap = mutableMapOf<Long, Long>()
    var widgetSkipped = 0
    var homeRestoredWidgets = 0
    if (BackupSection.HOME_LAYOUT in sections) {
      // 先清理现有主屏控件 ID，再重建页面与主屏元素
      deleteExistingHomeWidgetIds()
      database.withTransaction {
        database.homeElementDao().deleteAll()
        database.pageDao().deleteAll()

        val pageIdMap = mutableMapOf<Long, Long>()
        backup.pages.forEach { page ->
          pageIdMap[page.id] = database.pageDao().insertPage(page.toEntity(idOffset = 0L))
        }
        // 备份中找不到对应页面时，按元素的场景名取该场景的内置主页，并按场景缓存。
        val defaultPageIdMap = mutableMapOf<String, Long>()

        // 解析 home element 应归属的 page id：优先用旧 pageId 的映射；
        // 否则先确保场景已初始化，再取该场景内置的 HOME 页（没有时为 0）。
        suspend fun resolvePageId(element: HomeElementBackup): Long {
          pageIdMap[element.pageId]?.let { return it }
          // getOrPut caches per scene, so ensureSceneSeeded runs at most once per scene name. A
          // scene with no HOME page maps to 0.
          return defaultPageIdMap.getOrPut(element.sceneName) {
            getPageRepository().ensureSceneSeeded(element.sceneName)
            getPageRepository().getBuiltinPage(element.sceneName, "HOME")?.id ?: 0L
          }
        }

        backup.homeElements.forEach { element ->
          val homeElement = element.copy(
            pageId = resolvePageId(element)
          )
          // Widget elements are never inserted here. When WIDGETS is selected they become pending
          // restores; otherwise they are ignored.
          if (homeElement.elementType != "widget") {
            val newId = database.homeElementDao().insertElement(
              homeElement.toEntity(idOffset = 0, remappedAppWidgetId = homeElement.appWidgetId)
            )
            restoredHomeElementIds[element.id] = newId.toInt()
          } else if (BackupSection.WIDGETS in sections) {
            val pending = homeElement.toPendingWidgetRestore()
            if (pending != null) {
              widgetRestores += pending
              homeRestoredWidgets++
            } else {
              widgetSkipped++
            }
          }
        }
        // Phi 快捷方式按新的 home element id 重新关联，并过滤掉未安装的应用。
        backup.phiShortcuts.forEach { phiShortcut ->
          val newHomeElementId = restoredHomeElementIds[phiShortcut.homeElementId] ?: return@forEach
          database.phiShortcutDao().insert(
            filterMissingApps(
              phiShortcut.toEntity(idOffset = 0L, remappedHomeElementId = newHomeElementId),
              installedAppKeys
            )
          )
        }
      }
      // Skipped means neither inserted nor queued as a widget. For example, with 10 elements, 7
      // inserted and 2 widgets queued, the count is 10 - 7 - 2 = 1. If WIDGETS is off, all 3
      // widgets count as skipped.
      summaries[BackupSection.HOME_LAYOUT] = BackupSummary(
        restoredHomeElementIds.size,
        backup.homeElements.size - restoredHomeElementIds.size - homeRestoredWidgets,
        string(R.string.backup_restore_home)
      )

      // ── 重建场景 space 列表：Default 置顶，其后是现有页面中的场景（去重）。
      database.spaceDao().deleteAll()
      val scenesFromPages = database.pageDao().getAllPagesSnapshot().map { it.sceneName }.distinct()
      // Scenes from pages [Work, Default, Work] become [Default, Work] with sortOrder 0 and 1. The
      // second distinct stops a page scene named Default from appearing twice.
      val allScenes = (listOf("Default") + scenesFromPages).distinct()
      allScenes.forEachIndexed { index, name ->
        database.spaceDao().insert(SpaceEntity(name = name, sortOrder = index))
      }
    }

    if (BackupSection.LEGACY_SHORTCUTS in sections) {
      var shortcutCount = 0
      // Legacy icons are keyed by the shortcut id taken from their packageName. This lets each one
      // be restored together with its shortcut.
      val legacyIconsByShortcutId = backup.customIcons
        .filter { it.isLegacyShortcutIcon() }
        .groupBy { LegacyShortcutCustomIconKeys.shortcutIdFromPackageName(it.packageName) }
      database.withTransaction {
        // Only legacy-shortcut icons are cleared here. CUSTOM_ICONS clears the other icons.
        deleteExistingLegacyShortcutCustomIcons()
        backup.legacyShortcuts.forEach { shortcut ->
          val newHomeElementId = restoredHomeElementIds[shortcut.homeElementId] ?: return@forEach
          val resolvedIconPath = restoreLegacyIcon(shortcut, zipEntries)
          database.shortcutDao().insert(
            shortcut.toEntity(
              remappedHomeElementId = newHomeElementId,
              remappedIconPath = resolvedIconPath ?: shortcut.iconPath
            )
          )
          // An icon is upserted only when its file was restored from the zip.
          legacyIconsByShortcutId[shortcut.id].orEmpty().forEach { icon ->
            if (restoreLegacyCustomIcon(icon, zipEntries)) {
              database.customIconDao().upsert(icon.toEntity())
            }
          }
          // Only shortcuts whose home element was remapped are counted. The rest make up the
          // skipped total.
          shortcutCount++
        }
      }
      summaries[BackupSection.LEGACY_SHORTCUTS] = BackupSummary(
        shortcutCount,
        backup.legacyShortcuts.size - shortcutCount,
        string(R.string.backup_restore_legacy_shortcuts)
      )
    }

    if (BackupSection.FOLDERS in sections) {
      var folderExtraRestored = 0
      database.withTransaction {
        folderExtraRestored += restoreFolders(backup, restoredHomeElementIds, folderIdMap, installedAppKeys)
      }
      summaries[BackupSection.FOLDERS] = BackupSummary(
        folderIdMap.size + folderExtraRestored,
        backup.folders.size - folderIdMap.size,
        string(R.string.backup_restore_folders)
      )
    }
    if (BackupSection.APP_GROUPS in sections) {
      var appGroupExtraRestored = 0
      database.withTransaction {
        appGroupExtraRestored += restoreAppGroups(backup, restoredHomeElementIds, appGroupIdMap, installedAppKeys)
      }
      summaries[BackupSection.APP_GROUPS] = BackupSummary(
        appGroupIdMap.size + appGroupExtraRestored,
        backup.appGroups.size - appGroupIdMap.size,
        string(R.string.backup_restore_app_groups)
      )
    }

    if (BackupSection.CUSTOM_ICONS in sections) {
      val customIcons = backup.customIcons.filterNot { it.isLegacyShortcutIcon() }
      database.withTransaction {
        // Existing non-legacy icons are deleted before the upsert, so icons absent from the backup
        // do not survive.
        database.customIconDao().getAllSnapshot()
          .filterNot { it.isLegacyShortcutIcon() }
          .forEach { database.customIconDao().delete(it.packageName, it.userSerial) }
        // 遗留快捷方式图标由 LEGACY_SHORTCUTS 分区处理；这里只恢复已安装应用的普通图标。
        customIcons.filter { it.identityKey in installedAppKeys }.forEach { database.customIconDao().upsert(it.toEntity()) }
      }
      summaries[BackupSection.CUSTOM_ICONS] = BackupSummary(
        customIcons.count { it.identityKey in installedAppKeys },
        customIcons.count { it.identityKey !in installedAppKeys },
        string(R.string.backup_restore_custom_icons)
      )
    }

    if (BackupSection.WIDGETS in sections) {
      // 堆叠控件按新的 home element id 写入 Room；控件本身作为待恢复项返回，由调用方再绑定。
      val stackedWidgetIdMap = mutableMapOf<Long, Long>()
      backup.stackedWidgets.forEach { stack ->
        val newHomeElementId = restoredHomeElementIds[stack.homeElementId] ?: return@forEach
        val newStackId = database.stackedWidgetDao().insertStack(stack.toEntity(idOffset = 0, remappedHomeElementId = newHomeElementId))
        stackedWidgetIdMap[stack.id] = newStackId
      }
      backup.stackedWidgetItems.forEach { item ->
        val newStackId = stackedWidgetIdMap[item.stackId] ?: return@forEach
        val pending = item.toPendingWidgetRestore(remappedStackId = newStackId)
        if (pending != null) widgetRestores += pending else widgetSkipped++
      }
      backup.widgets.forEach { widget ->
        val pending = widget.toPendingWidgetRestore()
        if (pending != null) widgetRestores += pending else widgetSkipped++
      }
      // The restored count is 0 because pending widgets are bound later by the caller. The
      // approval message is shown whenever any widget is pending.
      summaries[BackupSection.WIDGETS] = BackupSummary(
        0,
        widgetSkipped,
        if (widgetRestores.isEmpty()) string(R.string.backup_widgets_restored) else string(R.string.backup_widgets_restore_approval_needed)
      )
    }
    return LauncherRoomRestoreOutcome(summaries, widgetRestores)
  }

}
