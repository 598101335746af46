/*
 * When invoked, deletes its bound widget through the view model.
 */
package com.welrovan.hype.presentation.home.pages

internal class DeleteWidgetAction(
    private val viewModel: WidgetListViewModel,
    private val widget: WidgetListItem,
) : () -> Unit {
    override fun invoke() {
        viewModel.deleteWidget(widget)
    }
}
