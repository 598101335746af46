/*
 * Reports whether the user has another profile that is a managed profile, calling
 * UserManager.isManagedProfile(int) by reflection with the handle's hashCode as the int. Any
 * reflection failure counts as not managed.
 */
package com.welrovan.hype.utility

import android.os.Process
import android.os.UserHandle
import android.os.UserManager

fun hasRealWorkProfile(userManager: UserManager): Boolean {
    // The app's own user is skipped, so only other profiles can count.
    return userManager.userProfiles.any { userHandle ->
        userHandle != Process.myUserHandle() && isManagedProfile(userManager, userHandle)
    }
}

private fun isManagedProfile(userManager: UserManager, userHandle: UserHandle): Boolean {
    return try {
        UserManager::class.java.getMethod("isManagedProfile", Int::class.javaPrimitiveType)
            .invoke(userManager, userHandle.hashCode()) as Boolean
    } catch (e: Exception) {
        false
    }
}
