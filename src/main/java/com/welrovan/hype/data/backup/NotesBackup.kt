/*
 * Serializable container for backed-up notes; a missing notes field decodes as an empty list.
 */
package com.welrovan.hype.data.backup

import kotlinx.serialization.Serializable

@Serializable
data class NotesBackup(
    val notes: List<NoteBackup> = emptyList(),
)
