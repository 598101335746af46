/*
 * Builds per-app widget groups: providers of the current user profile are filtered by the search
 * text against widget or app label, grouped by package, and sorted by app name, each group's
 * widgets by label.
 */
package com.welrovan.hype.components.widget

import android.appwidget.AppWidgetProviderInfo
import android.content.pm.PackageManager
import androidx.compose.runtime.MutableState

internal class WidgetAppGroupBuilder(
  private val availableWidgets: List<AppWidgetProviderInfo>,
  private val searchQuery: MutableState<String>,
  private val packageManager: PackageManager
) {

  fun build(): List<WidgetAppGroup> {
    // A query that is blank after trimming skips filtering; matching is a case-insensitive
    // substring test.
    val query = searchQuery.value.trim().lowercase()

    val currentUser = android.os.Process.myUserHandle()
    var widgets = availableWidgets.filter { it.profile == currentUser }

    if (query.isNotBlank()) {
      widgets = widgets.filter {
        // A label that fails to load becomes empty, so the widget can still match through the
        // other label.
        val label = try { it.loadLabel(packageManager).toString().lowercase() } catch (e: Exception) { "" }
        val pkgLabel = try { packageManager.getApplicationInfo(it.provider.packageName, 0).loadLabel(packageManager).toString().lowercase() } catch (e: Exception) { "" }
        label.contains(query) || pkgLabel.contains(query)
      }
    }

    // If the app label cannot be loaded, the group takes the text after the last dot of the
    // package, e.g. com.example.clock is named clock.
    return widgets.groupBy { it.provider.packageName }
      .map { (pkg, providers) ->
        WidgetAppGroup(
          appName = try { packageManager.getApplicationInfo(pkg, 0).loadLabel(packageManager).toString() }
            catch (e: Exception) { pkg.substringAfterLast(".") },
          packageName = pkg,
          widgets = providers.sortedBy {
            // Widgets whose label fails to load sort as the empty string, ahead of all others.
            try { it.loadLabel(packageManager).toString().lowercase() } catch (e: Exception) { "" }
          }
        )
      }
      .sortedBy { it.appName.lowercase() }
  }
}
