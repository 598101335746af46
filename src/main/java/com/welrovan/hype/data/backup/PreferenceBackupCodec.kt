/*
 * Converts preference values between SharedPreferences or DataStore maps and a flat list of
 * entries, each with a type tag and the value as text, and writes such a list back. Both readers
 * drop excluded names and unsupported values through toEntry, then sort by name. Both writers
 * first clear every non-excluded key and then write the entries whose type tag they recognize.
 */
package com.welrovan.hype.data.backup

import android.content.SharedPreferences
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferenceBackupCodec {
    fun fromSharedPreferences(
        items: Map<String, *>,
        excludedKeys: Set<String> = emptySet(),
    ): List<PreferenceBackupEntry> {
        // mapNotNull drops excluded names and values that toEntry rejects, such as a string set or
        // null. Sorting by name keeps the output order independent of the map's order.
        return items.mapNotNull { (name, value) ->
            if (name in excludedKeys) null else toEntry(name = name, value = value)
        }.sortedBy { it.name }
    }

    fun fromDataStoreMap(
        items: Map<Preferences.Key<*>, Any>,
        excludedKeys: Set<String> = emptySet(),
    ): List<PreferenceBackupEntry> {
        // Only the runtime class of the value picks the tag; the key's declared type is not
        // consulted.
        return items.mapNotNull { (key, value) ->
            if (key.name in excludedKeys) null else toEntry(name = key.name, value = value)
        }.sortedBy { it.name }
    }

    fun applyToSharedPreferences(
        prefs: SharedPreferences,
        entries: List<PreferenceBackupEntry>,
        excludedKeys: Set<String> = emptySet(),
    ) {
        // All removals and puts go through this one editor, so they are written together by the
        // single commit.
        val editor = prefs.edit()
        // Clearing first means keys absent from the backup do not survive the restore, while
        // excluded keys keep their current values.
        prefs.all.keys
            .filter { it !in excludedKeys }
            .forEach(editor::remove)
        // Entries whose type has no branch here, "double" included, are not written. A number that
        // fails to parse becomes zero: "abc" typed "int" is stored as 0. toBoolean yields true
        // only for "true", ignoring case.
        entries
            .filterNot { it.name in excludedKeys }
            .forEach { entry ->
                when (entry.type) {
                    "boolean" -> editor.putBoolean(entry.name, entry.value.toBoolean())
                    "int" -> editor.putInt(entry.name, entry.value.toIntOrNull() ?: 0)
                    "long" -> editor.putLong(entry.name, entry.value.toLongOrNull() ?: 0L)
                    "float" -> editor.putFloat(entry.name, entry.value.toFloatOrNull() ?: 0f)
                    "string" -> editor.putString(entry.name, entry.value)
                }
            }
        // commit writes synchronously, blocking until the changes are saved.
        editor.commit()
    }

    /**
     * Changes prefs in place, so they persist only if the caller saves that MutablePreferences.
     */
    fun applyToDataStore(
        prefs: MutablePreferences,
        entries: List<PreferenceBackupEntry>,
        preservedKeys: Set<String> = emptySet(),
    ) {
        // filter copies the keys into a new list before any removal, so the removals do not run
        // over the map being changed.
        prefs.asMap()
            .keys
            .filter { it.name !in preservedKeys }
            .forEach { prefs.remove(it) }
        // Parsing matches the SharedPreferences path, with an added branch for "double".
        entries
            .filterNot { it.name in preservedKeys }
            .forEach { entry ->
            when (entry.type) {
                "boolean" -> prefs[booleanPreferencesKey(entry.name)] = entry.value.toBoolean()
                "int" -> prefs[intPreferencesKey(entry.name)] = entry.value.toIntOrNull() ?: 0
                "long" -> prefs[longPreferencesKey(entry.name)] = entry.value.toLongOrNull() ?: 0L
                "float" -> prefs[floatPreferencesKey(entry.name)] = entry.value.toFloatOrNull() ?: 0f
                "double" -> prefs[doublePreferencesKey(entry.name)] = entry.value.toDoubleOrNull() ?: 0.0
                "string" -> prefs[stringPreferencesKey(entry.name)] = entry.value
            }
        }
    }

    /**
     * Only these six runtime types get a tag; anything else, including null, yields null and is
     * left out. Strings are kept as they are; the other types use toString, so 1.5f becomes "1.5".
     */
    private fun toEntry(name: String, value: Any?): PreferenceBackupEntry? {
        return when (value) {
            is Boolean -> PreferenceBackupEntry(name, "boolean", value.toString())
            is Int -> PreferenceBackupEntry(name, "int", value.toString())
            is Long -> PreferenceBackupEntry(name, "long", value.toString())
            is Float -> PreferenceBackupEntry(name, "float", value.toString())
            is Double -> PreferenceBackupEntry(name, "double", value.toString())
            is String -> PreferenceBackupEntry(name, "string", value)
            else -> null
        }
    }
}
