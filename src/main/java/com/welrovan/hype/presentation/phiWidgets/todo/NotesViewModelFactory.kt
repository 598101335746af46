package com.welrovan.hype.presentation.phiWidgets.todo

import com.welrovan.hype.data.room.repository.NotesRepository

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NotesViewModelFactory(private val repository: NotesRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(TodoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            TodoViewModel(repository) as T
        } else {
            // Every other requested class is refused.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
