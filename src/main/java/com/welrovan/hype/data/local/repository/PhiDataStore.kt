/*
 * Stores app state in one Preferences DataStore, reached through context.phiDataStore. Each value
 * comes out as a Flow that emits again on every change, or as a one-shot getter that takes the
 * first snapshot with first(). Each value is written by a suspend setter that runs its own edit.
 * Missing strings read as "" or null and missing booleans read as false, except section
 * visibility, which reads as true. Span flags use keys built at runtime from a fixed prefix, while
 * visibility uses a fixed map from section id to key.
 */
package com.welrovan.hype.data.local.repository

import android.content.Context
import android.provider.Settings
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.welrovan.hype.data.backup.PreferenceBackupCodec
import com.welrovan.hype.data.backup.PreferenceBackupEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * DataStore gốc của Phi.
 */
class PhiDataStore(private val context: Context) {

    // Quick note
    val quickNoteFlow: Flow<String> = context.phiDataStore.data.map { prefs ->
        prefs[QUICK_NOTE_KEY] ?: ""
    }

    /**
     * Each setter is a separate edit transaction, so two setters called in a row are two writes,
     * and a reader may see the first change without the second.
     */
    suspend fun setQuickNote(note: String) {
        context.phiDataStore.edit { prefs ->
            prefs[QUICK_NOTE_KEY] = note
        }
    }

    // Habits
    val habitsJsonFlow: Flow<String?> = context.phiDataStore.data.map { prefs ->
        prefs[HABITS_KEY]
    }

    /**
     * The string is stored exactly as given, with no JSON check here. habitsJsonFlow emits null
     * until the first call, which is different from an empty string.
     */
    suspend fun setHabitsJson(json: String) {
        context.phiDataStore.edit { prefs ->
            prefs[HABITS_KEY] = json
        }
    }

    // Events
    val eventsJsonFlow: Flow<String?> = context.phiDataStore.data.map { prefs ->
        prefs[EVENTS_KEY]
    }

    /**
     * Like setHabitsJson, this stores text unchecked, and eventsJsonFlow emits null until
     * something is written.
     */
    suspend fun setEventsJson(json: String) {
        context.phiDataStore.edit { prefs ->
            prefs[EVENTS_KEY] = json
        }
    }

    // Finance (Spent)
    val financeJsonFlow: Flow<String> = context.phiDataStore.data.map { prefs ->
        prefs[FINANCE_KEY] ?: ""
    }

    /**
     * Unlike habits and events, the flow for this key turns a missing value into "", so callers
     * cannot tell never-written from stored-empty.
     */
    suspend fun setFinanceJson(json: String) {
        context.phiDataStore.edit { prefs ->
            prefs[FINANCE_KEY] = json
        }
    }

    // Control Panel Order
    val controlPanelOrderFlow: Flow<String?> = context.phiDataStore.data.map { prefs ->
        prefs[CP_ORDER_KEY]
    }

    /**
     * The order string is stored as given; its format is decided by callers.
     */
    suspend fun setControlPanelOrder(order: String) {
        context.phiDataStore.edit { prefs ->
            prefs[CP_ORDER_KEY] = order
        }
    }

    // Quét mọi preference bắt đầu bằng `phi_span_` trong một lần đọc
    // preferences dataStore.
    val sectionSpansFlow: Flow<Map<String, Boolean>> = context.phiDataStore.data.map { prefs ->
        prefs.asMap()
            .filter { (key, _) -> key.name.startsWith(PHI_SPAN_PREFIX) }
            .mapKeys { (key, _) -> key.name.removePrefix(PHI_SPAN_PREFIX) }
            .mapValues { (_, value) -> value as? Boolean ?: false }
    }

    // Đọc visibility của mọi section trong một lần quét.
    val sectionVisibilityFlow: Flow<Map<String, Boolean>> = context.phiDataStore.data.map { prefs ->
        CP_VIS_KEY_BY_SECTION_ID.mapValues { (_, key) -> prefs[key] ?: true }
    }

    suspend fun setSectionSpan(sectionId: String, isFullSpan: Boolean) {
        context.phiDataStore.edit { prefs ->
            prefs[booleanPreferencesKey("$PHI_SPAN_PREFIX$sectionId")] = isFullSpan
        }
    }

    suspend fun setSectionVisibility(sectionId: String, visible: Boolean) {
        // Unlike spans, only ids in CP_VIS_KEY_BY_SECTION_ID are accepted. An unknown id such as
        // "weather" returns here with no write and no error.
        val key = CP_VIS_KEY_BY_SECTION_ID[sectionId] ?: return
        context.phiDataStore.edit { prefs ->
            prefs[key] = visible
        }
    }

    /**
     * Reads one snapshot, so the export matches a single moment and ignores later edits.
     * excludedKeys is passed through to PreferenceBackupCodec unchanged.
     */
    suspend fun exportBackupEntries(excludedKeys: Set<String> = emptySet()): List<PreferenceBackupEntry> {
        val prefs = context.phiDataStore.data.first()
        return PreferenceBackupCodec.fromDataStoreMap(prefs.asMap(), excludedKeys)
    }

    suspend fun restoreBackupEntries(
        entries: List<PreferenceBackupEntry>,
        preservedKeys: Set<String> = emptySet(),
    ) {
        // All updates are written in one edit, so a restore is applied as a whole or not at all.
        context.phiDataStore.edit { prefs ->
            prefs.restoreBackupEntries(entries, preservedKeys)
        }
    }

