package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.NoteDao
import com.welrovan.hype.data.room.model.Note
import kotlinx.coroutines.flow.Flow

/**
 * Direct pass-through to NoteDao; each method calls exactly one DAO method, and note ids are Int.
 */
class NotesRepository(private val noteDao: NoteDao) {
    
    /**
     * Get all notes as Flow for reactive updates
     */
    fun getAllNotes(): Flow<List<Note>> = noteDao.getAllNotes()
    
    /**
     * Insert a new note
     */
    suspend fun insertNote(note: Note) { noteDao.insertNote(note) }
    
    /**
     * Update an existing note
     */
    suspend fun updateNote(note: Note) { noteDao.updateNote(note) }
    
    /**
     * Delete a note
     */
    suspend fun deleteNote(note: Note) { noteDao.deleteNote(note) }
    
    /**
     * Delete note by ID
     */
    suspend fun deleteNoteById(id: Int) { noteDao.deleteNoteById(id) }
    
    /**
     * Delete all completed notes
     */
    suspend fun deleteCompletedNotes() { noteDao.deleteCompletedNotes() }
    
    /**
     * Get note by ID
     */
    suspend fun getNoteById(id: Int) = noteDao.getNoteById(id)
    
    /**
     * Toggle note completion status
     */
    suspend fun toggleNoteCompletion(id: Int) { noteDao.toggleCompletion(id) }
    
    /**
     * Update note completion status
     */
    suspend fun updateIsCompleted(id: Int) { noteDao.updateIsCompleted(id) }
}
