package com.welrovan.hype.utility

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import android.widget.Toast
import com.welrovan.hype.R
import com.welrovan.hype.data.room.model.AppEntity

/**
 * Launches apps across user profiles.
 * Handles launch scenarios: direct launch, delayed launch, profile checks, etc.
 *
 * Ways to use:
 * 1. launch(context, app) - With AppEntity
 * 2. launchByAppId(context, "com.app:11") - With app ID string
 * 3. launchByPackageName(context, "com.app", userSerial) - Direct call
 */
object AppLauncher {

    /**
     * Used in log messages only.
     */
    private const val TAG = "AppLauncher"
    /**
     * Separates package name from user serial in app ids. Android package names never contain ':',
     * so the first part of a split is always the whole package name.
     */
    private const val SEPARATOR = ":"

    // ============== PRIMARY API - Entity Based ==============

    /**
     * Launch app from AppEntity
     * Handles all checks: work profile paused, friction delay
     *
     * @param context Application context
     * @param app The AppEntity to launch
     * @param config Launch configuration options
     * @param onDelayRequired Called if friction delay > 0: (app, seconds)
     * @param onProfilePaused Called if work profile is paused
     * @param onSuccess Called after successful launch
     * @param onError Called if error occurs
     * @return LaunchResult indicating what happened
     */
    fun launch(
        context: Context,
        app: AppEntity,
        config: LaunchConfig = LaunchConfig(),
        onDelayRequired: ((AppEntity, Int) -> Unit)? = null,
        onProfilePaused: ((AppEntity) -> Unit)? = null,
        onSuccess: ((AppEntity) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        // launchInternal catches its own failures, so this catch only sees errors from the system
        // service lookups or the serial lookup before it.
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

            // An unknown serial ends here with AppNotFound. launchByPackageName instead falls back
            // to the caller's own user.
            val userHandle = userManager.getUserForSerialNumber(app.userSerial)
            if (userHandle == null) {
                Log.w(TAG, "UserHandle not found for serial:  ${app.userSerial}")
                if (config.showToasts) showAppNotFoundToast(context)
                return LaunchResult.AppNotFound
            }

            // Check if work profile is paused
            if (config.checkProfilePaused && app.isWorkProfile && isProfilePaused(userManager, userHandle)) {
                Log.d(TAG, "Work profile is paused for:  ${app.packageName}")
                // A callback replaces the toast. When the callback is given, no toast is shown
                // even if showToasts is on.
                if (onProfilePaused != null) {
                    onProfilePaused(app)
                } else if (config.showToasts) {
                    Toast.makeText(context, context.getString(R.string.work_profile_paused), Toast.LENGTH_SHORT).show()
                }
                return LaunchResult.ProfilePaused
            }

            // Check if friction delay is required
            if (config.checkFrictionDelay && app.frictionDelay > 0) {
                Log.d(TAG, "Friction delay required:  ${app.frictionDelay}s for ${app.packageName}")
                // Nothing is launched on this path. The caller must start the app later, for
                // example through launchDirect with friction checking off, or this branch is taken
                // again.
                onDelayRequired?.invoke(app, app.frictionDelay)
                return LaunchResult.DelayRequired(app, app.frictionDelay)
            }

            // No friction delay - launch immediately
            return launchInternal(context, launcherApps, app.packageName, userHandle, config,
                onSuccess = { onSuccess?.invoke(app) },
                onError = onError)

        } catch (e: Exception) {
            Log.e(TAG, "Error launching app: ${app.packageName}", e)
            onError?.invoke(e)
            if (config.showToasts) showAppNotFoundToast(context)
            return LaunchResult.Error(e)
        }
    }

    /**
     * Launch app from appId string
     * Handles all checks: work profile paused, friction delay
     *
     * @param context Application context
     * @param appId App ID in format "packageName:userSerial" or just "packageName"
     * @param config Launch configuration options
     * @param onDelayRequired Called if friction delay checking is enabled: (packageName, userSerial)
     * @param onProfilePaused Called if work profile is paused
     * @param onSuccess Called after successful launch
     * @param onError Called if error occurs
     * @return LaunchResult indicating what happened
     */
    fun launchByAppId(
        context: Context,
        appId: String,
        config: LaunchConfig = LaunchConfig(),
        onDelayRequired: ((String, Long) -> Unit)? = null,
        onProfilePaused: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        // "com.app:11" parses to ("com.app", 11), and "com.app" parses to ("com.app", 0). A serial
        // of 0 means the profile is found automatically.
        val (packageName, userSerial) = parseAppId(appId)
        return launchByPackageName(context, packageName, userSerial, config, onDelayRequired, onProfilePaused, onSuccess, onError)
    }

