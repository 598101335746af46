/*
 * Click action that removes one app, matched by package name and user serial, from a folder
 * through the repository. The removal runs in a coroutine on the IO dispatcher, so invoke returns
 * at once without waiting for the database write.
 */
package com.welrovan.hype.presentation.home.elements.folders

import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.FolderEntity
import com.welrovan.hype.data.room.repository.FolderRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("UnusedParameter", "FunctionNaming")
internal class RemoveAppAction(
    private val coroutineScope: CoroutineScope,
    private val folderRepository: FolderRepository,
    private val folder: FolderEntity,
    private val app: AppEntity
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(Dispatchers.IO) {
            folderRepository.removeAppFromFolder(folder.id, app.packageName, app.userSerial)
        }
    }
}
