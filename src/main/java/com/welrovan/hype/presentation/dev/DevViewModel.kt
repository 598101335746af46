/*
 * Holds separate screen state for Codeforces, LeetCode and GitHub, each exposed as a read-only
 * StateFlow over a private MutableStateFlow. Each loader launches in viewModelScope, marks its
 * state as loading, awaits its repository calls one after another (refresh variants when
 * forceRefresh is true, cached get variants otherwise), then writes a single copy holding the
 * results and one error message. The refresh wrappers and refreshCurrentPlatform only route into
 * those loaders. GitHub loads are kept in ghLoadJob so that a username change can cancel the
 * running load before it clears the cache and starts again. Helper methods build a one-year
 * heatmap and fetch friend profiles in order.
 */
package com.welrovan.hype.presentation.dev

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.data.network.model.Submission
import com.welrovan.hype.data.network.model.User
import com.welrovan.hype.data.network.repository.CodeforcesRepository
import com.welrovan.hype.data.network.repository.GitHubRepository
import com.welrovan.hype.data.network.repository.LeetCodeRepository
import com.welrovan.hype.data.network.repository.calculateStatsIn
import com.welrovan.hype.data.network.repository.computeLanguageStats
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each platform's StateFlow is written only by that platform's methods, so a failed load on one
 * platform leaves the other two states as they were.
 */
