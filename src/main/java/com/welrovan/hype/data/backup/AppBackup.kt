/*
 * Describes one app's saved state, flags and usage counters as a record that kotlinx.serialization
 * can encode and decode for backups.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

/**
 * Every property except drawerOrder must be present when decoding; drawerOrder falls back to -1
 * when the input lacks it, because kotlinx.serialization treats properties with defaults as
 * optional.
 */
@Serializable
data class AppBackup(
    val packageName: String,
    val userSerial: Long,
    val appName: String,
    val isFocusMode: Boolean,
    val isBlocked: Boolean,
    val isLimited: Int,
    val isHidden: Boolean,
    val isPinned: Boolean,
    val frictionDelay: Int,
    val usage: Long,
    val radialOrder: Int,
    val folder: String,
    val userName: String?,
    val isIgnored: Boolean,
    val isSystemApp: Boolean,
    val isWorkProfile: Boolean,
    val categories: String,
    val isClonedApp: Boolean,
    val isNew: Boolean,
    val openCount: Int,
    val isMusic: Boolean,
    val drawerOrder: Int = -1
)
