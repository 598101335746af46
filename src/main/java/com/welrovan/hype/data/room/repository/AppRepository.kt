/*
 * Keeps the Room table of launcher apps in step with the apps the system reports across every user
 * profile, and exposes that table's views and per-app settings. Three sync paths write to it:
 * syncInstalledAppsFromSystem rebuilds every row with retries, syncSingleApp upserts one package,
 * and syncEverytime writes only rows that are new, renamed or gone. Each path keys apps by package
 * name and user serial. Each keeps the user's settings from the stored row while taking the
 * system, work and clone flags from the fresh scan. The two full syncs remove vanished apps
 * through deleteApp, so radial shortcut orders get compacted. Usage time is rebuilt from the day's
 * UsageEvents per profile and written back to every row.
 */
package com.welrovan.hype.data.room.repository

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import com.welrovan.hype.data.local.model.UsageStatistics
import com.welrovan.hype.data.room.dao.AppDao
import com.welrovan.hype.data.room.dao.DrawerOrderUpdate
import com.welrovan.hype.data.room.model.AppEntity
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class AppRepository(
    private val dao: AppDao
) {
    /**
     * Each Flow is taken from the DAO once, when the repository is built. The sync methods read a
     * single snapshot of allApps with first() rather than collecting it.
     */
    val allApps: Flow<List<AppEntity>> = dao.getAllApps()
    val pinnedApps : Flow<List<AppEntity>> = dao.getPinnedApps()
    val focusModeApps : Flow<List<AppEntity>> = dao.getFocusModeApps()
    val hiddenApps : Flow<List<AppEntity>> = dao.getHiddenApps()
    val drawerApps : Flow<List<AppEntity>> = dao.getDrawerApps()
    val searchableApps: Flow<List<AppEntity>> = dao.getSearchableApps()
    val radialApps: Flow<List<AppEntity>> = dao.getRadialApps()
    val newApps : Flow<List<AppEntity>> = dao.getNewApps()
    val musicApps: Flow<List<AppEntity>> = dao.getMusicApps()

    /**
     * The radial check reads the entity the caller passed in; the stored row is not fetched first.
     * Orders of 0 or below mean the app holds no radial slot.
     */
    suspend fun deleteApp(appInfo: AppEntity) {
        // First, remember whether this app was a live radial shortcut.
        val isRadialShortcut = appInfo.radialOrder > 0
        dao.deleteApp(appInfo)
        // Only re-order if we actually removed a shortcut (order > 0).
        // This keeps non-gapped lists clean and prevents unnecessary DB writes.
        if (isRadialShortcut) {
            dao.compactRadialOrders()
        }
    }

    suspend fun deleteAppByPackageNameAndUser(packageName: String, userSerial: Long) {
        // 1.  Fetch the row first — we need radialOrder for the guard
        val app = dao.getApp(packageName, userSerial)

        dao.deleteByPackageNameAndUser(packageName, userSerial)

        // 2.  Only re-order when a shortcut was actually removed (order > 0)
        val isRadialShortcut = (app?.radialOrder ?: 0) > 0
        if (isRadialShortcut) {
            dao.compactRadialOrders()
        }
    }

    /**
     * Delegates to the DAO's toggle; addRadialApp and removeRadialApp call the add and remove
     * variants instead.
     */
    suspend  fun radialApp(packageName: String, userSerial: Long) {
        dao.toggleRadialStatus(packageName,userSerial)
    }

    suspend  fun addRadialApp(packageName: String, userSerial: Long) {
        dao.addRadialStatus(packageName,userSerial)
    }

    suspend  fun removeRadialApp(packageName: String, userSerial: Long) {
        dao.removeRadialStatus(packageName,userSerial)
    }

   /**
    * Only the package name and user serial of each app reach the DAO, in list order. Any
    * radialOrder already set on the entities is not passed.
    */
   suspend fun reorderRadialApps(apps: List<AppEntity>){
       val appsFloat = apps.map { Pair(it.packageName, it.userSerial) }
        dao.reorderRadialApps(appsFloat)
    }


    suspend fun markAppAsOpened(packageName: String, userSerial: Long) {
        dao.markAppAsOpened(packageName, userSerial)
    }

    suspend fun updateFocusModeStatus(packageName: String, userSerial: Long) {
        dao.updateFocusModeStatus(packageName, userSerial)
    }

    suspend fun updateUserAppName(packageName: String, userSerial: Long, rename: String) {
        dao.updateRename(packageName, userSerial, rename)
    }

    suspend fun updateIgnoreStatus(packageName: String, userSerial: Long) {
        dao.updateIgnoreStatus(packageName, userSerial)
    }

    suspend fun resetAllUsage() {
        dao.resetAllUsage()
    }

    suspend fun pinApp(packageName: String, userSerial: Long) {
        dao.updatePinStatus(packageName, userSerial)
    }

    suspend fun toggleMusicStatus(packageName: String, userSerial: Long) {
        dao.toggleMusicStatus(packageName, userSerial)
    }

    suspend fun incrementOpenCount(packageName: String, userSerial: Long) {
        dao.incrementOpenCount(packageName, userSerial)
    }

    suspend fun toggleHiddenStatus(packageName: String, userSerial: Long) {
        dao.toggleHiddenStatus(packageName, userSerial)
    }

    suspend fun updateFriction(packageName: String, userSerial: Long, friction: Int) {
        dao.updateFriction(packageName, userSerial, friction)
    }

    suspend fun setAppFolder(packageName: String, userSerial: Long ,folderName: String) {
        dao.setAppFolder(packageName, userSerial, folderName)
    }
    suspend fun updateAppCategories(packageName: String, userSerial: Long, categories: List<String?>) {
        // joinToString stores a null entry as the text "null", so ["a", null, "b"] becomes
        // "a,null,b". An empty list becomes the empty string.
        val categoriesString = categories.joinToString(",")
        dao.updateAppCategories(packageName, userSerial, categoriesString)
    }

    suspend fun upsertAll(apps: List<AppEntity>) {
        dao.upsertAll(apps)
    }

    suspend fun upsertApp(app: AppEntity) {
        dao.upsertApp(app)
    }

    suspend fun getApp(packageName: String, userSerial: Long): AppEntity? {
        return dao.getApp(packageName, userSerial)
    }

    suspend fun getAppCount(): Int {
        return dao.getAppCount()
    }

    /**
     * Scans all profiles and reconciles the database with the installed apps,
     * retrying with exponential backoff when the sync fails.
     */

    suspend fun syncInstalledAppsFromSystem(context: Context) {
        val launcherApps =
            context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userManager =
            context.getSystemService(Context.USER_SERVICE) as UserManager


        // Allows up to three attempts, with the wait doubling between them. Attempt 1 fails, wait
        // 500 ms; attempt 2 fails, wait 1000 ms; attempt 3 fails, log and return without throwing.
        val maxRetries = 3
        var attempt = 0
        var backoffMs = 500L

        while (true) {
            try {
                // ---- SCAN ALL PROFILES ----
                val installedApps = launcherApps.profiles.flatMap { profile ->

                    val userSerial = userManager.getSerialNumberForUser(profile)
                    // The profile type is looked up once per profile and applied to every activity
                    // in it.
                    val type = getProfileType(context, profile)

                    val profileApps =
                        launcherApps.getActivityList(null, profile)

                    profileApps
                        .filter {
                            // The launcher's own package is left out, so it never lists itself.
                            it.applicationInfo.packageName != context.packageName
                        }
                        .map { app ->

                            val ai = app.applicationInfo

                            // Either flag marks the app as system, so a system app that has since
                            // been updated still counts as one.
                            val isSystem =
                                (ai.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                                        (ai.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0

                            AppInfoExtended(
                                name = app.label.toString(),
                                packageName = ai.packageName,
                                isSystemApp = isSystem,
                                userSerial = userSerial,
                                isWorkProfile = type == ProfileType.WORK,
                                isClonedApp = type == ProfileType.CLONE,
                                userHandle = profile
                            )
                        }
                }

                // ---- LOAD EXISTING DB ROWS ----
                val existing = allApps.first()

                // Keys join package and serial with an underscore, so the same package in two
                // profiles gives two separate entries.
                val existingMap = existing.associateBy {
                    "${it.packageName}_${it.userSerial}"
                }

                // ---- BUILD FINAL ENTITIES ----
                val finalEntities = installedApps.map { app ->

                    val key = "${app.packageName}_${app.userSerial}"
                    // e is null for an app seen for the first time, and each setting below then
                    // falls back to its default.
                    val e = existingMap[key]

                    // The name and the system, work and clone flags always come from the fresh
                    // scan; user-set fields come from the stored row. isNew is forced to false for
                    // every row here, whereas syncSingleApp keeps the stored value or sets true
                    // for a new row.
                    AppEntity(
                        packageName = app.packageName,
                        userSerial = app.userSerial,
                        appName = app.name,

                        isFocusMode = e?.isFocusMode ?: false,
                        isBlocked = e?.isBlocked ?: false,
                        isLimited = e?.isLimited ?: 0,
                        isHidden = e?.isHidden ?: false,
                        isPinned = e?.isPinned ?: false,
                        frictionDelay = e?.frictionDelay ?: 0,
                        usage = e?.usage ?: 0L,
                        radialOrder = e?.radialOrder ?: 0,
                        folder = e?.folder ?: "none",
                        userName = e?.userName,
                        isIgnored = e?.isIgnored ?: false,
                        isSystemApp = app.isSystemApp,
                        isWorkProfile = app.isWorkProfile,
                        categories = e?.categories ?: "",
                        isClonedApp = app.isClonedApp,
                        isNew = false,
                        openCount = e?.openCount ?: 0,
                        isMusic = e?.isMusic
                            ?: KNOWN_MUSIC_PACKAGES.contains(app.packageName),
                        drawerOrder = e?.drawerOrder ?: -1
                    )
                }

                // ---- DETECT UNINSTALLS ----
                val installedKeys = installedApps
                    .map { "${it.packageName}_${it.userSerial}" }
                    .toSet()

                // These are stored rows whose package and serial pair was not seen in any scanned
                // profile. They are deleted only after the upsert, one at a time through
                // deleteApp, so a removed radial shortcut triggers compaction.
                val uninstalled =
                    existingMap.values.filter {
                        "${it.packageName}_${it.userSerial}" !in installedKeys
                    }

                // ---- UPSERT ----
                upsertAll(finalEntities)

                // ---- DELETE ORPHANS ----
                uninstalled.forEach { deleteApp(it) }

                // These counts feed only the log line below.
                val workProfileCount =
                    finalEntities.count { it.isWorkProfile }

                val clonedCount =
                    finalEntities.count { it.isClonedApp }

                android.util.Log.d(
                    "AppRepository",
                    "Synced ${finalEntities.size} apps " +
                            "(Work: $workProfileCount, Cloned: $clonedCount)"
                )

                return
            }

            catch (t: Exception) {

                // Any exception in scanning, reading or writing sends control here. The next
                // attempt restarts the whole scan from the profile list.
                attempt++

                android.util.Log.w(
                    "AppRepository",
                    "Sync failed on attempt $attempt.  Retrying in $backoffMs ms.. .",
                    t
                )

                if (attempt == maxRetries) {
                    android.util.Log.e(
                        "AppRepository",
                        "Sync failed after $maxRetries attempts.  Giving up.",
                        t
                    )
                    return
                }

                // delay suspends rather than blocks, so cancelling the caller's coroutine also
                // ends the retries here.
                delay(backoffMs)

                backoffMs *= 2
            }
        }
    }

    /**
     * Syncs a single freshly installed/updated package into Room immediately.
     */
    suspend fun syncSingleApp(context: Context, packageName: String, userSerial: Long) {
        // The launcher never stores a row for itself, the same as in the full scan.
        if (packageName == context.packageName) return

        val launcherApps =
            context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userManager =
            context.getSystemService(Context.USER_SERVICE) as UserManager

        // getUserForSerialNumber gives null when no user has that serial, and the method then
        // returns without writing.
        val userHandle =
            userManager.getUserForSerialNumber(userSerial) ?: return

        val type = getProfileType(context, userHandle)
        val isWorkProfile = type == ProfileType.WORK
        val isClonedApp = type == ProfileType.CLONE

        // Only the first launcher activity is used. A package with none is skipped, and any stored
        // row for it is left as it is rather than deleted.
        val launcherActivity =
            launcherApps.getActivityList(packageName, userHandle)
                .firstOrNull() ?: return

        val appInfo = launcherActivity.applicationInfo

        val isSystem =
            (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                    (appInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0

        // The package name is used when reading the label throws or the label is null.
        val appName = try {
            launcherActivity.label?.toString() ?: packageName
        } catch (e: Exception) {
            packageName
        }

        val existing =
            dao.getApp(packageName, userSerial)

        // Stored settings are kept. isNew stays as stored and is true only for a package with no
        // row yet.
        val entity = AppEntity(
            packageName = packageName,
            userSerial = userSerial,
            appName = appName,
            isFocusMode = existing?.isFocusMode ?: false,
            isBlocked = existing?.isBlocked ?: false,
            isLimited = existing?.isLimited ?: 0,
            isHidden = existing?.isHidden ?: false,
            isPinned = existing?.isPinned ?: false,
            frictionDelay = existing?.frictionDelay ?: 0,
            usage = existing?.usage ?: 0,
            radialOrder = existing?.radialOrder ?: 0,
            folder = existing?.folder ?: "none",
            userName = existing?.userName,
            isIgnored = existing?.isIgnored ?: false,
            isSystemApp = isSystem,
            isWorkProfile = isWorkProfile,
            categories = existing?.categories ?: "",
            isClonedApp = isClonedApp,
            isNew = existing?.isNew ?: true,
            openCount = existing?.openCount ?: 0,
            isMusic = existing?.isMusic
                ?: KNOWN_MUSIC_PACKAGES.contains(packageName),
            drawerOrder = existing?.drawerOrder ?: -1
        )

        // Unlike the full sync, this path never deletes rows or compacts radial orders.
        dao.upsertApp(entity)
    }

    suspend fun syncEverytime(context: Context) {
        // Runs on the IO dispatcher and writes only the rows that differ between the scan and the
        // table, so an unchanged install set costs one scan and one read.
        withContext(Dispatchers.IO) {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

            // 1. SCAN
            val installedMap = mutableMapOf<String, AppInfoExtended>()
            // Building a map collapses several launcher activities of one package in a profile
            // into one entry, and the last one seen wins.
            for (profile in launcherApps.profiles) {
                val userSerial = userManager.getSerialNumberForUser(profile)
                val type = getProfileType(context, profile)
                val apps = launcherApps.getActivityList(null, profile)
                for (app in apps) {
                    if (app.applicationInfo.packageName != context.packageName) {
                        val isSystem = (app.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0 ||
                                (app.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                        installedMap["${app.applicationInfo.packageName}_$userSerial"] = AppInfoExtended(
                            app.label.toString(), app.applicationInfo.packageName, isSystem, userSerial, type == ProfileType.WORK, type == ProfileType.CLONE, profile
                        )
                    }
                }
            }

            // 2. DB STATE
            val existingDbApps = allApps.first()
            val dbMap = existingDbApps.associateBy { "${it.packageName}_${it.userSerial}" }

            // When the key sets match exactly, the method returns before any name comparison, so
            // no rows are written when the same apps are installed in the same profiles.
            if (installedMap.size == dbMap.size && installedMap.keys == dbMap.keys) return@withContext

            // 3. DIFF & DERIVED PROPERTIES
            val toDelete = mutableListOf<AppEntity>()
            val toUpsert = mutableListOf<AppEntity>()
            // Fewer than 10 stored rows is treated as a first fill, and rows created then get
            // isNew false. With 9 rows a new app is not flagged; with 10 or more it is.
            val isDbEmpty = existingDbApps.size < 10

            for ((key, scannedApp) in installedMap) {
                // A known row is rewritten only when its name differs, and copy keeps every other
                // stored field. An unknown key gets a fresh row with default settings.
                if (!dbMap.containsKey(key) || dbMap[key]?.appName != scannedApp.name) {
                    val existing = dbMap[key]
                    toUpsert.add(existing?.copy(appName = scannedApp.name)
                        ?: AppEntity(
                            packageName = scannedApp.packageName,
                            userSerial = scannedApp.userSerial,
                            appName = scannedApp.name,
                            isFocusMode = false, isBlocked = false, isLimited = 0,
                            isHidden = false, isPinned = false, frictionDelay = 0,
                            usage = 0, radialOrder = 0, folder = "none",
                            isIgnored = false, isSystemApp = scannedApp.isSystemApp,
                            isWorkProfile = scannedApp.isWorkProfile,
                            categories = "",
                            isClonedApp = scannedApp.isClonedApp, isNew = !isDbEmpty
                        )
                    )
                }
            }
            // Deletes run after the upsert, one at a time through deleteApp, so each removed
            // radial shortcut compacts the radial orders.
            for ((key, dbApp) in dbMap) {
                if (!installedMap.containsKey(key)) toDelete.add(dbApp)
            }
            if(toUpsert.isNotEmpty()) dao.upsertAll(toUpsert)
            toDelete.forEach{ deleteApp(it) }
        }
    }

    /**
     * MAIN is only the caller's own user. Any other profile not detected as managed counts as
     * CLONE.
     */
    enum class ProfileType { MAIN, WORK, CLONE }

    /**
     * The checks run in order: the caller's own handle is MAIN, a handle whose hashCode is 999 is
     * CLONE, a managed profile is WORK, and anything else falls back to CLONE.
     */
    fun getProfileType(context: Context, userHandle: UserHandle): ProfileType {
        if (userHandle == android.os.Process.myUserHandle()) return ProfileType.MAIN
        if (userHandle.hashCode() == 999) return ProfileType.CLONE
        if (isManagedProfile(context, userHandle)) return ProfileType.WORK
        return ProfileType.CLONE
    }


    /**
     * Calls UserManager.isManagedProfile(int) by reflection, passing the handle's hashCode as the
     * user id. If the call throws, any id other than 0 and 999 counts as managed, so id 10 would
     * be reported as WORK.
     */
    private fun isManagedProfile(context: Context, userHandle: UserHandle): Boolean {
        val um = context.getSystemService(Context.USER_SERVICE) as UserManager
        val userId = userHandle.hashCode()
        if (userId == 999) return false
        return try {
            val method = UserManager::class.java.getMethod("isManagedProfile", Int::class.javaPrimitiveType)
            method.isAccessible = true
            method.invoke(um, userId) as Boolean
        } catch (e: Exception) {
            userId != 0 && userId != 999
        }
    }

    // ============ CLONE/WORK PROFILE USAGE TRACKING ============

    /**
     *  (MAIN PROFILE ONLY)
     * Retrieves daily app usage stats from UsageEvents for the main profile.
     * Use getDailyStatsForProfile() for clone/work profiles.
     */
    private fun getDailyStats(
        date: LocalDate = LocalDate.now(),
        context: Context
    ): List<UsageStatistics> {
        return getDailyStatsForProfile(date, context, null)
    }

    /**
     * CLONE/SECURE MODE USAGE TRACKING
     * Fetches daily app usage stats from UsageEvents for ANY profile type.
     * For main profile, pass null as userHandle.
     *
     * @param date The date to fetch stats for
     * @param context Application context
     * @param userHandle The profile to fetch stats for (null = main profile)
     * @return List of UsageStatistics for the given profile
     */
    private fun getDailyStatsForProfile(
        date: LocalDate = LocalDate.now(),
        context: Context,
        userHandle: UserHandle? = null
    ): List<UsageStatistics> {
        // The window runs from local midnight to the next local midnight, so on a day with a clock
        // change it is 23 or 25 hours long.
        val zoneId = ZoneId.systemDefault()
        val startMillis = date.atStartOfDay(zoneId).toInstant().toEpochMilli()
        val endMillis = date.plusDays(1).atStartOfDay(zoneId).toInstant().toEpochMilli()

        val appEvents = mutableMapOf<String, MutableList<android.app.usage.UsageEvents.Event>>()

        try {
            // A handle equal to the caller's own counts as the main profile. For another profile
            // the serial lookup runs first and its result is not kept. Both branches obtain the
            // same UsageStatsManager service, and a failure in the lookup returns an empty list.
            val usageStatsManager: UsageStatsManager = if (userHandle != null && userHandle != android.os.Process.myUserHandle()) {
                try {
                    // CLONE/WORK PROFILE: Access via UserManager
                    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                    userManager.getSerialNumberForUser(userHandle)

                    context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                } catch (e: Exception) {
                    Log.w("AppRepository", "Cannot get usage stats for work profile: ${e.message}")
                    return emptyList()
                }
            } else {
                // MAIN PROFILE: Direct access
                context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            }

            val events = usageStatsManager.queryEvents(startMillis, endMillis)

            // Events are grouped by package in the order the iterator returns them, and events
            // without a package name are dropped. A fresh Event object is made for each event
            // because the list keeps every one.
            while (events.hasNextEvent()) {
                val event = UsageEvents.Event()
                events.getNextEvent(event)

                val packageName = event.packageName
                if(!packageName.isNullOrEmpty()) {
                    appEvents.getOrPut(packageName) { mutableListOf() }.add(event)
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("AppRepository", "Error querying usage events", e)
            return emptyList()
        }

        val statsList = mutableListOf<UsageStatistics>()

        // Time is summed per package from a resume to the next closing event. Example: resumed at
        // 1000, paused at 4000, resumed at 6000 and paused at 6500 gives 3000 + 500 = 3500 ms. A
        // pause with no open span adds nothing, and a second resume before a pause replaces the
        // start time.
        for ((packageName, events) in appEvents) {
            var totalDuration = 0L
            var lastStartEvent = 0L
            var lastStartClass: String? = null

            for (event in events) {
                when (event.eventType) {
                    UsageEvents.Event.ACTIVITY_RESUMED -> {
                        lastStartEvent = event.timeStamp
                        lastStartClass = event.className
                    }
                    UsageEvents.Event. ACTIVITY_PAUSED -> {
                        if (lastStartEvent > 0) {
                            totalDuration += (event. timeStamp - lastStartEvent)
                            lastStartEvent = 0L
                        }
                    }
                    // Event type 23 closes an open span like ACTIVITY_PAUSED, but only when it
                    // belongs to the activity whose resume opened that span.
                    23 -> {
                        if (lastStartEvent > 0 && event.className == lastStartClass) {
                            totalDuration += (event. timeStamp - lastStartEvent)
                            lastStartEvent = 0L
                        }
                    }
                }
            }

            // A span still open after the last event is counted up to the current time, so an app
            // in the foreground now gets its time so far.
            if (lastStartEvent > 0) {
                totalDuration += System. currentTimeMillis() - lastStartEvent
            }

            // Every package with at least one event gets an entry, even when its total is 0.
            statsList.add(UsageStatistics(packageName, date, totalDuration))
        }

        return statsList
    }

    suspend fun updateAllAppsUsageStats(context: Context) {
        // Rebuilds today's usage for every stored app from all profiles and writes it to the
        // database. Any exception aborts the rest of the run and is only logged.
        withContext(Dispatchers.IO) {
            try {
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
                
                // Collect stats from ALL profiles
                val usageMap = mutableMapOf<String, Long>()
                
                for (profile in launcherApps.profiles) {
                    val type = getProfileType(context, profile)
                    val userSerial = userManager.getSerialNumberForUser(profile)
                    val date = LocalDate.now()
                    
                    // Usage keys combine the package with the profile's serial, matching the row
                    // keys, so the same package in two profiles keeps separate totals.
                    when (type) {
                        ProfileType.MAIN -> {
                            val stats = getDailyStats(date, context)
                            stats.forEach { stat ->
                                usageMap["${stat.packageName}_$userSerial"] = stat.usageDuration
                            }
                        }
                        ProfileType.CLONE, ProfileType.WORK -> {
                            // Query the profile's own stats
                            val stats = getDailyStatsForProfile(date, context, profile)
                            
                            // An empty result, whether from no events or from a failed query,
                            // triggers the fallback. It copies the main profile's totals to this
                            // profile's key for each package that has a launcher activity in this
                            // profile.
                            if (stats.isEmpty()) {
                                // FALLBACK: use main profile stats for packages that have a launcher activity in this profile
                                val mainStats = getDailyStats(LocalDate.now(), context)
                                mainStats.forEach { stat ->
                                    val cloneActivities = launcherApps.getActivityList(stat.packageName, profile)
                                    if (cloneActivities.isNotEmpty()) {
                                        usageMap["${stat.packageName}_$userSerial"] =
                                            stat.usageDuration
                                    }
                                }
                            } else {
                                // SUCCESS: Real clone profile stats
                                stats.forEach { stat ->
                                    usageMap["${stat.packageName}_$userSerial"] = stat.usageDuration
                                }
                            }
                        }
                    }
                }

                // Update DB
                val allDbApps = dao.getApps()
                // Every stored row is written, so an app with no events today has its usage reset
                // to 0. The usage column therefore holds today's total, not a running sum.
                allDbApps.forEach { app ->
                    val key = "${app.packageName}_${app.userSerial}"
                    val totalUsage = usageMap[key] ?: 0L // Default to 0 if no data
                    
                    // Always update, even if 0
                    dao. updateUsage(app. packageName, app.userSerial, totalUsage)
                }
                
            } catch (e: Exception) {
                android.util.Log.e("AppRepository", "Error updating usage stats", e)
            }
        }
    }

    /**
     * Sums usage over rows that are neither work-profile nor cloned apps. With the values written
     * by updateAllAppsUsageStats, this is today's main-profile total in milliseconds.
     */
    fun getPersonalAppsUsage(): Long {
        val apps = dao.getApps()
        // Filter in Kotlin, not Room
        val personalApps = apps.filter { !it.isWorkProfile && !it.isClonedApp }
        // Sum it up here
        return personalApps.sumOf { it.usage }
    }

    suspend fun getAppByPackageAndUser(packageName: String, userSerial: Long) : AppEntity? {
        return dao.getAppByPackageAndUserAsync(packageName, userSerial)
    }

    suspend fun updateDrawerOrders(updates: List<DrawerOrderUpdate>) {
        dao.updateDrawerOrders(updates)
    }
    /**
     * Holds one scanned launcher entry before it is merged with the stored row; the two profile
     * flags come from getProfileType.
     */
    data class AppInfoExtended(
        val name: String,
        val packageName: String,
        val isSystemApp: Boolean,
        val userSerial: Long,
        val isWorkProfile: Boolean,
        val isClonedApp: Boolean,
        val userHandle: UserHandle
    )
}

/**
 * Consulted by the full and single-app syncs only when a package has no stored row, to give it its
 * first music flag. After that, the stored value wins.
 */
val KNOWN_MUSIC_PACKAGES = setOf(
    "com.spotify.music",
    "com.google.android.apps.youtube.music",
    "com.google.android.youtube",
    "com.apple.android.music",
    "com.amazon.mp3",
    "com.soundcloud.android",
    "com.pandora.android",
    "com.tidal.music",
    "com.deezer.android",
    "com.claro.musica",
    "com.aspiro.tidal",
    "com.google.android.music",
    "com.samsung.android.music",
    "com.miui.player",
    "com.oneplus.music",
    "com.oppo.music",
    "com.lge.music",
    "com.htc.music",
    "com.sonyericsson.music",
    "com.sec.android.app.music",
    "com.poweramp.v3.player",
    "com.maxmpz.audioplayer",
    "com.jetappfactory.jetaudio",
    "com.neutroncode.mp",
    "com.hiby.music",
    "com.musicplayer.musicapps",
    "musicplayer.mp3player.audiobook",
    "com.shazam.android",
    "com.lastfm.android",
    "com.iheartradio.android",
    "tunein.player",
    "com.spreaker.android",
    "com.pocketcasts.views",
    "fm.castbox.audiobook.radio.podcast",
    "au.com.shiftyjelly.pocketcasts",
    "com.audible.application"
)