    // ===========================================
    // Migration methods
    // ===========================================

    // Migration flag
    suspend fun getMigrationDone(): Boolean {
        // Reports false until setMigrationDone(true) has been stored, for example on a fresh
        // install.
        val prefs = context.phiDataStore.data.first()
        return prefs[MIGRATION_DONE] ?: false
    }

    suspend fun setMigrationDone(value: Boolean) {
        context.phiDataStore.edit { prefs ->
            prefs[MIGRATION_DONE] = value
        }
    }

    // Pro checker backend
    suspend fun getIsProVerified(): Boolean {
        // This is a one-shot read, while isProVerifiedFlow carries the same value and keeps
        // emitting after each setIsProVerified.
        val prefs = context.phiDataStore.data.first()
        return prefs[IS_PRO_VERIFIED] ?: false
    }

    suspend fun setIsProVerified(value: Boolean) {
        context.phiDataStore.edit { prefs ->
            prefs[IS_PRO_VERIFIED] = value
        }
    }

    val isProVerifiedFlow: Flow<Boolean> = context.phiDataStore.data.map { prefs ->
        prefs[IS_PRO_VERIFIED] ?: false
    }

    /**
     * Returns "" when no token has been stored.
     */
    suspend fun getPurchaseToken(): String {
        val prefs = context.phiDataStore.data.first()
        return prefs[PURCHASE_TOKEN] ?: ""
    }

    suspend fun setPurchaseToken(token: String) {
        context.phiDataStore.edit { prefs ->
            prefs[PURCHASE_TOKEN] = token
        }
    }

    /**
     * Returns "" when no license key has been stored.
     */
    suspend fun getLicenseKey(): String {
        val prefs = context.phiDataStore.data.first()
        return prefs[LICENSE_KEY] ?: ""
    }

    suspend fun setLicenseKey(key: String) {
        context.phiDataStore.edit { prefs ->
            prefs[LICENSE_KEY] = key
        }
    }

    /**
     * Returns 0L when no check time has been recorded.
     */
    suspend fun getLastProCheckTimestamp(): Long {
        val prefs = context.phiDataStore.data.first()
        return prefs[LAST_PRO_CHECK_TS] ?: 0L
    }

    suspend fun setLastProCheckTimestamp(value: Long) {
        context.phiDataStore.edit { prefs ->
            prefs[LAST_PRO_CHECK_TS] = value
        }
    }

    /**
     * Not suspend and does not touch DataStore. It reads ANDROID_ID from system settings on each
     * call and returns "" if the lookup yields null.
     */
    fun getDeviceId(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * The string names here are the stored identifiers, so renaming one leaves existing data under
     * the old name unread.
     */
    companion object {
        val QUICK_NOTE_KEY = stringPreferencesKey("quick_note")
        val HABITS_KEY = stringPreferencesKey("saved_habits")
        val EVENTS_KEY = stringPreferencesKey("events_list")
        val FINANCE_KEY = stringPreferencesKey("finance_json")
        val CP_ORDER_KEY = stringPreferencesKey("pref_control_panel_order")
        
        // Visibility keys
        val CP_VIS_NOTES = booleanPreferencesKey("control_panel_notes_visible")
        val CP_VIS_SCREEN_TIME = booleanPreferencesKey("control_panel_screentime_visible")
        val CP_VIS_TODO = booleanPreferencesKey("control_panel_todo_visible")
        val CP_VIS_STREAK = booleanPreferencesKey("control_panel_streak_visible")
        /**
         * Some names start with "cp_" and others with "control_panel_". These are the names
         * already stored and must stay exactly as written.
         */
        val CP_VIS_EVENT = booleanPreferencesKey("cp_event_visible")
        val CP_VIS_MUSIC = booleanPreferencesKey("control_panel_music_visible")
        val CP_VIS_FINANCE = booleanPreferencesKey("cp_finance_visible")
        val CP_VIS_DEVICE_STATS = booleanPreferencesKey("cp_device_stats_visible")
        /**
         * This map is the only link between section ids and visibility keys. A new section needs
         * both a key and an entry here, or its visibility can neither be set nor read.
         */
        val CP_VIS_KEY_BY_SECTION_ID: Map<String, Preferences.Key<Boolean>> = mapOf(
            "quick_notes" to CP_VIS_NOTES,
            "screen_time" to CP_VIS_SCREEN_TIME,
            "todo" to CP_VIS_TODO,
            "streak" to CP_VIS_STREAK,
            "event" to CP_VIS_EVENT,
            "music" to CP_VIS_MUSIC,
            "finance" to CP_VIS_FINANCE,
            "device_stats" to CP_VIS_DEVICE_STATS,
        )

        // Pro checker backend keys
        val IS_PRO_VERIFIED = booleanPreferencesKey("is_pro_verified")
        val PURCHASE_TOKEN = stringPreferencesKey("purchase_token")
        val LICENSE_KEY = stringPreferencesKey("license_key")
        val MIGRATION_DONE = booleanPreferencesKey("migration_done")
        val LAST_PRO_CHECK_TS = longPreferencesKey("last_pro_check_timestamp")

        /**
         * Span keys are not listed in this companion object; every key starting with this prefix
         * is treated as a span flag.
         */
        private const val PHI_SPAN_PREFIX = "phi_span_"
    }
}
