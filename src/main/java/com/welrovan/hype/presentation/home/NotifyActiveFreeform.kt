/*
 * Passes the page's view model to the callback only for the active page; inactive pages do
 * nothing.
 */
package com.welrovan.hype.presentation.home

internal fun notifyActiveFreeform(
    isActivePage: Boolean,
    onActiveFreeformViewModelChanged: (HomeElementViewModel) -> Unit,
    pageViewModel: HomeElementViewModel,
) {
    if (isActivePage) {
        onActiveFreeformViewModelChanged(pageViewModel)
    }
}
