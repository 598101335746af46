package com.welrovan.hype.data.local.repository.settings

import unnamed.MutableSettings

/**
 * Stores the time exactly as given; no range or sign check is made here.
 */
suspend fun MutableSettings.setInstallTime(time: Long) {
    set(SettingsKeys.INSTALL_TIME, time)
}
