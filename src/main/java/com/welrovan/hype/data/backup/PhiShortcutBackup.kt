package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * PhiShortcut entity for backup/restore, including its swipe-up and swipe-down actions.
 */
@Serializable
data class PhiShortcutBackup(
    val id: Long,
    val homeElementId: Int,
    val packageName: String,
    val userSerial: Long,
    val actionType: String,
    val shortcutId: String?,
    val customLabel: String,
    val swipeUpPackageName: String,
    val swipeUpUserSerial: Long,
    val swipeUpActionType: String,
    val swipeUpShortcutId: String?,
    val swipeDownPackageName: String,
    val swipeDownUserSerial: Long,
    val swipeDownActionType: String,
    val swipeDownShortcutId: String?
)
