/*
 * Rewrites a folder's membership in the repository so that it holds exactly the chosen apps; an
 * empty selection leaves the folder empty.
 */
package com.welrovan.hype.presentation.home

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository

class NewHomeFolderAppsJob(private val folderRepository: FolderRepository, private val folder: FolderEntity, private val selected: List<AppEntity>) {
    operator suspend fun invoke() {
        // Replace the folder's apps with the selected ones
        folderRepository.removeAllAppsFromFolder(folder.id)
        // Each app is identified by its package name paired with its user serial.
        folderRepository.addAppsToFolder(folder.id, selected.map { it.packageName to it.userSerial })
    }
}
