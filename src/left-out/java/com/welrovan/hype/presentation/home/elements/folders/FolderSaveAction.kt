/*
 * Replaces a folder's stored apps with the selected list, identifying each app to the repository
 * by its package name and user serial.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository

import kotlinx.coroutines.CoroutineScope

internal class FolderSaveAction(
    private val folderRepository: FolderRepository,
    private val folder: FolderEntity,
    private val selectedApps: List<AppEntity>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clearing before adding drops apps left out of the selection, and an empty selection
        // leaves the folder with no apps.
        folderRepository.removeAllAppsFromFolder(folder.id)
        folderRepository.addAppsToFolder(
            folder.id,
            selectedApps.map { it.packageName to it.userSerial }
        )
    }
}
