package com.welrovan.hype.presentation.home

import android.appwidget.AppWidgetProviderInfo

/**
 * Orders widget providers by label, falling back to the package name
 * when the label cannot be loaded.
 */
internal class WidgetProviderLabelComparator(
    private val viewModel: HomeElementViewModel
) : Comparator<AppWidgetProviderInfo> {
    override fun compare(a: AppWidgetProviderInfo, b: AppWidgetProviderInfo): Int {
        // If loading a label throws, the package name is used instead, so one bad provider cannot
        // abort the sort. Labels are loaded again on every comparison.
        val labelA = try { viewModel.widgetHostManager.loadProviderLabel(a) } catch (_: Exception) { a.provider.packageName }
        val labelB = try { viewModel.widgetHostManager.loadProviderLabel(b) } catch (_: Exception) { b.provider.packageName }
        return compareValues(labelA, labelB)
    }
}
