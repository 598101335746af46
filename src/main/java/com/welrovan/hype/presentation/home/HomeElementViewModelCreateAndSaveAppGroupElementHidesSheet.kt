/*
 * Hides the app group sheet by passing false to showAppGroupSheet.
 */
package com.welrovan.hype.presentation.home

internal fun HomeElementViewModel.createAndSaveAppGroupElementHidesSheet() {
    showAppGroupSheet(false)
}
