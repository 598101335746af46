/*
 * Persists an ordered list of ScreenConfig entries as one JSON string under a single DataStore
 * key, and exposes that list as a flow of ScreenOrderItem that carries each entry's position.
 * Reads decode the string and fall back to defaultConfigs when it is absent or cannot be parsed.
 * Each mutation goes through modifyOrder, which decodes the list, applies a pure list transform
 * from the companion object, and re-encodes it inside one edit. Backup export and restore act on
 * the whole preference map, not only the order key.
 */
package com.welrovan.hype.data.local.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry
import com.welrovan.hype.data.local.model.ScreenConfig
import com.welrovan.hype.data.local.model.ScreenOrderItem
import com.welrovan.hype.data.local.model.ScreenType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ScreenOrderRepository(
    private val dataStore: DataStore<Preferences>
) {
    /**
     * ignoreUnknownKeys lets stored objects that carry fields ScreenConfig lacks still decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    val screenOrderFlow: Flow<List<ScreenOrderItem>> = dataStore.data.map { preferences ->
        val jsonString = preferences[SCREEN_ORDER_KEY]
        // A missing or malformed string yields defaultConfigs, so collectors receive a list
        // instead of an error.
        val configs = try {
            if (jsonString != null) {
                json.decodeFromString(ListSerializer(ScreenConfig.serializer()), jsonString) ?: defaultConfigs
            } else {
                defaultConfigs
            }
        } catch (_: Exception) {
            defaultConfigs
        }
        // Position is the list index, so the order is stored only as array order. For example, the
        // defaults give HOME position 2.
        configs.mapIndexed { index, config ->
            ScreenOrderItem(config.screenType, config.isEnabled, index)
        }
    }

    private suspend fun modifyOrder(
        update: (List<ScreenConfig>) -> List<ScreenConfig>
    ) {
        // edit runs this read-modify-write atomically. Unlike in the flow, a decode failure here
        // is not caught: it propagates out of edit and the stored value is left unchanged.
        dataStore.edit { pref ->
            val current = pref[SCREEN_ORDER_KEY]?.let { jsonStr ->
                json.decodeFromString(ListSerializer(ScreenConfig.serializer()), jsonStr)
            } ?: defaultConfigs

            val newList = update(current)
            pref[SCREEN_ORDER_KEY] = json.encodeToString(ListSerializer(ScreenConfig.serializer()), newList)
        }
    }

    suspend fun updateScreenOrder(newOrderList: List<ScreenType>) = modifyOrder { preferences ->
        mergeScreenOrder(newOrderList, preferences)
    }

    suspend fun updateScreenEnabled(screenType: ScreenType, isEnabled: Boolean) = modifyOrder { preferences ->
        setScreenEnabledInList(screenType, isEnabled, preferences)
    }

    suspend fun moveScreen(screenType: ScreenType, moveUp: Boolean) = modifyOrder { preferences ->
        moveScreenInList(screenType, moveUp, preferences)
    }

    suspend fun resetToDefault() {
        // Writes the defaults explicitly instead of removing the key, so the stored string again
        // holds all five configs.
        dataStore.edit { pref ->
            pref[SCREEN_ORDER_KEY] = json.encodeToString(ListSerializer(ScreenConfig.serializer()), defaultConfigs)
        }
    }

    /**
     * Snapshots every key in this DataStore, not only the order key, through first().
     */
    suspend fun exportBackupEntries(): List<PreferenceBackupEntry> =
        PreferenceBackupCodec.fromDataStoreMap(dataStore.data.first().asMap())

    suspend fun restoreBackupEntries(entries: List<PreferenceBackupEntry>) {
        dataStore.edit { pref ->
            PreferenceBackupCodec.applyToDataStore(pref, entries)
        }
    }

    companion object {
        private val SCREEN_ORDER_KEY = stringPreferencesKey("screen_order")

        val defaultConfigs: List<ScreenConfig> = listOf(
            ScreenConfig(ScreenType.DEV_PANEL, isEnabled = false),
            ScreenConfig(ScreenType.PHI_WIDGETS, isEnabled = true),
            ScreenConfig(ScreenType.HOME, isEnabled = true),
            ScreenConfig(ScreenType.APP_WIDGETS, isEnabled = true),
            ScreenConfig(ScreenType.WIDGET_SCREEN, isEnabled = false)
        )

        // Swaps the screen with its neighbour above or below, if there is one.
        private fun moveScreenInList(
            type: ScreenType,
            moveUp: Boolean,
            list: List<ScreenConfig>
        ): List<ScreenConfig> {
            val index = list.indexOfFirst { it.screenType == type }
            if (index == -1) return list

            // With the defaults, moving HOME up swaps indices 2 and 1. Moving DEV_PANEL up gives
            // -1, which is out of range, so the list comes back unchanged.
            val targetIndex = if (moveUp) index - 1 else index + 1
            if (targetIndex !in list.indices) return list

            return list.toMutableList().apply {
                val item = this[index]
                this[index] = this[targetIndex]
                this[targetIndex] = item
            }
        }

        private fun setScreenEnabledInList(
            type: ScreenType,
            enabled: Boolean,
            list: List<ScreenConfig>
        ): List<ScreenConfig> {
            // HOME is never toggled, so a request for HOME returns a list with the same contents.
            return list.map { config ->
                if (config.screenType == type && type != ScreenType.HOME) {
                    config.copy(isEnabled = enabled)
                } else {
                    config
                }
            }
        }

        // Screens not named in newOrder are kept after the ordered ones.
        private fun mergeScreenOrder(
            newOrder: List<ScreenType>,
            currentList: List<ScreenConfig>
        ): List<ScreenConfig> {
            // A type in newOrder that is absent from the stored list is dropped, and a repeated
            // type yields a repeated entry. For example, the defaults with newOrder [HOME,
            // DEV_PANEL] give HOME, DEV_PANEL, PHI_WIDGETS, APP_WIDGETS, WIDGET_SCREEN.
            val ordered = newOrder.mapNotNull { type ->
                currentList.firstOrNull { it.screenType == type }
            }
            val missing = currentList.filter { it.screenType !in newOrder }
            return ordered + missing
        }
    }
}
