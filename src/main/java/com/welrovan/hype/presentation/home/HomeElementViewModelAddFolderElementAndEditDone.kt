/*
 * Closes the folder sheet, then hands the persisted element to the caller's callback.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.HomeElementEntity

internal fun HomeElementViewModel.addFolderElementAndEditDone(
    onCreated: (HomeElementEntity) -> Unit,
    persisted: HomeElementEntity,
) {
    showFolderSheet(false)
    onCreated(persisted)
}
