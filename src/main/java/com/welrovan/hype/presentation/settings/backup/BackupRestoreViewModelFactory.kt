/*
 * Creates BackupRestoreViewModel instances and builds a BackupRepository for each one from
 * dependencies held by the application object.
 */
package com.welrovan.hype.presentation.settings.backup

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welrovan.hype.MyApp
import com.welrovan.hype.data.backup.BackupRepository

class BackupRestoreViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Assumes the Application is MyApp; any other Application type makes this cast throw a
        // ClassCastException.
        val app = application as MyApp

        // Builds a new repository on each create call and hands it the app's database,
        // repositories, widget host manager and data store.
        val repository = BackupRepository(
            context = app,
            database = app.database,
            appRepository = app.repository,
            widgetHostManager = app.widgetHostManager,
            settingsRepository = app.settingsRepository,
            phiDataStore = app.phiDataStore,
            gestureSettingsRepository = app.gestureSettingsRepository
        )

        // modelClass is never checked: a BackupRestoreViewModel is returned whatever class is
        // requested, so the unchecked cast to T holds only when that class is asked for.
        @Suppress("UNCHECKED_CAST")
        return BackupRestoreViewModel(
            application = application,
            repository = repository
        ) as T
    }
}
