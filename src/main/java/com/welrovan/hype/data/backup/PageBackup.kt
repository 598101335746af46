/*
 * Serializable record of one page; every field is required when decoding, builtinKey may be null,
 * and config is kept as a plain string.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class PageBackup(
    val id: Long,
    val sceneName: String,
    val type: String,
    val builtinKey: String?,
    val name: String,
    val position: Int,
    val enabled: Boolean,
    val config: String,
    val createdAt: Long,
)
