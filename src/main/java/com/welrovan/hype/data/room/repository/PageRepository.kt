package com.welrovan.hype.data.room.repository

import android.content.Context
import com.welrovan.hype.data.local.model.ScreenType
import com.welrovan.hype.data.local.repository.ScreenOrderRepository
import com.welrovan.hype.data.room.dao.PageDao
import com.welrovan.hype.data.room.model.PageEntity
import com.welrovan.hype.presentation.widgets.WidgetHostManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Access layer for the page model. [PageEntity] rows are kept in `position`
 * order; screens reorder/enable/rename/add pages here. Page content lives in the
 * page-scoped tables ([HomeElementRepository], [StackedWidgetRepository], ...),
 * so deleting a page here also deletes its content and releases its AppWidget ids.
 */
class PageRepository(
    context: Context,
    private val pageDao: PageDao,
    private val homeElementRepository: HomeElementRepository,
    private val stackedWidgetRepository: StackedWidgetRepository,
    private val shortcutRepository: ShortcutRepository,
    private val widgetHostManager: WidgetHostManager
) {

    private val meta = context.getSharedPreferences("pages_meta", Context.MODE_PRIVATE)

    /**
     * Releases a page's content and its side effects — AppWidget hosts, legacy
     * shortcuts — then deletes the page's elements.
     */
    private suspend fun deletePageContent(pageId: Long) {
        // Takes one snapshot of the flow; elements added after this read are not released.
        val elements = homeElementRepository.getElementsByPage(pageId).first()
        for (element in elements) {
            when (element.elementType) {
                "stacked_widget" -> {
                    val stack = stackedWidgetRepository.getStackByHomeElementIdSync(element.id)
                    stack?.let { s ->
                        for (item in stackedWidgetRepository.getItemsForStackSync(s.id)) {
                            // Widget ids are read from the stack items before the elements are
                            // deleted, while those rows still exist.
                            widgetHostManager.deleteAppWidgetId(item.appWidgetId)
                        }
                    }
                }
                "widget" -> element.appWidgetId?.let { widgetHostManager.deleteAppWidgetId(it.toInt()) }
                "legacy_shortcut" -> shortcutRepository.deleteByHomeElementId(element.id)
            }
        }
        homeElementRepository.deleteAllByPage(pageId)
    }

    /** Positions: 0 Phi Widgets, 1 Home, 2 App Widgets, 3 Dev Panel (disabled). */
    private suspend fun seedBuiltins(sceneName: String) {
        val seeds = listOf(
            PageEntity(sceneName = sceneName, type = "phi_widgets", builtinKey = "PHI_WIDGETS", name = "Phi Widgets", position = 0),
            PageEntity(sceneName = sceneName, type = "freeform",    builtinKey = "HOME",        name = "Home",        position = 1),
            PageEntity(sceneName = sceneName, type = "widget_list",  builtinKey = "APP_WIDGETS", name = "App Widgets", position = 2),
            PageEntity(sceneName = sceneName, type = "dev_panel",    builtinKey = "DEV_PANEL",   name = "Dev Panel",   position = 3, enabled = false)
        )
        seeds.forEach { pageDao.insertPage(it) }
    }

    suspend fun ensureInitialized(scenes: List<String>, screenOrderRepository: ScreenOrderRepository) {
        // Seeding runs before the flag check, so scenes added after reconciliation still get their
        // built-in pages.
        for (scene in scenes) ensureSceneSeeded(scene)

        // One-time reconciliation from the legacy mixed list, keyed by identity
        // (never positionally).
        if (meta.getBoolean(KEY_RECONCILED, false)) return
        // A missing or unreadable legacy order returns before the flag is written, so
        // reconciliation is tried again on the next call.
        val screenOrder = try { screenOrderRepository.screenOrderFlow.first() } catch (_: Exception) { null } ?: return
        for (scene in scenes) {
            val pages = pageDao.getPagesBySceneSnapshot(scene)
            val builtinByKey = pages.associateBy { it.builtinKey }
            // Legacy single "Widgets" page stands in for WIDGET_SCREEN.
            val singleWidgetsPage = pages.firstOrNull {
                !it.isBuiltin && it.type == "widget_list" && it.name == "Widgets"
            }

            val reordered = mutableListOf<PageEntity>()
            for (item in screenOrder.sortedBy { it.order }) {
                val page = when (item.screenType) {
                    ScreenType.HOME        -> builtinByKey["HOME"]
                    ScreenType.PHI_WIDGETS -> builtinByKey["PHI_WIDGETS"]
                    ScreenType.APP_WIDGETS -> builtinByKey["APP_WIDGETS"]
                    ScreenType.DEV_PANEL   -> builtinByKey["DEV_PANEL"]
                    ScreenType.WIDGET_SCREEN -> singleWidgetsPage
                } ?: continue
                // The home page is always enabled, whatever the legacy entry says, so the scene
                // can never end up without an enabled home page.
                reordered.add(page.copy(enabled = page.isHome || item.isEnabled))
            }
            // Append any page the legacy order didn't mention, keeping their
            // relative order.
            val seen = reordered.map { it.id }.toSet()
            // Unmentioned pages keep the order of the snapshot and follow the legacy ones.
            reordered.addAll(pages.filter { it.id !in seen })

            // Positions are rewritten as 0..n-1 from list index; for example, a legacy order of
            // Home then Phi Widgets gives Home 0, Phi Widgets 1, App Widgets 2, Dev Panel 3.
            pageDao.updatePages(reordered.mapIndexed { i, p -> p.copy(position = i) })
        }
        // Written only after every scene has been reordered, so an interrupted run is repeated in
        // full next time.
        meta.edit().putBoolean(KEY_RECONCILED, true).apply()
    }

    /** Seeds the built-in pages if the scene has no pages yet. */
    suspend fun ensureSceneSeeded(sceneName: String) {
        // Only an empty scene is seeded, so a scene with any page never receives missing built-ins
        // here.
        if (pageDao.getPageCount(sceneName) > 0) return
        seedBuiltins(sceneName)
    }

    companion object { private const val KEY_RECONCILED = "screen_order_reconciled_v1" }

    // ---- queries ----

    fun getPagesByScene(sceneName: String): Flow<List<PageEntity>> = pageDao.getPagesByScene(sceneName)

    suspend fun getPagesBySceneSnapshot(sceneName: String): List<PageEntity> = pageDao.getPagesBySceneSnapshot(sceneName)

    suspend fun getPageById(id: Long): PageEntity? = pageDao.getPageById(id)

    suspend fun getBuiltinPage(sceneName: String, builtinKey: String): PageEntity? = pageDao.getBuiltinPage(sceneName, builtinKey)

    suspend fun getCustomPageCount(sceneName: String): Int = pageDao.getCustomPageCount(sceneName)

    // ---- mutations ----

    suspend fun reorder(pages: List<PageEntity>) { pageDao.updatePages(pages.mapIndexed { i, p -> p.copy(position = i) }) }

    suspend fun rename(id: Long, name: String) { pageDao.rename(id, name) }

    suspend fun setEnabled(id: Long, enabled: Boolean) { pageDao.setEnabled(id, enabled) }

    /** Add a user page after the scene's last page. */
    suspend fun addPage(sceneName: String, type: String, name: String): Long {
        // For example, a scene whose highest position is 3 gets the new page at 4.
        val position = pageDao.getMaxPosition(sceneName) + 1
        return pageDao.insertPage(PageEntity(sceneName = sceneName, type = type, name = name, position = position))
    }

    /** Delete a user page: cascade its content + host-lifecycle side effects,
     * drop the row, then reindex. No-op for built-in pages. */
    suspend fun deletePage(page: PageEntity) {
        if (page.isBuiltin) return
        // Content is released before the page row goes, so no elements are left pointing at a
        // deleted page.
        deletePageContent(page.id)
        pageDao.deletePage(page)
        val ordered = pageDao.getPagesBySceneSnapshot(page.sceneName)
        // Closes the gap left by the deleted row: positions 0..4 minus 2 become 0..3.
        pageDao.updatePages(ordered.mapIndexed { i, p -> p.copy(position = i) })
    }

    suspend fun deleteScenePages(sceneName: String) {
        for (page in pageDao.getPagesBySceneSnapshot(sceneName)) deletePageContent(page.id)
        pageDao.deleteAllByScene(sceneName)
    }
}
