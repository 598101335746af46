package com.welrovan.hype.data.local.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry
import com.welrovan.hype.data.local.model.GestureAction
import com.welrovan.hype.data.local.model.GestureBinding
import com.welrovan.hype.data.local.model.GestureSettingsData
import com.welrovan.hype.data.local.model.GestureType
import com.welrovan.hype.data.local.model.SettingsData
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GestureSettingsRepository(private val context: Context) {

    companion object {
        // Marks that the one-time legacy migration has run.
        val MIGRATION_DONE = booleanPreferencesKey("legacy_migration_done_v1")

        fun actionKey(type: GestureType): Preferences.Key<String> =
            stringPreferencesKey("gesture_${type.key}")

        fun labelKey(type: GestureType): Preferences.Key<String> =
            stringPreferencesKey("gesture_${type.key}_label")
    }

    /**
     * Every GestureType always has an entry, either stored or from DEFAULTS.
     */
    val gestureSettings: Flow<GestureSettingsData> =
        context.gestureDataStore.data.map { prefs ->
            val map = GestureType.entries.associateWith { type ->
                val encoded = prefs[actionKey(type)]
                // Only the action key decides between stored and default; a label without an
                // action is ignored.
                if (encoded == null) {
                    GestureSettingsData.DEFAULTS.getValue(type)
                } else {
                    GestureBinding(
                        action = GestureAction.decode(encoded),
                        label = prefs[labelKey(type)] ?: ""
                    )
                }
            }
            GestureSettingsData(map)
        }

    suspend fun setGesture(type: GestureType, action: GestureAction, label: String = "") {
        context.gestureDataStore.edit { prefs ->
            prefs[actionKey(type)] = action.encode()
            // The label is stored even when empty, replacing any earlier label for this gesture.
            prefs[labelKey(type)] = label
        }
    }

    suspend fun resetGesture(type: GestureType) {
        context.gestureDataStore.edit { prefs ->
            prefs.remove(actionKey(type))
            // Removing both keys makes the flow fall back to the default for this type.
            prefs.remove(labelKey(type))
        }
    }

    suspend fun resetAll() {
        context.gestureDataStore.edit { prefs ->
            GestureType.entries.forEach { type ->
                prefs.remove(actionKey(type))
                prefs.remove(labelKey(type))
            }
        }
    }

    suspend fun exportBackupEntries(): List<PreferenceBackupEntry> {
        val preferences = context.gestureDataStore.data.first()
        return PreferenceBackupCodec.fromDataStoreMap(preferences.asMap())
    }

    suspend fun restoreBackupEntries(entries: List<PreferenceBackupEntry>) {
        context.gestureDataStore.edit { prefs ->
            PreferenceBackupCodec.applyToDataStore(prefs, entries)
            // Setting the marker in the same transaction as the restore stops a later
            // migrateFromLegacyIfNeeded from overwriting the restored bindings with legacy values.
            prefs[MIGRATION_DONE] = true
        }
    }

    /**
     * One-time migration of the legacy gesture settings. On an existing install it maps:
     *   double tap  -> LockScreen, else LaunchApp when a legacy app is set, else DoNothing;
     *   swipe down  -> ShowNotificationPanel when legacy global search was off;
     *   single tap  -> OpenLegacyWheel when the old radial wheel with pinned apps was used.
     * All writes and the MIGRATION_DONE marker go into one DataStore transaction.
     * Legacy keys are only read, never cleared.
     */
    suspend fun migrateFromLegacyIfNeeded(legacy: SettingsData) {
        val prefs = context.gestureDataStore.data.first()
        // A missing marker counts as not migrated.
        if (prefs[MIGRATION_DONE] ?: false) return

        // Heuristic that we are on an existing (legacy) install: the old main DataStore
        // file exists on disk.
        val legacyFile = File(context.filesDir, "datastore/settings.preferences_pb")
        val legacyInstall = legacyFile.exists()

        context.gestureDataStore.edit { prefs ->
            if (legacyInstall) {
                val doubleTap: GestureAction = when {
                    // Order matters: lock wins over an app launch when both legacy options are
                    // set.
                    legacy.doubleTapToLock -> GestureAction.LockScreen
                    legacy.doubleTapAppLaunch.isNotEmpty() ->
                        GestureAction.LaunchApp(legacy.doubleTapAppLaunch)
                    else -> GestureAction.DoNothing
                }
                prefs[actionKey(GestureType.DOUBLE_TAP)] = doubleTap.encode()
                // When global search was on, the key stays unset so the flow yields the swipe-down
                // default.
                if (!legacy.swipeDownGlobalSearch) {
                    prefs[actionKey(GestureType.SWIPE_DOWN)] =
                        GestureAction.ShowNotificationPanel.encode()
                }
                if (legacy.isOldRadialWheel && legacy.pinnedAppsCircle) {
                    prefs[actionKey(GestureType.SINGLE_TAP)] = GestureAction.OpenLegacyWheel.encode()
                }
            }
            // Written on fresh installs too, so the file check and legacy mapping run at most once
            // per successful transaction.
            prefs[MIGRATION_DONE] = true
        }
    }
}
