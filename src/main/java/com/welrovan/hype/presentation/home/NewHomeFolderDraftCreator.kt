/*
 * Builds a folder draft of size w by h at a position from centeredNewElementPosition, then
 * publishes the resulting element and folder into two compose states.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import androidx.compose.runtime.MutableState

class NewHomeFolderDraftCreator(private val screenWidthPx: Float, private val screenHeightPx: Float, private val w: Float, private val h: Float, private val viewModel: HomeElementViewModel, private val newFolderDraftElement: MutableState<HomeElementEntity?>, private val newFolderDraftFolder: MutableState<FolderEntity?>) {
    operator suspend fun invoke() {
        val (x, y) = centeredNewElementPosition(screenWidthPx, screenHeightPx, w, h)
        // The callback writes both states together, so observers get the element and its folder as
        // a pair.
        viewModel.createFolderDraft(x, y, w, h) { element, folder ->
            newFolderDraftElement.value = element
            newFolderDraftFolder.value = folder
        }
    }
}
