/*
 * Replaces every stored note with the backup's notes, deleting first.
 */
package com.welrovan.hype.data.backup

internal suspend fun BackupRepository.restoreNotes(notes: NotesBackup) {
    notesDatabase.noteDao().deleteAll()
    notesDatabase.noteDao().insertNotes(notes.notes.map { it.toEntity() })
}
