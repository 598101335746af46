/*
 * Stores a single WrappedData as a Gson JSON string under one key, so each save replaces the
 * previous summary.
 */
package com.welrovan.hype.presentation.wrapped.data

import android.content.Context
import com.google.gson.Gson

/**
 * Keeps the collected summary as JSON in the summary's own preferences file, so the next visit
 * shows it without reading the usage again.
 */
class WrappedPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("phi_wrapped_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /** The stored summary, or null when none is stored or it cannot be read. */
    fun getWrappedData(): WrappedData? {
        val json = prefs.getString(KEY_WRAPPED_DATA, null) ?: return null
        return runCatching { gson.fromJson(json, WrappedData::class.java) }.getOrNull()
    }

    fun saveWrappedData(data: WrappedData) {
        // apply writes to disk in the background, but a read in this process right afterwards
        // already sees the new value.
        prefs.edit().putString(KEY_WRAPPED_DATA, gson.toJson(data)).apply()
    }

    private companion object {
        const val KEY_WRAPPED_DATA = "wrapped_data"
    }
}
