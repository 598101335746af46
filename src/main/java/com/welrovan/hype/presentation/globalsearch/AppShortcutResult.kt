package com.welrovan.hype.presentation.globalsearch

import android.graphics.drawable.Drawable

/**
 * Represents a matching application shortcut.
 */
data class AppShortcutResult(
    override val id: String,           // "shortcut_${info.getPackage()}_${info.getId()}"
    override val displayName: String,  // shortcut.getShortLabel().toString()
    override val matchScore: Int,
    val packageName: String,
    val shortcutId: String,
    val icon: Drawable?,
    val appName: String                // Friendly name of parent application
) : SearchResult
