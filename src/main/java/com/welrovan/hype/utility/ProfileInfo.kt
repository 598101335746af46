package com.welrovan.hype.utility

import android.os.UserHandle

/**
 * Profile info data class
 */
data class ProfileInfo(
    val userSerial: Long,
    val profileType: ProfileType,
    val userHandle: UserHandle
)
