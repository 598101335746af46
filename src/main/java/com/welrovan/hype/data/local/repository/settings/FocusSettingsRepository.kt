/*
 * Exposes the focus-mode settings as one reactive snapshot and offers suspend setters that each
 * change a single setting. Reads go through the `settings` flow, which maps every DataStore
 * emission to a `FocusSettingsData` and fills in defaults for keys never written. Writes go
 * through `DataStore.edit`, so each setter is one transaction and the flow re-emits after it
 * commits. The schedule day mask is cleaned by `sanitizeDaysMask` both when stored and when read,
 * so consumers always see a non-zero value within the seven day bits.
 */
package com.welrovan.hype.data.local.repository.settings

import com.welrovan.hype.data.local.model.FocusSettingsData
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.CLEAR_FOCUS_MODE_NOTIFICATIONS
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.CLOCK_SCALE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.CLOCK_STYLE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.CUSTOM_FOCUS_MODE_PASSWORD
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_APP_1
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_APP_1_ICON
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_APP_2
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_APP_2_ICON
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_LOCK_TYPE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_WALLPAPER_OPACITY
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.HIDE_CLOCK
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.IS_FOCUS_MODE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.LAST_MANUAL_EXIT_TIME
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.SCHEDULE_AUTO
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.SCHEDULE_DAYS_MASK
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.SCHEDULE_ENABLED
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.SCHEDULE_END_MINUTE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.SCHEDULE_START_MINUTE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.TIME_FOCUS_MODE

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * This class reads and writes the focus-mode settings in one DataStore. Each setter writes
 * only its own keys and leaves the rest untouched.
 */
