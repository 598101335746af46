/*
 * Hides the widget picker by passing false to showWidgetPicker.
 */
package com.welrovan.hype.presentation.home

internal fun HomeElementViewModel.addWidgetHidesPicker() {
    showWidgetPicker(false)
}
