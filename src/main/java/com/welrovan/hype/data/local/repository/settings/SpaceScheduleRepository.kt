/*
 * Keeps a weekly schedule of space slots in DataStore preferences, stored as one JSON list next to
 * an enabled flag and the id of the last applied slot. The flows expose the flag and the decoded
 * list. Every slot change goes through editSlots, which decodes, transforms, sorts and re-encodes
 * inside one edit. evaluate reads a snapshot, finds the slot covering the current minute, and
 * returns its space only on entering that slot.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.model.SpaceScheduleSlot
import com.welrovan.hype.data.local.prefs.Prefs
import java.time.LocalDateTime
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class SpaceScheduleRepository(private val dataStore: DataStore<Preferences>) {

    private val json = Json {
        ignoreUnknownKeys = true
    }

    val enabled: Flow<Boolean> = dataStore.data.map {
        it[SettingsKeys.SPACE_SCHEDULE_ENABLED] ?: false
    }

    val slots: Flow<List<SpaceScheduleSlot>> = dataStore.data.map {
        decode(it[SettingsKeys.SPACE_SCHEDULE_SLOTS])
    }

    suspend fun setEnabled(enabled: Boolean) {
        dataStore.edit {
            it[SettingsKeys.SPACE_SCHEDULE_ENABLED] = enabled
            // Clearing the remembered slot lets the next evaluate apply the currently active slot
            // again.
            it.remove(SettingsKeys.SPACE_SCHEDULE_LAST_SLOT)
        }
    }

    /**
     * Replaces any slot with the same id; the appended entry is put in order by editSlots.
     */
    suspend fun upsertSlot(slot: SpaceScheduleSlot) =
        editSlots { current ->
            current.filterNot { it.id == slot.id } + slot
        }

    suspend fun deleteSlot(id: String) =
        editSlots { current ->
            current.filterNot { it.id == id }
        }

    suspend fun copyDay(fromDay: Int, toDays: Set<Int>) =
        editSlots { current ->
            val source = current.filter { it.day == fromDay }
            // Target days lose their slots, but fromDay is never cleared. Example: copying day 0
            // to {0, 2} keeps day 0, drops day 2's slots and adds copies of day 0.
            val unaffected = current.filterNot { it.day in toDays && it.day != fromDay }
            val copies = toDays
                .filter { it != fromDay }
                .flatMap { day ->
                    source.map { slot -> slot.copy(id = UUID.randomUUID().toString(), day = day) }
                }

            unaffected + copies
        }

    suspend fun removeSpaceSlots(space: String) =
        editSlots { current ->
            current.filterNot { it.space == space }
        }

    /**
     * Applies the active slot for the current minute. The caller supplies the
     * set of valid space ids.
     */
    suspend fun evaluate(
        validSpaces: Set<String>,
        now: LocalDateTime = LocalDateTime.now(),
    ): String? {
        if (!Prefs.proUser) return null

        val preferences = dataStore.data.first()
        if (preferences[SettingsKeys.SPACE_SCHEDULE_ENABLED] != true) return null

        // Monday (1) maps to 0 and Sunday (7) to 6; 13:45 gives minute 825.
        val day = now.dayOfWeek.value - 1
        val minute = now.hour * 60 + now.minute
        val active = decode(preferences[SettingsKeys.SPACE_SCHEDULE_SLOTS])
            .firstOrNull { it.day == day && it.contains(minute) }
            ?: return preferences[SettingsKeys.SPACE_SCHEDULE_LAST_SLOT]?.let {
                dataStore.edit { edit -> edit.remove(SettingsKeys.SPACE_SCHEDULE_LAST_SLOT) }
                null
            }

        // Already applied, so the caller acts only once per slot entry.
        if (active.id == preferences[SettingsKeys.SPACE_SCHEDULE_LAST_SLOT]) return null
        // Not recorded, so an unknown space is checked again on every call.
        if (active.space !in validSpaces) return null

        dataStore.edit { it[SettingsKeys.SPACE_SCHEDULE_LAST_SLOT] = active.id }
        return active.space
    }

    private suspend fun editSlots(transform: (List<SpaceScheduleSlot>) -> List<SpaceScheduleSlot>) {
        // Reading and writing inside one edit means concurrent slot changes are not lost.
        dataStore.edit { preferences ->
            val updated = transform(decode(preferences[SettingsKeys.SPACE_SCHEDULE_SLOTS]))
                .sortedWith(compareBy(SpaceScheduleSlot::day, SpaceScheduleSlot::startMinutes))
            preferences[SettingsKeys.SPACE_SCHEDULE_SLOTS] = json.encodeToString(
                ListSerializer(SpaceScheduleSlot.serializer()),
                updated,
            )
        }
    }

    /**
     * Null, blank or unparsable JSON all give an empty list, which the next edit then overwrites.
     */
    private fun decode(raw: String?): List<SpaceScheduleSlot> =
        if (raw.isNullOrBlank()) emptyList()
        else try {
            json.decodeFromString(ListSerializer(SpaceScheduleSlot.serializer()), raw)
        } catch (e: Exception) {
            emptyList()
        }
}
