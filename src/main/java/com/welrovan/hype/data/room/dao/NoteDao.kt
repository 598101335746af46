/*
 * Room data access for the notes table. getAllNotes is a Flow that emits again whenever the notes
 * table changes. The suspend methods do one-shot reads, inserts, updates and deletes, including
 * clearing completed notes or all notes.
 */
package com.welrovan.hype.data.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.welrovan.hype.data.room.model.Note
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    /**
     * Open notes (isCompleted stored as 0) sort before completed ones, and newest id comes first
     * within each group; for example, id 3 open, id 5 done and id 7 open emit in the order 7, 3,
     * 5.
     */
    @Query("SELECT * FROM notes ORDER BY isCompleted ASC, id DESC")
    fun getAllNotes(): Flow<List<Note>>

    @Query("SELECT * FROM notes ORDER BY id ASC")
    suspend fun getAllNotesSnapshot(): List<Note>

    @Query("SELECT * FROM notes WHERE id = :id")
    suspend fun getNoteById(id: Int): Note?

    @Insert
    suspend fun insertNote(note: Note)

    @Insert
    suspend fun insertNotes(notes: List<Note>)

    @Update
    suspend fun updateNote(note: Note)

    @Delete
    suspend fun deleteNote(note: Note)

    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteNoteById(id: Int)

    /**
     * Flips the flag in SQL without reading the row first, and an id with no row changes nothing.
     * updateIsCompleted below runs exactly the same statement.
     */
    @Query("UPDATE notes SET isCompleted = NOT isCompleted WHERE id = :id")
    suspend fun toggleCompletion(id: Int)

    @Query("UPDATE notes SET isCompleted = NOT isCompleted WHERE id = :id")
    suspend fun updateIsCompleted(id: Int)

    @Query("DELETE FROM notes WHERE isCompleted = 1")
    suspend fun deleteCompletedNotes()

    @Query("DELETE FROM notes")
    suspend fun deleteAll()
}
