/*
 * Removes every trace of one app for one profile, in a fixed order. Each step is a separate
 * suspend call keyed by the same package name and user serial. Everything that points at the app
 * is cleared before its own apps row is deleted. There is no enclosing transaction, so an
 * exception stops the remaining steps and leaves the earlier deletions in place.
 */
package com.welrovan.hype.data.usecase

import com.welrovan.hype.data.room.repository.AppGroupRepository
import com.welrovan.hype.data.room.repository.AppRepository
import com.welrovan.hype.data.room.repository.CategoryRepository
import com.welrovan.hype.data.room.repository.FolderRepository
import com.welrovan.hype.data.room.repository.HomeElementRepository
import com.welrovan.hype.data.room.repository.PhiShortcutRepository

/**
 * Removes an uninstalled app (package name plus profile serial) from Room: the home elements of
 * its Phi shortcuts, the swipe actions that launch it, its app group, folder and category entries,
 * and finally its apps row.
 */
class DeleteAppUseCase(
    private val appRepository: AppRepository,
    private val homeElementRepository: HomeElementRepository,
    private val phiShortcutRepository: PhiShortcutRepository,
    private val appGroupRepository: AppGroupRepository,
    private val folderRepository: FolderRepository,
    private val categoryRepository: CategoryRepository
) {
    suspend operator fun invoke(packageName: String, userSerial: Long) {
        // Each home element tied to the app's Phi shortcuts is deleted by id, one call per
        // element; an app with none makes no delete calls.
        phiShortcutRepository.getHomeElementIdsByApp(packageName, userSerial)
            .forEach { homeElementRepository.deleteById(it) }
        phiShortcutRepository.clearSwipeUpForApp(packageName, userSerial)
        phiShortcutRepository.clearSwipeDownForApp(packageName, userSerial)
        appGroupRepository.removeItemsByApp(packageName, userSerial)
        folderRepository.removeAppFromAllFolders(packageName, userSerial)
        categoryRepository.removeAppFromAllCategories(packageName, userSerial)
        appRepository.deleteAppByPackageNameAndUser(packageName, userSerial)
    }
}
