package com.welrovan.hype.utility

/**
 * Profile type enum
 */
enum class ProfileType {
    PERSONAL,
    WORK,
    CLONE
}
