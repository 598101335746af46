package com.welrovan.hype.presentation.settings.dev

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.local.model.DevSettingsData
import com.welrovan.hype.data.local.repository.settings.DevSettingsRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DevSettingsViewModel(
    private val repo: DevSettingsRepository
) : ViewModel() {
    /**
     * Collection starts at once and lives as long as the ViewModel. Until the repository emits,
     * readers see a default DevSettingsData.
     */
    val uiState: StateFlow<DevSettingsData> = repo.settings.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = DevSettingsData()
    )
    fun setCodeforcesHandle(handle: String) { viewModelScope.launch { repo.setCodeforcesHandle(handle) } }
    fun setGithubHandle(handle: String) { viewModelScope.launch { repo.setGithubHandle(handle) } }
    fun setLeetCodeHandle(handle: String) { viewModelScope.launch { repo.setLeetCodeHandle(handle) } }
    /**
     * Builds the new list from the current state value and writes the whole string back, passing
     * ',' as the separator. An edit names the handle it replaces: that one is deleted first and
     * the list is read back from the store, which the state value has not caught up with yet.
     */
    fun addCodeforcesFriends(friend: String, replacing: String? = null) {
        viewModelScope.launch {
            val current = replacing?.let { repo.deleteCodeforcesFriend(it); repo.settings.first() } ?: uiState.value
            val friends = "${current.codeforcesFriends}$friend,"
            repo.setCodeforcesFriends(friends)
        }
    }
    fun addLeetCodeFriends(friend: String, replacing: String? = null) {
        viewModelScope.launch {
            val current = replacing?.let { repo.deleteLeetCodeFriend(it); repo.settings.first() } ?: uiState.value
            // A stored literal "null" is treated as no friends, so it never becomes the first
            // entry of the list.
            val prev =
                if(current.leetCodeFriends == "null") ""
                else current.leetCodeFriends
            val friends = "$prev$friend,"
            repo.setLeetCodeFriends(friends)
        }
    }
    fun removeCodeforcesFriend(friend: String) { viewModelScope.launch { repo.deleteCodeforcesFriend(friend) } }
    fun removeLeetCodeFriend(friend: String) { viewModelScope.launch { repo.deleteLeetCodeFriend(friend) } }
}
