/*
 * Hides the folder sheet by passing false to showFolderSheet.
 */
package com.welrovan.hype.presentation.home

internal fun HomeElementViewModel.createAndSaveFolderElementHidesSheet() {
    showFolderSheet(false)
}
