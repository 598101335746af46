/*
 * Forwards an already persisted element and its folder to the callback unchanged, element first,
 * touching no view model state.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity

internal fun createFolderDraftDone(
    onCreated: (HomeElementEntity, FolderEntity) -> Unit,
    persistedElement: HomeElementEntity,
    persistedFolder: FolderEntity,
) {
    onCreated(persistedElement, persistedFolder)
}
