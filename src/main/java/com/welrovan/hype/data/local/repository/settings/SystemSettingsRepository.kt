/*
 * Exposes the system settings kept in a Preferences DataStore as one flow of SystemSettingsData,
 * and writes them back through one suspend method per setting. Reads fill every absent key with a
 * default. Writes each run in their own dataStore.edit transaction, and the settings flow emits
 * again after each one commits. Toggle methods read and flip a value inside that same transaction.
 * Their fallback for a missing key matches the default the flow uses, so the first toggle always
 * moves away from what the UI was showing.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.model.SystemSettingsData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SystemSettingsRepository(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Rebuilt from the full preferences snapshot on every emission. The three custom theme colors
     * have no default and stay null until set, which is how resetCustomThemeColors returns the
     * theme to its uncustomized state.
     */
    val settings: Flow<SystemSettingsData> = dataStore.data.map { preferences ->
        SystemSettingsData(
            hideStatusBar = preferences[SettingsKeys.HIDE_STATUS_BAR] ?: false,
            hideNavigationBar = preferences[SettingsKeys.HIDE_NAVIGATION_BAR] ?: false,
            iconsForStatusBar = preferences[SettingsKeys.ICONS_FOR_STATUS_BAR] ?: 0,
            iconsForNavBar = preferences[SettingsKeys.ICONS_FOR_NAV_BAR] ?: 0,
            orientationMode = preferences[SettingsKeys.ORIENTATION_MODE] ?: if (preferences[SettingsKeys.ALLOW_LANDSCAPE] == true) "auto" else "portrait",
            selectedFont = preferences[SettingsKeys.SELECTED_FONT] ?: "default",
            analyticsEnabled = preferences[SettingsKeys.FIREBASE_ANALYTICS] ?: true,
            customThemePrimaryColor = preferences[SettingsKeys.CUSTOM_THEME_PRIMARY_COLOR],
            customThemeSecondaryColor = preferences[SettingsKeys.CUSTOM_THEME_SECONDARY_COLOR],
            customThemeTertiaryColor = preferences[SettingsKeys.CUSTOM_THEME_TERTIARY_COLOR],
            currentScene = preferences[SettingsKeys.CURRENT_SCENE] ?: "Default",
            settingScene = preferences[SettingsKeys.SETTING_SCENE] ?: "Default",
            doubleTapAppLaunch = preferences[SettingsKeys.DOUBLE_TAP_APP_LAUNCH] ?: "",
            doubleTapToLock = preferences[SettingsKeys.DOUBLE_TAP_TO_LOCK] ?: false,
            chargingAnimationEnabled = preferences[SettingsKeys.CHARGING_ANIMATION_ENABLED] ?: true,
            chargingAnimationAutoIntensity = preferences[SettingsKeys.CHARGING_ANIMATION_AUTO_INTENSITY] ?: true,
            chargingAnimationIntensity = preferences[SettingsKeys.CHARGING_ANIMATION_INTENSITY] ?: 10,
            chargingAnimationColor = preferences[SettingsKeys.CHARGING_ANIMATION_COLOR] ?: 0xFFFFFFFFL,
            isOldRadialWheel = preferences[SettingsKeys.OLD_RADIAL_WHEEL] ?: false,
            drawerDragDropEnabled = preferences[SettingsKeys.DRAWER_DRAG_DROP_ENABLED] ?: true
        )
    }

    suspend fun setSelectedFont(key: String) {
        dataStore.edit {
            it[SettingsKeys.SELECTED_FONT] = key
        }
    }

    suspend fun setOrientationMode(mode: String) {
        dataStore.edit {
            it[SettingsKeys.ORIENTATION_MODE] = mode
        }
    }

    suspend fun toggleHideStatusBar() {
        dataStore.edit {
            // A missing key counts as false, matching the flow default, so the first call stores
            // true.
            val current = it[SettingsKeys.HIDE_STATUS_BAR] ?: false
            it[SettingsKeys.HIDE_STATUS_BAR] = !current
        }
    }

    suspend fun setIconsForStatusBar(value: Int) {
        dataStore.edit {
            it[SettingsKeys.ICONS_FOR_STATUS_BAR] = value
        }
    }

    suspend fun setIconsForNavBar(value: Int) {
        dataStore.edit {
            it[SettingsKeys.ICONS_FOR_NAV_BAR] = value
        }
    }

    suspend fun toggleHideNavigationBar() {
        dataStore.edit {
            val current = it[SettingsKeys.HIDE_NAVIGATION_BAR] ?: false
            it[SettingsKeys.HIDE_NAVIGATION_BAR] = !current
        }
    }

    /**
     * The primary color is always written. A null secondary or tertiary removes its key instead of
     * leaving an older color behind. For example, calling (p, null, null) after (p, s, t) makes
     * the flow emit null for both s and t.
     */
    suspend fun setCustomThemeColors(primary: Int, secondary: Int?, tertiary: Int?) {
        dataStore.edit {
            it[SettingsKeys.CUSTOM_THEME_PRIMARY_COLOR] = primary
            if (secondary != null) {
                it[SettingsKeys.CUSTOM_THEME_SECONDARY_COLOR] = secondary
            } else {
                it.remove(SettingsKeys.CUSTOM_THEME_SECONDARY_COLOR)
            }
            if (tertiary != null) {
                it[SettingsKeys.CUSTOM_THEME_TERTIARY_COLOR] = tertiary
            } else {
                it.remove(SettingsKeys.CUSTOM_THEME_TERTIARY_COLOR)
            }
        }
    }

    suspend fun setAnalyticsEnabled(enabled: Boolean) {
        dataStore.edit {
            it[SettingsKeys.FIREBASE_ANALYTICS] = enabled
        }
    }

    /**
     * Removes the keys rather than writing values, so the flow goes back to emitting null for all
     * three colors.
     */
    suspend fun resetCustomThemeColors() {
        dataStore.edit {
            it.remove(SettingsKeys.CUSTOM_THEME_PRIMARY_COLOR)
            it.remove(SettingsKeys.CUSTOM_THEME_SECONDARY_COLOR)
            it.remove(SettingsKeys.CUSTOM_THEME_TERTIARY_COLOR)
        }
    }

    suspend fun setCurrentScene(scene: String) {
        dataStore.edit {
            it[SettingsKeys.CURRENT_SCENE] = scene
        }
    }

    suspend fun toggleOldRadialWheel() {
        dataStore.edit {
            val current = it[SettingsKeys.OLD_RADIAL_WHEEL] ?: false
            it[SettingsKeys.OLD_RADIAL_WHEEL] = !current
        }
    }

    suspend fun toggleDrawerDragDropEnabled() {
        dataStore.edit {
            // This toggle falls back to true, unlike the others, because the flow's default for
            // this key is true. The first call therefore stores false.
            val current = it[SettingsKeys.DRAWER_DRAG_DROP_ENABLED] ?: true
            it[SettingsKeys.DRAWER_DRAG_DROP_ENABLED] = !current
        }
    }

    suspend fun setSettingScene(scene: String) {
        dataStore.edit {
            it[SettingsKeys.SETTING_SCENE] = scene
        }
    }

    suspend fun setDoubleTapAppLaunch(packageName: String) {
        dataStore.edit {
            it[SettingsKeys.DOUBLE_TAP_APP_LAUNCH] = packageName
        }
    }

    suspend fun toggleDoubleTapToLock() {
        dataStore.edit {
            val current = it[SettingsKeys.DOUBLE_TAP_TO_LOCK] ?: false
            it[SettingsKeys.DOUBLE_TAP_TO_LOCK] = !current
        }
    }

    suspend fun setChargingAnimationEnabled(enabled: Boolean) {
        dataStore.edit {
            it[SettingsKeys.CHARGING_ANIMATION_ENABLED] = enabled
        }
    }

    suspend fun setChargingAnimationAutoIntensity(auto: Boolean) {
        dataStore.edit {
            it[SettingsKeys.CHARGING_ANIMATION_AUTO_INTENSITY] = auto
        }
    }

    suspend fun setChargingAnimationIntensity(intensity: Int) {
        dataStore.edit {
            // Clamps the intensity to the range 1 to 20 before storing it. For example, 0 becomes
            // 1, 35 becomes 20, and 10 is stored unchanged. The flow's default of 10 already lies
            // inside this range.
            it[SettingsKeys.CHARGING_ANIMATION_INTENSITY] = intensity.coerceIn(1, 20)
        }
    }

    /**
     * The color is stored as a Long, the same type the flow reads for this key.
     */
    suspend fun setChargingAnimationColor(color: Long) {
        dataStore.edit {
            it[SettingsKeys.CHARGING_ANIMATION_COLOR] = color
        }
    }
}
