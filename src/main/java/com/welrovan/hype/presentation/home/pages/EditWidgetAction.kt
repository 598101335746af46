/*
 * When invoked, passes its widget's id to viewModel.setEditingWidget.
 */
package com.welrovan.hype.presentation.home.pages

internal class EditWidgetAction(
    private val viewModel: WidgetListViewModel,
    private val widget: WidgetListItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.setEditingWidget(widget.id)
    }
}
