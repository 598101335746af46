/*
 * Declares the "settings" preferences DataStore on Context. On first access, a migration copies
 * the listed keys from the app_prefs SharedPreferences file.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore by preferencesDataStore(
    name = "settings",
    produceMigrations = { context ->
        listOf(
            SharedPreferencesMigration(
                context,
                "app_prefs",
                setOf(
                    "focusLockType",
                    "custom_focus_mode_password",
                    "focus_wallpaper_opacity",
                    "time_focus_mode",
                    "schedule_enabled",
                    "schedule_start",
                    "schedule_end",
                    "schedule_days_mask",
                    "last_manual_exit_time",
                    "install_time"
                )
            )
        )
    }
)
