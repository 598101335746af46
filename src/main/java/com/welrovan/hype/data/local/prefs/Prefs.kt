/*
 * Wraps one private SharedPreferences file behind typed getters and setters, each tied to one key
 * constant. Every write goes through apply, so it is queued in memory and saved asynchronously
 * without blocking the caller. Backup export and restore hand the whole file to
 * PreferenceBackupCodec, and the pro flag is always held out of a restore.
 */
package com.welrovan.hype.data.local.prefs

import android.content.Context
import android.content.SharedPreferences
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry

/**
 * The app's plain SharedPreferences file "app_prefs": the pro flag, first-open and one-time
 * dialog flags, and small caches. Settings proper live in the "settings" DataStore, which moved
 * its keys out of this file. [init] must run once, at application start, before any other member.
 */
object Prefs {
    private const val FILE_NAME = "app_prefs"
    private const val PRO_USER = "pro_user"
    private const val IS_FIRST_OPEN = "is_first_open"
    private const val SYSTEM_SETTINGS_JSON = "system_settings_json"
    private const val SHOW_SPACES_INFO_DIALOG = "show_spaces_info_dialog"
    private const val SHOW_LEGACY_DEFAULTS_MIGRATION_DIALOG = "show_legacy_defaults_migration_dialog"
    private const val SHOW_MUSIC_CONTROLLER_WARNING = "show_music_controller_warning"
    private const val SHOW_GUIDE_CARD = "show_guide_card"
    private const val RESET_BADGE_ON_LAUNCH = "reset_badge_on_launch"
    private const val ICON_SHAPE_EPOCH = "icon_shape_epoch"

    /**
     * Because this is lateinit, reading any member before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        // Taking applicationContext keeps the object from holding on to an Activity passed in as
        // the context.
        prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    /** Set only by the purchase check (ProRepository); false until a purchase is verified. */
    val proUser: Boolean get() = prefs.getBoolean(PRO_USER, false)

    fun setProUser(value: Boolean) {
        prefs.edit().putBoolean(PRO_USER, value).apply()
    }

    /**
     * Defaults to true, so a fresh install reads as a first open until markFirstOpenComplete runs.
     */
    val isFirstOpen: Boolean get() = prefs.getBoolean(IS_FIRST_OPEN, true)

    fun markFirstOpenComplete() {
        prefs.edit().putBoolean(IS_FIRST_OPEN, false).apply()
    }

    /** The last system settings, as JSON, to seed the UI before the DataStore answers. */
    var systemSettingsJson: String
        get() = prefs.getString(SYSTEM_SETTINGS_JSON, "").orEmpty()
        set(value) = prefs.edit().putString(SYSTEM_SETTINGS_JSON, value).apply()

    /**
     * This flag and the three below all default to true: each dialog or card shows until something
     * sets its flag to false.
     */
    var showSpacesInfoDialog: Boolean
        get() = prefs.getBoolean(SHOW_SPACES_INFO_DIALOG, true)
        set(value) = prefs.edit().putBoolean(SHOW_SPACES_INFO_DIALOG, value).apply()

    var showLegacyDefaultsMigrationDialog: Boolean
        get() = prefs.getBoolean(SHOW_LEGACY_DEFAULTS_MIGRATION_DIALOG, true)
        set(value) = prefs.edit().putBoolean(SHOW_LEGACY_DEFAULTS_MIGRATION_DIALOG, value).apply()

    var showMusicControllerWarning: Boolean
        get() = prefs.getBoolean(SHOW_MUSIC_CONTROLLER_WARNING, true)
        set(value) = prefs.edit().putBoolean(SHOW_MUSIC_CONTROLLER_WARNING, value).apply()

    var showGuideCard: Boolean
        get() = prefs.getBoolean(SHOW_GUIDE_CARD, true)
        set(value) = prefs.edit().putBoolean(SHOW_GUIDE_CARD, value).apply()

    /** Whether launching an app clears its notification badge. */
    val resetBadgeOnLaunch: Boolean get() = prefs.getBoolean(RESET_BADGE_ON_LAUNCH, true)

    /** Part of the shaped icons' disk-cache keys; bumping it retires every shaped entry. */
    val iconShapeEpoch: Int get() = prefs.getInt(ICON_SHAPE_EPOCH, 0)

    fun bumpIconShapeEpoch() {
        // Reads the stored epoch and writes it back plus one. From the default 0, the first call
        // stores 1 and the next stores 2.
        prefs.edit().putInt(ICON_SHAPE_EPOCH, iconShapeEpoch + 1).apply()
    }

    /**
     * prefs.all takes every key in the file; excludedKeys lets the caller leave some of them out
     * of the export.
     */
    fun exportBackupEntries(excludedKeys: Set<String> = emptySet()): List<PreferenceBackupEntry> =
        PreferenceBackupCodec.fromSharedPreferences(prefs.all, excludedKeys)

    /** Replaces the file's keys with the backup's; the pro flag is never taken from a backup. */
    fun restoreBackupEntries(entries: List<PreferenceBackupEntry>, excludedKeys: Set<String> = emptySet()) {
        // PRO_USER is added to whatever the caller excludes, so restoring a backup can never
        // change proUser.
        PreferenceBackupCodec.applyToSharedPreferences(prefs, entries, excludedKeys + PRO_USER)
    }
}
