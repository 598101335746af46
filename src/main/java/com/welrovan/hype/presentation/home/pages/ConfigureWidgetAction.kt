/*
 * Binds one widget to onConfigureWidget so the callback needs no arguments.
 */
package com.welrovan.hype.presentation.home.pages

internal class ConfigureWidgetAction(
    private val onConfigureWidget: (WidgetListItem) -> Unit,
    private val widget: WidgetListItem,
) : () -> Unit {
    override fun invoke() {
        onConfigureWidget(widget)
    }
}
