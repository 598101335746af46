/*
 * Creates DevViewModel for ViewModelProvider, passing it the Codeforces, LeetCode and GitHub
 * repositories from a RepositoryProvider built on the given Context.
 */
package com.welrovan.hype.presentation.dev

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welrovan.hype.data.network.repository.RepositoryProvider

class DevViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The cast to T below holds because the class check above passed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for DevViewModel itself or any supertype of it, such as ViewModel.
        if (modelClass.isAssignableFrom(DevViewModel::class.java)) {
            // Each create call builds a new provider.
            val provider = RepositoryProvider(context)
            return DevViewModel(
                provider.provideCodeforcesRepository(),
                provider.provideLeetCodeRepository(),
                provider.provideGithubRepository()
            ) as T
        }
        // Any other requested class ends here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
