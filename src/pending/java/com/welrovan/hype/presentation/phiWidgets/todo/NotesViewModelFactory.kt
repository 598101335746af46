package com.welrovan.hype.presentation.phiWidgets.todo

import com.welrovan.hype.data.room.repository.NotesRepository

import unnamed.Preconditions
import unnamed.ViewModel
import unnamed.ViewModelProvider

class NotesViewModelFactory(private val repository: NotesRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(TodoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            TodoViewModel(repository) as T
        } else {
            // Every other requested class is reported through Preconditions.fail.
            Preconditions.fail("Unknown ViewModel class")
            null as T
        }
    }
}
