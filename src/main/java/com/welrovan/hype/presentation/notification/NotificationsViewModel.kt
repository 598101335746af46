/*
 * Turns the DAO's stream of saved notifications into lifecycle-scoped state and runs the delete
 * operations on the IO dispatcher. Deletes return no result. The UI sees the change only when the
 * DAO flow re-emits into notifications.
 */
package com.welrovan.hype.presentation.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.dao.NotificationDao
import com.welrovan.hype.data.room.model.SavedNotificationEntity
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel for saved notifications.
 * Loads all saved notifications from the database.
 */
class NotificationsViewModel(
    private val notificationDao: NotificationDao
) : ViewModel() {

    /**
     * The list stays empty until the DAO's first emission. The upstream remains collected for 5 s
     * after the last subscriber leaves.
     */
    val notifications: StateFlow<List<SavedNotificationEntity>> =
        notificationDao.getAllNotifications()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    fun clearAll() {
        // The database write runs on Dispatchers.IO so it stays off the main thread. The job is
        // cancelled if the ViewModel is cleared first.
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            notificationDao.clearAll()
        }
    }

    fun deleteNotification(id: Long) {
        viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
            notificationDao.deleteById(id)
        }
    }
}
