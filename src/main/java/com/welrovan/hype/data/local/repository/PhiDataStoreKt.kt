@file:JvmName("PhiDataStoreKt")

package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Single-file DataStore singleton for the app, stored under the name "phi_data".
 * Values from the older SharedPreferences files are migrated into it.
 */
internal val Context.phiDataStore: DataStore<Preferences>
        by preferencesDataStore(
            name = "phi_data",
            produceMigrations = { context ->
                listOf(
                    SharedPreferencesMigration(context, "quick_notes_prefs",   setOf("quick_note")),
                    SharedPreferencesMigration(context, "habit_tracker_prefs", setOf("saved_habits")),
                    SharedPreferencesMigration(context, "events_prefs",        setOf("events_list")),
                    SharedPreferencesMigration(context, "app_prefs",
                        setOf("pref_control_panel_order")),
                    SharedPreferencesMigration(context, "app_prefs",
                        arrayOf(
                            "control_panel_notes_visible", "control_panel_screentime_visible",
                            "control_panel_todo_visible", "control_panel_streak_visible", "cp_event_visible",
                            "control_panel_music_visible", "cp_finance_visible", "cp_device_stats_visible",
                        ).toSet()),
                )
            },
        )
