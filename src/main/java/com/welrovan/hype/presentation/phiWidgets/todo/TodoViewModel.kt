/*
 * Exposes the repository's note stream to the UI and runs every note write in a viewModelScope
 * coroutine, so the work is tied to this ViewModel's lifetime. addNote, updateNote and deleteNote
 * set isLoading to true before the repository call and back to false after it, so observers can
 * show progress. toggleNoteCompletion writes without touching isLoading.
 */
package com.welrovan.hype.presentation.phiWidgets.todo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.room.model.Note
import com.welrovan.hype.data.room.repository.NotesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class TodoViewModel(
    private val repository: NotesRepository
) : ViewModel() {
    
    /**
     * Fetched once, at construction, and every collector shares this same Flow instance.
     */
    val notes: Flow<List<Note>> = repository.getAllNotes()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()
    
    fun addNote(title: String, content: String) {
        viewModelScope.launch {
            _isLoading.value = true
            val note = Note(title = title, content = content)
            repository.insertNote(note)
            _isLoading.value = false
        }
    }
    
    fun updateNote(note: Note) {
        viewModelScope.launch {
            _isLoading.value = true
            repository.updateNote(note)
            _isLoading.value = false
        }
    }
    
    fun deleteNote(note: Note) {
        viewModelScope.launch {
            _isLoading.value = true
            repository.deleteNote(note)
            _isLoading.value = false
        }
    }
    
    fun toggleNoteCompletion(note: Note) {
        viewModelScope.launch {
            // The note is saved exactly as passed, so the caller must flip its completion state
            // before calling.
            repository.updateNote(note)
        }
    }
}