class FocusSettingsRepository(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Emits a fresh snapshot each time the store changes. Missing keys fall back to fixed
     * defaults; the schedule bounds default to 20 * 60 = 1200 and 23 * 60 = 1380 minutes. The day
     * mask is sanitized here as well, so a bad stored value is corrected on read: 129 becomes 1,
     * and 128 becomes 0 and then 127.
     */
    val settings: Flow<FocusSettingsData> = dataStore.data.map { prefs ->
        FocusSettingsData(
            focusMode = prefs[IS_FOCUS_MODE] ?: false,
            clearFocusModeNotifications = prefs[CLEAR_FOCUS_MODE_NOTIFICATIONS] ?: false,
            focusApp1 = prefs[FOCUS_APP_1].orEmpty(),
            focusApp1Icon = prefs[FOCUS_APP_1_ICON] ?: "phone",
            focusApp2 = prefs[FOCUS_APP_2].orEmpty(),
            focusApp2Icon = prefs[FOCUS_APP_2_ICON] ?: "phone",
            scheduleAuto = prefs[SCHEDULE_AUTO] ?: false,
            focusLockType = prefs[FOCUS_LOCK_TYPE] ?: 1,
            customFocusModePassword = prefs[CUSTOM_FOCUS_MODE_PASSWORD].orEmpty(),
            focusWallpaperOpacity = prefs[FOCUS_WALLPAPER_OPACITY] ?: 1.0f,
            timeFocusMode = prefs[TIME_FOCUS_MODE] ?: 0L,
            isScheduleEnabled = prefs[SCHEDULE_ENABLED] ?: false,
            scheduleStartMinute = prefs[SCHEDULE_START_MINUTE] ?: (20 * 60),
            scheduleEndMinute = prefs[SCHEDULE_END_MINUTE] ?: (23 * 60),
            scheduleDaysMask = sanitizeDaysMask(prefs[SCHEDULE_DAYS_MASK] ?: ALL_DAYS_MASK),
            lastManualExitTime = prefs[LAST_MANUAL_EXIT_TIME] ?: 0L,
            hideClock = prefs[HIDE_CLOCK] ?: false,
            clockScale = prefs[CLOCK_SCALE] ?: 1.0f,
            clock = prefs[CLOCK_STYLE] ?: "style11"
        )
    }

    /**
     * Writes the package and its icon in one transaction, so observers never see the new package
     * paired with the old icon.
     */
    suspend fun saveFocusApp1(packageName: String, iconKey: String?) {
        dataStore.edit {
            it[FOCUS_APP_1] = packageName
            // The assignment inside `let` yields Unit, which is not null, so `remove` runs only
            // when `iconKey` is null; reads then fall back to "phone" instead of keeping the
            // previous app's icon.
            iconKey?.let { key -> it[FOCUS_APP_1_ICON] = key } ?: it.remove(FOCUS_APP_1_ICON)
        }
    }

    /**
     * Mirrors `saveFocusApp1` for the second slot, with the same rule of removing the icon when
     * `iconKey` is null.
     */
    suspend fun saveFocusApp2(packageName: String, iconKey: String?) {
        dataStore.edit {
            it[FOCUS_APP_2] = packageName
            iconKey?.let { key -> it[FOCUS_APP_2_ICON] = key } ?: it.remove(FOCUS_APP_2_ICON)
        }
    }

    suspend fun setCustomFocusModePassword(value: String) {
        dataStore.edit { it[CUSTOM_FOCUS_MODE_PASSWORD] = value }
    }

    suspend fun setFocusLockType(value: Int) {
        dataStore.edit { it[FOCUS_LOCK_TYPE] = value }
    }

    suspend fun setFocusMode(enabled: Boolean) {
        dataStore.edit { it[IS_FOCUS_MODE] = enabled }
    }

    suspend fun setFocusWallpaperOpacity(value: Float) {
        dataStore.edit { it[FOCUS_WALLPAPER_OPACITY] = value }
    }

    suspend fun setLastManualExitTime(value: Long) {
        dataStore.edit { it[LAST_MANUAL_EXIT_TIME] = value }
    }

    suspend fun setScheduleAuto(enabled: Boolean) {
        dataStore.edit { it[SCHEDULE_AUTO] = enabled }
    }

    /**
     * Values are cleaned before storing, so the stored mask always lies in 1..127. For example, 0
     * is stored as 127 and 131 (0b10000011) as 3.
     */
    suspend fun setScheduleDaysMask(value: Int) {
        dataStore.edit { it[SCHEDULE_DAYS_MASK] = sanitizeDaysMask(value) }
    }

    suspend fun setScheduleEnabled(value: Boolean) {
        dataStore.edit { it[SCHEDULE_ENABLED] = value }
    }

    /**
     * Stored as given, with no range check and no comparison against the start minute.
     */
    suspend fun setScheduleEndMinute(value: Int) {
        dataStore.edit { it[SCHEDULE_END_MINUTE] = value }
    }

    /**
     * Stored as given; callers must keep it within whatever range the schedule logic expects.
     */
    suspend fun setScheduleStartMinute(value: Int) {
        dataStore.edit { it[SCHEDULE_START_MINUTE] = value }
    }

    suspend fun setTimeFocusMode(value: Long) {
        dataStore.edit { it[TIME_FOCUS_MODE] = value }
    }

    /**
     * The read and the write share one `edit` block, so two concurrent toggles cannot both read
     * the same old value. A missing key counts as false, so the first toggle stores true.
     */
    suspend fun toggleClearFocusModeNotifications() {
        dataStore.edit {
            val current = it[CLEAR_FOCUS_MODE_NOTIFICATIONS] ?: false
            it[CLEAR_FOCUS_MODE_NOTIFICATIONS] = !current
        }
    }

    /**
     * Same atomic read-modify-write as the notification toggle; an absent key reads as false.
     */
    suspend fun toggleHideClock() {
        dataStore.edit {
            val current = it[HIDE_CLOCK] ?: false
            it[HIDE_CLOCK] = !current
        }
    }

    /**
     * `ALL_DAYS_MASK` is 127, the seven lowest bits set, and serves both as the bit filter and as
     * the fallback for an empty mask.
     */
    private companion object {
        const val ALL_DAYS_MASK = 0b1111111

        // Keeps only the seven day bits; an empty mask falls back to every day.
        fun sanitizeDaysMask(value: Int): Int = (value and ALL_DAYS_MASK).let { if (it == 0) ALL_DAYS_MASK else it }
    }
}
