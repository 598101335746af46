/*
 * Hides the element picker; the body matches addElementHidesPicker exactly.
 */
package com.welrovan.hype.presentation.home

internal fun HomeElementViewModel.addElementHidesPickerSecond() {
    showElementPicker(false)
}
