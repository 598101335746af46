/*
 * Turns a Preferences DataStore into a stream of DevSettingsData and writes single keys back
 * through suspend edits. Reads go through the settings flow, which emits again after each change
 * to the store. Each setter or delete runs its own edit and returns nothing, so callers see the
 * result through the flow. Friend lists are kept as comma-joined strings.
 */
package com.welrovan.hype.data.local.repository.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.welrovan.hype.data.local.model.DevSettingsData
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.CODEFORCES_FRIENDS
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.CODEFORCES_HANDLE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.FOCUS_WALLPAPER_OPACITY
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.GITHUB_USERNAME
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.HIDE_STATUS_BAR
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.IS_FOCUS_MODE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.LEETCODE_FRIENDS
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.LEETCODE_HANDLE
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.NON_HOME_SCREEN_BG_ENABLED
import com.welrovan.hype.data.local.repository.settings.SettingsKeys.NON_HOME_SCREEN_BG_OPACITY
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DevSettingsRepository(
    private val dataStore: DataStore<Preferences>
) {

    /**
     * Absent keys fall back to defaults: empty strings for handles and friend lists, false for the
     * flags, 0.3 for non-home-screen background opacity and 1.0f for focus wallpaper opacity.
     */
    val settings: Flow<DevSettingsData> = dataStore.data.map { prefs ->

        DevSettingsData(
            codeforcesHandle = prefs[CODEFORCES_HANDLE] ?: "",
            codeforcesFriends = prefs[CODEFORCES_FRIENDS] ?: "",
            leetCodeHandle = prefs[LEETCODE_HANDLE] ?: "",
            leetCodeFriends = prefs[LEETCODE_FRIENDS] ?: "",
            githubUsername = prefs[GITHUB_USERNAME] ?: "",
            nonHomeScreenBgEnabled = prefs[NON_HOME_SCREEN_BG_ENABLED] ?: false,
            nonHomeScreenBgOpacity = prefs[NON_HOME_SCREEN_BG_OPACITY] ?: 0.3,
            focusWallpaperOpacity = prefs[FOCUS_WALLPAPER_OPACITY] ?: 1.0f,
            hideStatusBar = prefs[HIDE_STATUS_BAR] ?: false,
            focusMode = prefs[IS_FOCUS_MODE]?:false

        )
    }

    /**
     * Overwrites the stored value as given, with no trimming or checks, so an empty handle is
     * saved as an empty string.
     */
    suspend fun setCodeforcesHandle(handle: String){
        dataStore.edit { prefs->
            prefs[CODEFORCES_HANDLE] = handle
        }
    }

    suspend fun setCodeforcesFriends(friends: String){
        dataStore.edit { prefs->
            prefs[CODEFORCES_FRIENDS] = friends
        }
    }

    suspend fun setLeetCodeHandle(handle: String){
        dataStore.edit { prefs->
            prefs[LEETCODE_HANDLE] = handle
        }
    }

    suspend fun setLeetCodeFriends(friends: String){
        dataStore.edit { prefs->
            prefs[LEETCODE_FRIENDS] = friends
        }
    }

    /**
     * Writes the GITHUB_USERNAME key.
     */
    suspend fun setGithubHandle(handle: String){
        dataStore.edit { prefs->
            prefs[GITHUB_USERNAME] = handle
        }
    }

    /**
     * Splits on commas, drops every exact match and rejoins. For example, "a,b,a" minus "a" gives
     * "b", and "a" minus "a" gives "". An entry " a" is not matched because nothing is trimmed. If
     * the key is absent, an empty string is written.
     */
    suspend fun deleteCodeforcesFriend(friend: String){
        dataStore.edit { prefs->
            prefs[CODEFORCES_FRIENDS] = prefs[CODEFORCES_FRIENDS]?.split(",")?.filter { it != friend }?.joinToString(",") ?: emptyList<String>().joinToString(",")
        }
    }

    /**
     * Follows the same split, filter and rejoin rules as deleteCodeforcesFriend, applied to the
     * LeetCode list.
     */
    suspend fun deleteLeetCodeFriend(friend: String){
        dataStore.edit { prefs->
            prefs[LEETCODE_FRIENDS] = prefs[LEETCODE_FRIENDS]?.split(",")?.filter { it != friend }?.joinToString(",") ?: emptyList<String>().joinToString(",")
        }
    }


}