class DevViewModel(
    private val codeforcesRepository: CodeforcesRepository,
    private val leetCodeRepository: LeetCodeRepository,
    private val githubRepository: GitHubRepository
) : ViewModel() {

    private val _cfUiState = MutableStateFlow(CodeforcesUiState())
    val cfUiState: StateFlow<CodeforcesUiState> = _cfUiState.asStateFlow()

    private val _lcUiState = MutableStateFlow(LeetCodeUiState())
    val lcUiState: StateFlow<LeetCodeUiState> = _lcUiState.asStateFlow()

    private val _ghUiState = MutableStateFlow(GitHubUiState())
    val ghUiState: StateFlow<GitHubUiState> = _ghUiState.asStateFlow()

    private val _isRefreshing = MutableStateFlow(false)

    /**
     * Holds the latest GitHub job. Only onGitHubUsernameChanged cancels it, so repeated loads or
     * refreshes can overlap, and whichever finishes last sets the final state.
     */
    private var ghLoadJob: Job? = null

    fun loadUserData(handle: String, forceRefresh: Boolean = false) {
        viewModelScope.launch {
            if (forceRefresh) _isRefreshing.value = true
            // The error is not cleared here, so a previous Codeforces error stays in the state
            // until the final copy below replaces it.
            _cfUiState.value = _cfUiState.value.copy(isLoading = true)

            // Requests run one after another
            val userResult = if (forceRefresh) codeforcesRepository.refreshUserInfo(handle) else codeforcesRepository.getUserInfo(handle)
            val contestsResult = if (forceRefresh) codeforcesRepository.refreshUpcomingContests() else codeforcesRepository.getUpcomingContests()
            val submissionsResult = if (forceRefresh) codeforcesRepository.refreshUserSubmissions(handle) else codeforcesRepository.getUserSubmissions(handle)

            val user = userResult.getOrNull()
            // Failed list requests become empty lists, while a failed user request leaves user
            // null.
            val submissions = submissionsResult.getOrNull() ?: emptyList()
            val contests = contestsResult.getOrNull() ?: emptyList()

            // Report the first failed request
            val error = when {
                // The order of these branches sets precedence. If the user and submissions
                // requests both fail, only "Failed to load user data" is shown.
                userResult.isFailure -> "Failed to load user data"
                contestsResult.isFailure -> "Failed to load contests"
                submissionsResult.isFailure -> "Failed to load submissions"
                else -> null
            }

            _cfUiState.value = _cfUiState.value.copy(
                isLoading = false,
                user = user,
                upcomingContests = contests,
                submissions = submissions,
                error = error
            )
            if (forceRefresh) _isRefreshing.value = false
        }
    }

    fun refreshCodeforces(handle: String) {
        loadUserData(handle, forceRefresh = true)
    }

    fun loadLeetCodeProfile(username: String, forceRefresh: Boolean = false) {
        viewModelScope.launch {
            if (forceRefresh) _isRefreshing.value = true
            // Unlike the Codeforces loader, this clears the previous error as soon as loading
            // starts.
            _lcUiState.value = _lcUiState.value.copy(isLoading = true, error = null)

            val profileResult = if (forceRefresh) leetCodeRepository.refreshProfile(username) else leetCodeRepository.getProfile(username)
            val calendarResult = if (forceRefresh) leetCodeRepository.refreshCalendar(username) else leetCodeRepository.getSubmissionCalendar(username)
            val dailyResult = if (forceRefresh) leetCodeRepository.refreshDailyQuestion() else leetCodeRepository.getDailyQuestion()
            val rankingResult = if (forceRefresh) leetCodeRepository.refreshContestRanking(username) else leetCodeRepository.getContestRankingInfo(username)

            val profile = profileResult.getOrNull()
            val calendar = calendarResult.getOrNull()
            val dailyQuestion = dailyResult.getOrNull()
            val rankingInfo = rankingResult.getOrNull()

            // The streak is computed only when the calendar loaded. Otherwise streakData is null.
            val streakData = calendar?.let { leetCodeRepository.calculateStreakData(it) }

            // The ranking result is not checked, so a failed ranking request only leaves
            // userContestRanking null. The message is taken from the exception and can be null
            // even though a request failed.
            val error = when {
                profileResult.isFailure -> profileResult.exceptionOrNull()?.message
                calendarResult.isFailure -> calendarResult.exceptionOrNull()?.message
                dailyResult.isFailure -> dailyResult.exceptionOrNull()?.message
                else -> null
            }

            _lcUiState.value = _lcUiState.value.copy(
                isLoading = false,
                profile = profile,
                submissionCalendar = calendar,
                dailyQuestion = dailyQuestion,
                error = error,
                userContestRanking = rankingInfo,
                streakData = streakData
            )
            if (forceRefresh) _isRefreshing.value = false
        }
    }

    fun refreshLeetCode(username: String) {
        loadLeetCodeProfile(username, forceRefresh = true)
    }

    fun loadGitHubProfile(username: String, forceRefresh: Boolean = false) {
        ghLoadJob = viewModelScope.launch {
            if (forceRefresh) _isRefreshing.value = true
            // The previous error is cleared at the start, but the old user and stats stay visible
            // until the final copy replaces them.
            _ghUiState.value = _ghUiState.value.copy(isLoading = true, error = null)
            
            val userResult = if (forceRefresh) githubRepository.refreshProfile(username) else githubRepository.getUserProfile(username)
            val reposResult = if (forceRefresh) githubRepository.refreshRepositories(username) else githubRepository.getUserRepositories(username)
            
            val user = userResult.getOrNull()
            val repos = reposResult.getOrNull() ?: emptyList()
            
            // Stats are still computed when repos failed, using the empty list. They add the
            // contributions, activity, releases and trending repositories.
            val stats = if (user != null) githubRepository.calculateStatsIn(this, repos, user) else null
            // Languages are counted only when there are repos. A failed count yields null, which
            // becomes an empty list below, with no error shown.
            val languages = if (repos.isNotEmpty()) computeLanguageStats(githubRepository.api, repos, username).getOrNull() else emptyList()

            // Only profile and repository failures set an error. Failures in stats or language
            // counting never reach the state as errors.
            val error = when {
                userResult.isFailure -> userResult.exceptionOrNull()?.message
                reposResult.isFailure -> reposResult.exceptionOrNull()?.message
                else -> null
            }

            _ghUiState.value = _ghUiState.value.copy(
                isLoading = false,
                user = user,
                stats = stats,
                languageStats = languages ?: emptyList(),
                error = error
            )
            if (forceRefresh) _isRefreshing.value = false
        }
    }

    fun refreshGitHub(username: String) {
        loadGitHubProfile(username, forceRefresh = true)
    }

    /**
     * Handles the moment the user types a new GitHub username.
     * Clears only the GitHub cache and loads fresh data for the new handle.
     */
    fun onGitHubUsernameChanged(newUsername: String) {
        // Cancelling first stops a load still running for the old name from overwriting the reset
        // state once it reaches a suspension point.
        ghLoadJob?.cancel()
        ghLoadJob = viewModelScope.launch {
            githubRepository.clearCache()
            // The state is reset to its defaults before loading. A blank name leaves the GitHub
            // state empty.
            _ghUiState.value = GitHubUiState()
            if (newUsername.isNotBlank()) {
                // The inner launch reassigns ghLoadJob to the new load job, so a later name change
                // cancels that job.
                loadGitHubProfile(newUsername, forceRefresh = true)
            }
        }
    }

    /**
     * Only the repository caches are cleared. The StateFlows keep showing their current data until
     * the next load.
     */
    fun clearAllCache() {
        viewModelScope.launch {
            codeforcesRepository.clearCache()
            leetCodeRepository.clearCache()
            githubRepository.clearCache()
        }
    }

    /**
     * Refreshes the data for the currently visible platform (Codeforces, LeetCode or GitHub).
     */
    fun refreshCurrentPlatform(
        leetCodeUsername: String?,
        codeforcesHandle: String?,
        githubUsername: String?,
        platformIndex: Int,
        options: List<String>
    ) {
        // getOrNull turns an out-of-range index into no action. An unknown label, or a null handle
        // for the chosen platform, also does nothing.
        when (options.getOrNull(platformIndex)) {
            "Codeforces" -> codeforcesHandle?.let { refreshCodeforces(it) }
            "LeetCode" -> leetCodeUsername?.let { refreshLeetCode(it) }
            "GitHub" -> githubUsername?.let { refreshGitHub(it) }
        }
    }

    fun generateHeatmapData(submissions: List<Submission>): Map<String, Int> {
        val calendar = Calendar.getInstance()
        // The window starts 365 days before the current time. The loop then creates keys for that
        // day up to and including yesterday. For example, i = 0 gives the day 365 days ago and i =
        // 364 gives yesterday.
        calendar.add(Calendar.DAY_OF_YEAR, -365)
        
        val data = mutableMapOf<String, Int>()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        
        // Fill 365 days with 0
        for (i in 0 until 365) {
            val dateStr = sdf.format(calendar.time)
            data[dateStr] = 0
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        }
        
        // Count submissions per day
        submissions.forEach { sub ->
            val date = Date(sub.creationTimeSeconds * 1000)
            // Seconds are multiplied by 1000 to get the milliseconds Date expects. Formatting uses
            // the default time zone, which decides the day for a submission made near midnight.
            val dateStr = sdf.format(date)
            // A submission outside the pre-filled days still gets its own key rather than being
            // dropped. A submission made today adds a 366th entry with count 1.
            data[dateStr] = (data[dateStr] ?: 0) + 1
        }
        
        return data
    }

    /**
     * Profiles are fetched one after another through the cached get path. The result keeps the
     * size and order of handles, with null for each failed handle, and a duplicate handle is
     * requested again.
     */
    suspend fun loadFriendsProfiles(handles: List<String>): List<User?> {
        return handles.map { handle ->
            codeforcesRepository.getUserInfo(handle).getOrNull()
        }
    }

    /**
     * Works the same way for LeetCode: requests run in sequence and each failed username gives a
     * null in its position.
     */
    suspend fun loadLeetCodeFriendsProfiles(handles: List<String>): List<LeetCodeProfile?> {
        return handles.map { username ->
            leetCodeRepository.getProfile(username).getOrNull()
        }
    }
}
