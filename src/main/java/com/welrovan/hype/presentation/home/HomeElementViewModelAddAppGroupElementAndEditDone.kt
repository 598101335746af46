/*
 * Closes the app group sheet, then hands the persisted element to the caller's callback.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.HomeElementEntity

internal fun HomeElementViewModel.addAppGroupElementAndEditDone(
    onCreated: (HomeElementEntity) -> Unit,
    persisted: HomeElementEntity,
) {
    showAppGroupSheet(false)
    onCreated(persisted)
}