    /**
     * Launch app by package name with optional user serial - Direct API
     * Handles all checks: work profile paused, friction delay
     *
     * @param context Application context
     * @param packageName The package name to launch
     * @param preferredUserSerial User serial (0 = auto-find)
     * @param config Launch configuration options
     * @param onDelayRequired Called if friction delay checking is enabled
     * @param onProfilePaused Called if work profile is paused
     * @param onSuccess Called after successful launch
     * @param onError Called if error occurs
     * @return LaunchResult indicating what happened
     */
    fun launchByPackageName(
        context: Context,
        packageName: String,
        preferredUserSerial: Long = 0L,
        config: LaunchConfig = LaunchConfig(),
        onDelayRequired: ((String, Long) -> Unit)? = null,
        onProfilePaused: (() -> Unit)? = null,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

            // Get the correct user handle
            val userHandle = if (preferredUserSerial != 0L) {
                // A serial that matches no user launches in the caller's own user instead of
                // failing.
                userManager.getUserForSerialNumber(preferredUserSerial) ?: Process.myUserHandle()
            } else {
                // Try to find the app profile automatically
                findAppProfile(context, packageName) ?: Process.myUserHandle()
            }

            // This serial belongs to the resolved handle. It can differ from preferredUserSerial
            // when the fallback was used.
            val actualSerial = userManager.getSerialNumberForUser(userHandle)
            val isWorkProfile = isWorkProfileHandle(context, userHandle)

            // Check if work profile is paused
            if (config.checkProfilePaused && isWorkProfile && isProfilePaused(userManager, userHandle)) {
                Log.d(TAG, "Work profile is paused for:  $packageName")
                if (onProfilePaused != null) {
                    onProfilePaused()
                } else if (config.showToasts) {
                    Toast.makeText(context, context.getString(R.string.work_profile_paused), Toast.LENGTH_SHORT).show()
                }
                return LaunchResult.ProfilePaused
            }

            // Note: For raw package name launches, we don't have AppEntity to check frictionDelay
            // The onDelayRequired callback is provided for the caller to handle if needed
            if (config.checkFrictionDelay && onDelayRequired != null) {
                // No delay value is known here. Returning whenever a callback is present means the
                // caller decides whether to wait, and must launch again afterwards.
                onDelayRequired(packageName, actualSerial)
                return LaunchResult.DelayRequiredBasic(packageName, actualSerial)
            }

            // No friction delay - launch immediately
            return launchInternal(context, launcherApps, packageName, userHandle, config, onSuccess, onError)

        } catch (e: Exception) {
            Log.e(TAG, "Error launching app:  $packageName", e)
            onError?.invoke(e)
            if (config.showToasts) showAppNotFoundToast(context)
            return LaunchResult.Error(e)
        }
    }

    // ============== DIRECT LAUNCH (No delay checks) ==============

    /**
     * Launch app directly without profile or friction delay checks
     */
    fun launchDirect(
        context: Context,
        packageName: String,
        userSerial: Long = 0L,
        config: LaunchConfig = LaunchConfig(false, false),
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

            // Same resolution as launchByPackageName. A bad serial falls back to the own user, and
            // 0 searches the profiles.
            val userHandle = if (userSerial != 0L) {
                userManager.getUserForSerialNumber(userSerial) ?: Process.myUserHandle()
            } else {
                findAppProfile(context, packageName) ?: Process.myUserHandle()
            }

            return launchInternal(context, launcherApps, packageName, userHandle, config, onSuccess, onError)
        } catch (e: Exception) {
            Log.e(TAG, "Error launching app: $packageName", e)
            onError?.invoke(e)
            if (config.showToasts) showAppNotFoundToast(context)
            return LaunchResult.Error(e)
        }
    }

    /**
     * Launch app directly from appId string without delay
     */
    fun launchDirectByAppId(
        context: Context,
        appId: String,
        config: LaunchConfig = LaunchConfig(false, false),
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        val (packageName, userSerial) = parseAppId(appId)
        return launchDirect(context, packageName, userSerial, config, onSuccess, onError)
    }

    /**
     * Launch app directly from AppEntity
     */
    fun launchDirect(
        context: Context,
        app: AppEntity,
        config: LaunchConfig = LaunchConfig(false),
        onSuccess: ((AppEntity) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        // The delay and paused callbacks are null. If the config still enables those checks,
        // DelayRequired or ProfilePaused is returned with no callback, only the paused toast when
        // toasts are on.
        return launch(context, app, config.copy(false), null, null, onSuccess, onError)
    }

    // ============== OPTIONAL ENTITY SUPPORT ==============

    /**
     * Launch directly from an AppEntity if given, otherwise from the appId string
     * @param context Application context
     * @param appId App ID used when no AppEntity is given
     * @param appEntity Optional AppEntity
     * @param onSuccess Called after successful launch (app entity passed, or null without one)
     * @param onError Called if error occurs (exception passed)
     */
    fun launchDirectWithEntity(
        context: Context,
        appId: String,
        appEntity: AppEntity?,
        onSuccess: ((AppEntity?) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        // onSuccess receives the entity on this branch and null on the appId branch.
        return if (appEntity != null) {
            launchDirect(context, appEntity, onSuccess = { onSuccess?.invoke(it) }, onError = onError)
        } else {
            launchDirectByAppId(context, appId, onSuccess = { onSuccess?.invoke(null) }, onError = onError)
        }
    }

    /**
     * Launch with optional AppEntity and callbacks
     *
     * @param context Application context
     * @param appId App ID in format "packageName:userSerial"
     * @param appEntity Optional AppEntity (can be null)
     * @param config Launch configuration options
     * @param onDelayRequired Called if friction delay > 0 (returns app and delay seconds); only used with an AppEntity
     * @param onProfilePaused Called if work profile is paused
     * @param onSuccess Called after successful launch
     * @param onError Called if error occurs
     */
    fun launchWithEntity(
        context: Context,
        appId: String,
        appEntity: AppEntity?,
        config: LaunchConfig = LaunchConfig(),
        onDelayRequired: ((AppEntity?, Any?) -> Unit)? = null,
        onProfilePaused: ((AppEntity?) -> Unit)? = null,
        onSuccess: ((AppEntity?) -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ): LaunchResult {
        if (appEntity != null) {
            return launch(context, appEntity, config, onDelayRequired, onProfilePaused,
                onSuccess = { onSuccess?.invoke(it) }, onError = onError)
        } else {
            // Parse appId and launch by package name
            val (packageName, userSerial) = parseAppId(appId)
            // onDelayRequired is passed as null, so the friction branch in launchByPackageName
            // never fires here, whatever the config says.
            val browserConfig = config.copy(false)
            // The paused callback receives a temporary entity built from the parsed id
            val pausedCallback: () -> Unit = {
                val tempEntity = createTempAppEntity(packageName, userSerial, context)
                onProfilePaused?.invoke(tempEntity)
            }
            // The paused callback builds its entity lazily. The extra profile lookup only happens
            // when the profile really is paused.
            return launchByPackageName(context, packageName, userSerial, browserConfig, null, pausedCallback,
                onSuccess = { onSuccess?.invoke(null) }, onError = onError)
        }
    }

    // ============== UTILITY FUNCTIONS ==============

    /**
     * Get profile label for an appId
     */
    fun getProfileLabel(context: Context, appId: String): String {
        val (_, userSerial) = parseAppId(appId)
        return getProfileLabel(context, userSerial)
    }

    /**
     * Get profile label for an AppEntity
     */
    fun getProfileLabel(app: AppEntity): String {
        return when {
            // Work wins over clone when an entity has both flags set.
            app.isWorkProfile -> "Work"
            app.isClonedApp -> "Clone"
            else -> "Personal"
        }
    }

    /**
     * Check if the work profile for appId is paused
     */
    fun isProfilePaused(context: Context, appId: String): Boolean {
        val (_, userSerial) = parseAppId(appId)
        return isProfilePaused(context, userSerial)
    }

    /**
     * Check if an app is available
     */
    fun isAppAvailable(context: Context, appId: String): Boolean {
        val (packageName, userSerial) = parseAppId(appId)
        return isAppAvailable(context, packageName, userSerial)
    }

    /**
     * Get profile type for an appId
     */
    fun getProfileType(context: Context, appId: String): ProfileType {
        val (_, userSerial) = parseAppId(appId)
        return getProfileType(context, userSerial)
    }

    /**
     * Get profile type for an AppEntity
     */
    fun getProfileType(app: AppEntity): ProfileType {
        return when {
            app.isWorkProfile -> ProfileType.WORK
            app.isClonedApp -> ProfileType.CLONE
            else -> ProfileType.PERSONAL
        }
    }

    /**
     * Create temporary AppEntity from package info and user serial
     */
    private fun createTempAppEntity(packageName: String, userSerial: Long, context: Context): AppEntity {
        // Serial 0, or a serial with no user, gives a personal entity. appName is only the package
        // name.
        val profileType = getProfileType(context, userSerial)
        return AppEntity(
            packageName = packageName,
            userSerial = userSerial,
            appName = packageName, // Temporary name
            isWorkProfile = profileType == ProfileType.WORK,
            isClonedApp = profileType == ProfileType.CLONE
        )
    }

    // ============== PRIVATE HELPERS ==============

    /**
     * Internal launch implementation
     */
    private fun launchInternal(
        context: Context,
        launcherApps: LauncherApps,
        packageName: String,
        userHandle: UserHandle,
        config: LaunchConfig,
        onSuccess: (() -> Unit)?,
        onError: ((Exception) -> Unit)?
    ): LaunchResult {
        try {
            // Try using LauncherApps API first
            val activities = launcherApps.getActivityList(packageName, userHandle)
            // With several launcher activities, the first one returned is started.
            if (activities.isNotEmpty()) {
                launcherApps.startMainActivity(activities.first().componentName, userHandle, null, null)
                Log.d(TAG, "Launched via LauncherApps: $packageName")
                onSuccess?.invoke()
                return LaunchResult.Success
            }

            // Fallback to PackageManager for main profile
            if (userHandle == Process.myUserHandle()) {
                val intent = context.packageManager.getLaunchIntentForPackage(packageName)
                if (intent != null) {
                    // newTask is opt-in. Starting an activity from a non-Activity context without
                    // FLAG_ACTIVITY_NEW_TASK can throw, and that ends in the catch below as Error.
                    applyIntentFlags(intent, config)
                    context.startActivity(intent)
                    Log.d(TAG, "Launched via PackageManager: $packageName")
                    onSuccess?.invoke()
                    return LaunchResult.Success
                }
            }

            Log.w(TAG, "App not found:  $packageName")
            if (config.showToasts) showAppNotFoundToast(context)
            return LaunchResult.AppNotFound

        } catch (e: Exception) {
            Log.e(TAG, "Error in launchInternal:  $packageName", e)
            // onError runs before the toast. Both run on every exception, so the caller may show
            // its own message on top of the toast.
            onError?.invoke(e)
            if (config.showToasts) showAppNotFoundToast(context)
            return LaunchResult.Error(e)
        }
    }

    /**
     * Apply intent flags based on config
     */
    private fun applyIntentFlags(intent: Intent, config: LaunchConfig) {
        // Equivalent to addFlags. Existing flags on the intent are kept.
        if (config.newTask) intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        if (config.excludeFromRecents) intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        if (config.noHistory) intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
    }

    /**
     * Parse appId string into packageName and userSerial
     */
    fun parseAppId(appId: String): Pair<String, Long> {
        return if (appId.contains(SEPARATOR)) {
            val parts = appId.split(SEPARATOR)
            // Only the first two parts are used. "a:1:2" gives ("a", 1), and a non-numeric serial
            // such as "a:x" gives ("a", 0).
            parts[0] to (parts.getOrNull(1)?.toLongOrNull() ?: 0L)
        } else {
            appId to 0L
        }
    }

    /**
     * Create app ID from package name and user serial
     */
    fun createAppId(packageName: String, userSerial: Long): String {
        // Serial 0 is written as the bare package name, so parseAppId(createAppId(p, 0)) gives
        // back (p, 0). A real user with serial 0 is therefore resolved by profile search.
        return if (userSerial == 0L) packageName else "$packageName$SEPARATOR$userSerial"
    }

    /**
     * Create app ID from AppEntity
     */
    fun createAppId(app: AppEntity): String {
        return createAppId(app.packageName, app.userSerial)
    }

    /**
     * Find the profile/user handle that contains the app
     */
    private fun findAppProfile(context: Context, packageName: String): UserHandle? {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val currentUser = Process.myUserHandle()

        // Check current user first
        if (launcherApps.getActivityList(packageName, currentUser).isNotEmpty()) {
            return currentUser
        }

        // Check other profiles
        for (profile in launcherApps.profiles) {
            // profiles includes the own user, which was already checked above.
            if (profile != currentUser && launcherApps.getActivityList(packageName, profile).isNotEmpty()) {
                return profile
            }
        }

        // The callers then fall back to the own user, where launchInternal reports AppNotFound.
        return null
    }

    /**
     * Get all profiles where this app is available
     */
    fun getAvailableProfilesForPackage(context: Context, packageName: String): List<ProfileInfo> {
        val profiles = mutableListOf<ProfileInfo>()
        try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

            // Errors stop the scan. Profiles found before the error are still returned.
            for (userHandle in launcherApps.profiles) {
                if (launcherApps.getActivityList(packageName, userHandle).isNotEmpty()) {
                    val serial = userManager.getSerialNumberForUser(userHandle)
                    val type = getProfileType(context, serial)
                    profiles.add(ProfileInfo(serial, type, userHandle))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error getting profiles for package:  $packageName", e)
        }
        return profiles
    }

    /**
     * Get profile label as string
     */
    fun getProfileLabel(context: Context, userSerial: Long): String {
        return when (getProfileType(context, userSerial)) {
            ProfileType.PERSONAL -> "Personal"
            ProfileType.WORK -> "Work"
            ProfileType.CLONE -> "Clone"
        }
    }

    /**
     * Get profile type from user serial
     */
    fun getProfileType(context: Context, userSerial: Long): ProfileType {
        // Serial 0 and unknown serials are always PERSONAL, without asking the system.
        if (userSerial == 0L) return ProfileType.PERSONAL

        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val userHandle = userManager.getUserForSerialNumber(userSerial) ?: return ProfileType.PERSONAL

        if (userHandle == Process.myUserHandle()) return ProfileType.PERSONAL

        // The handle's hashCode is passed as the int user id below. A hash of 999 is always CLONE.
        return when (userHandle.hashCode()) {
            999 -> ProfileType.CLONE
            else -> {
                try {
                    // isManagedProfile(int) is reached by reflection. Any failure, such as the
                    // method being absent or access denied, takes the fallback below.
                    val isManagedProfile = UserManager::class.java
                        .getMethod("isManagedProfile", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }
                        .invoke(userManager, userHandle.hashCode()) as Boolean
                    if (isManagedProfile) ProfileType.WORK else ProfileType.CLONE
                } catch (_: Exception) {
                    // Without the reflective answer, a hash of 0 is counted as CLONE and any other
                    // value as WORK.
                    if (userHandle.hashCode() == 0 || userHandle.hashCode() == 999) ProfileType.CLONE else ProfileType.WORK
                }
            }
        }
    }

    /**
     * Check if app is available
     */
    fun isAppAvailable(context: Context, packageName: String, userSerial: Long = 0L): Boolean {
        return try {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
            // Unlike the launch paths, serial 0 checks only the own user and does not search other
            // profiles.
            val userHandle = if (userSerial == 0L) Process.myUserHandle()
                else userManager.getUserForSerialNumber(userSerial) ?: return false
            launcherApps.getActivityList(packageName, userHandle).isNotEmpty()
        } catch (e: Exception) {
            Log.e(TAG, "Error checking app availability: $packageName", e)
            false
        }
    }

    /**
     * Check if the work profile is paused
     */
    fun isProfilePaused(userManager: UserManager, userHandle: UserHandle): Boolean {
        // The own user is never reported as paused.
        if (userHandle == Process.myUserHandle()) return false
        return try {
            // A failure here counts as not paused, so the launch is attempted anyway.
            userManager.isQuietModeEnabled(userHandle)
        } catch (e: Exception) {
            Log.w(TAG, "Error checking quiet mode: ${e.message}")
            false
        }
    }

    /**
     * Check if the work profile for a specific user serial is paused
     */
    fun isProfilePaused(context: Context, userSerial: Long): Boolean {
        // Serial 0 and serials with no matching user count as not paused.
        if (userSerial == 0L) return false
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        val userHandle = userManager.getUserForSerialNumber(userSerial) ?: return false
        return isProfilePaused(userManager, userHandle)
    }

    /**
     * Uses the same rules as getProfileType, but returns only whether the handle counts as WORK.
     */
    private fun isWorkProfileHandle(context: Context, userHandle: UserHandle): Boolean {
        if (userHandle == Process.myUserHandle()) return false
        return when (userHandle.hashCode()) {
            999 -> false
            else -> {
                try {
                    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                    UserManager::class.java
                        .getMethod("isManagedProfile", Int::class.javaPrimitiveType)
                        .apply { isAccessible = true }
                        .invoke(userManager, userHandle.hashCode()) as Boolean
                } catch (_: Exception) {
                    userHandle.hashCode() != 0 && userHandle.hashCode() != 999
                }
            }
        }
    }

    private fun showAppNotFoundToast(context: Context) {
        // The same toast is shown for missing apps and for launch errors.
        Toast.makeText(context, R.string.toast_app_not_installed, Toast.LENGTH_SHORT).show()
    }
}
