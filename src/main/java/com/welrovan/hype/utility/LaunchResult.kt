/*
 * Lists the outcomes a launch attempt can report; the two delay variants carry what a retry needs,
 * either the full app record or only package name and user serial.
 */
package com.welrovan.hype.utility

import com.welrovan.hype.data.room.model.AppEntity

/**
 * Launch result sealed class
 */
sealed class LaunchResult {
    object Success : LaunchResult()
    object AppNotFound : LaunchResult()
    object ProfilePaused : LaunchResult()
    data class Error(val exception: Exception) : LaunchResult()

    data class DelayRequired(val app: AppEntity, val delaySeconds: Int) : LaunchResult()
    data class DelayRequiredBasic(val packageName: String, val userSerial: Long) : LaunchResult()
}
