/*
 * Carries one matched app: its identity, its score, which profile it belongs to, and an intent
 * that can be null for launching it.
 */
package com.welrovan.hype.presentation.globalsearch

import android.content.Intent

data class AppSearchResult(
    override val id: String,
    override val displayName: String,
    override val matchScore: Int,
    val packageName: String,
    val userSerial: Long,
    val launchIntent: Intent?,
    val isWorkProfile: Boolean = false,
    val isCloned: Boolean = false
) : SearchResult
