/*
 * Hides the element picker by passing false to showElementPicker.
 */
package com.welrovan.hype.presentation.home

internal fun HomeElementViewModel.addElementHidesPicker() {
    showElementPicker(false)
}
