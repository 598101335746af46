/*
 * Builds the coding-stats screen from the dev settings state held by a Koin-provided
 * DevSettingsViewModel. It turns the settings into an ordered list of platforms whose handles are
 * non-empty, keeps a saveable index into that list and renders a segmented selector plus one
 * section for the selected platform. Changes to a handle start LaunchedEffects that call
 * DevViewModel loaders. Profile states come back through DevViewModel's flows, while friend
 * profiles are stored in local remembered state. The refresh button hands the current index and
 * option list to DevViewModel so it can work out which platform to reload.
 */
package com.welrovan.hype.presentation.dev

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.welrovan.hype.R
import com.welrovan.hype.components.dev.CodeforcesSection
import com.welrovan.hype.components.dev.EmptyStateCard
import com.welrovan.hype.components.dev.GitHubSection
import com.welrovan.hype.components.dev.LeetCodeSection
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.data.network.model.User
import com.welrovan.hype.presentation.nav.DevSettings
import com.welrovan.hype.presentation.settings.dev.DevSettingsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Main screen for the coding stats dev panel.
 * Shows the LeetCode, Codeforces or GitHub card for the platform selected among those enabled in settings.
 * - Loads profiles and friends when the configured handles change
 * - Dynamic loading from settings (enable/disable platforms)
 * - Focus mode support
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DevScreen(
    viewModel: DevViewModel,
    navController: NavController,
) {
    // The settings view model is resolved here through Koin rather than passed in like
    // DevViewModel. Its uiState supplies the handles, friend strings, focus mode, wallpaper
    // opacity and status bar flag used throughout the screen.
    val settingsViewModel = koinViewModel<DevSettingsViewModel>()
    val uiState by settingsViewModel.uiState.collectAsState()
    // Keyed on the whole uiState, so the list is rebuilt on any settings change, even opacity. The
    // order is fixed as LeetCode, Codeforces, GitHub, so positions shift when a platform is
    // toggled. For example, with only LeetCode and GitHub handles set, options is ["LeetCode",
    // "GitHub"] and index 1 means GitHub.
    val options = remember(uiState) {
        buildList {
            if (uiState.leetCodeHandle.isNotEmpty()) add("LeetCode")
            if (uiState.codeforcesHandle.isNotEmpty()) add("Codeforces")
            if (uiState.githubUsername.isNotEmpty()) add("GitHub")
        }
    }

    // Stores a position, not a platform name, so it survives recreation but can point at a
    // different platform after options change.
    var selectedPlatformIndex by rememberSaveable { mutableIntStateOf(0) }

    // Keep selected index in bounds when settings change
    if (options.isNotEmpty() && selectedPlatformIndex >= options.size) {
        // Writing the state during composition clamps the index before getOrNull reads it in the
        // same pass. For example, index 2 with two options becomes 0. When options is empty the
        // index is left alone.
        selectedPlatformIndex = 0
    }

    // This is null when no handle is set, which makes the layout below show EmptyStateCard instead
    // of a section.
    val selectedPlatform = options.getOrNull(selectedPlatformIndex)

    // Parses the comma-separated setting on every recomposition. For example, "a, b,,c " becomes
    // ["a", "b", "c"], and an empty string yields an empty list because the lone "" is filtered
    // out.
    val codeforcesFriendsList = uiState.codeforcesFriends
        .split(",")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

    // Same parsing as the Codeforces list, applied to the LeetCode friends setting.
    val leetCodeFriendsList = uiState.leetCodeFriends
        .split(",")
        .map { it.trim() }
        .filter { it.isNotEmpty() }

    // Observe model states for all platforms
    var codeforcesFriends by remember { mutableStateOf<List<User>>(emptyList()) }
    // Friend profiles are held in plain remember, so they start empty whenever the screen
    // re-enters composition until the handle effects below fill them again.
    var leetCodeFriends by remember { mutableStateOf<List<LeetCodeProfile>>(emptyList()) }

    // cfUiState keeps collecting regardless of lifecycle, while lcUiState and ghUiState stop
    // collecting when the lifecycle drops below STARTED.
    val cfUiState by viewModel.cfUiState.collectAsState()
    val lcUiState by viewModel.lcUiState.collectAsStateWithLifecycle()
    val ghUiState by viewModel.ghUiState.collectAsStateWithLifecycle()

    // Check if focus mode is enabled from settings
    val isFocusMode = uiState.focusMode
    val bgColor = if (isFocusMode) {
        // The opacity setting is used directly as the black overlay's alpha, which Color expects
        // in the 0 to 1 range. Outside focus mode the background stays transparent so whatever is
        // behind the screen shows through.
        Color.Black.copy(alpha = uiState.focusWallpaperOpacity)
    } else {
        Color.Transparent
    }

    // Reset index when options change
    LaunchedEffect(options) {
        // Runs after each change to options and also resets when options is empty (any index is >=
        // 0), unlike the composition-time check above.
        if (selectedPlatformIndex >= options.size) {
            selectedPlatformIndex = 0
        }
    }

    // Load GitHub profile when the username changes
    LaunchedEffect(uiState.githubUsername) {
        // Keyed only on the username, so it runs on first composition and on each new value.
        // Clearing the username skips loading but leaves the previously loaded GitHub state in the
        // view model.
        if (uiState.githubUsername.isNotEmpty()) {
            viewModel.loadGitHubProfile(uiState.githubUsername)
        }
    }

    // Load Codeforces data and friends when the handle changes
    LaunchedEffect(uiState.codeforcesHandle) {
        if (uiState.codeforcesHandle.isNotEmpty()) {
            // Inside the effect coroutine these calls run in order: user data first, then friends.
            // The friends list is captured when the effect launches. Because the key is only the
            // handle, editing the friends setting alone does not reload friends. Null results are
            // dropped.
            viewModel.loadUserData(uiState.codeforcesHandle, false)
            codeforcesFriends = viewModel.loadFriendsProfiles(codeforcesFriendsList).filterNotNull()
        }
    }

    // Load LeetCode profile and friends when the handle changes
    LaunchedEffect(uiState.leetCodeHandle) {
        if (uiState.leetCodeHandle.isNotEmpty()) {
            // Follows the same order and key rules as the Codeforces effect: profile first, then
            // friends. A change to only the LeetCode friends setting does not rerun it.
            viewModel.loadLeetCodeProfile(uiState.leetCodeHandle)
            leetCodeFriends = viewModel.loadLeetCodeFriendsProfiles(leetCodeFriendsList).filterNotNull()
        }
    }

    // The background is applied before the system bar paddings, so the focus overlay covers the
    // area behind the status and navigation bars while the content is inset.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor)
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Extra spacing when the status bar is hidden
            if (uiState.hideStatusBar) {
                // Adds room at the top so the header does not sit flush against the top edge when
                // the status bar is hidden.
                Spacer(modifier = Modifier.height(18.dp))
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    stringResource(R.string.dev_panel_title),
                    color = Color.White,
                    style = MaterialTheme.typography.headlineLarge.copy(
                        // Shadow keeps the title readable over the wallpaper outside focus mode
                        shadow = if (!isFocusMode) {
                            // The shadow is dropped in focus mode because the black overlay
                            // already gives the white title enough contrast.
                            Shadow(
                                color = Color.Black.copy(alpha = 0.6f),
                                offset = Offset(0f, 1f),
                                blurRadius = 12f
                            )
                        } else {
                            null
                        }
                    )
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Opens the settings destination. Handles changed there flow back through
                    // settingsViewModel and retrigger the load effects.
                    IconButton(onClick = { navController.navigate(DevSettings) }) {
                        Icon(
                            painter = painterResource(R.drawable.edit),
                            contentDescription = "Edit",
                            modifier = Modifier.size(24.dp),
                            tint = if (isFocusMode) Color.White else MaterialTheme.colorScheme.primary
                        )
                    }
                    // Empty handles are passed as null. The view model gets the index and options
                    // list rather than a platform name, so it resolves the platform from the same
                    // list the selector shows.
                    IconButton(onClick = {
                        viewModel.refreshCurrentPlatform(
                            leetCodeUsername = uiState.leetCodeHandle.takeIf { it.isNotEmpty() },
                            codeforcesHandle = uiState.codeforcesHandle.takeIf { it.isNotEmpty() },
                            githubUsername = uiState.githubUsername.takeIf { it.isNotEmpty() },
                            platformIndex = selectedPlatformIndex,
                            options = options
                        )
                    }) {
                        Icon(
                            painter = painterResource(R.drawable.refresh),
                            contentDescription = "Settings",
                            modifier = Modifier.size(24.dp),
                            tint = if (isFocusMode) Color.White else MaterialTheme.colorScheme.primary
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Segmented buttons for platform selection (only if there are enabled platforms)
                if (options.isNotEmpty()) {
                    SingleChoiceSegmentedButtonRow {
                        // Creates one button per enabled platform. The button's position in
                        // options is what gets stored as the selection.
                        options.forEachIndexed { index, platform ->
                            val selected = index == selectedPlatformIndex

                            // Build content color based on focus/light mode
                            val contentColor = if (isFocusMode) {
                                if (selected) Color.Black else Color.White
                            } else {
                                if (selected) {
                                    // Outside focus mode the selected button uses the theme's
                                    // secondary-container pairing and unselected buttons use the
                                    // onBackground color.
                                    MaterialTheme.colorScheme.onSecondaryContainer
                                } else {
                                    MaterialTheme.colorScheme.onBackground
                                }
                            }

                            // itemShape rounds only the outer corners of the first and last
                            // buttons based on index and count. The label icon is sized 18dp for
                            // Codeforces, 16dp for LeetCode and 20dp otherwise.
                            SegmentedButton(
                                selected = selected,
                                shape = SegmentedButtonDefaults.itemShape(
                                    index = index,
                                    count = options.size,
                                    baseShape = RoundedCornerShape(12.dp)
                                ),
                                colors = SegmentedButtonDefaults.colors(
                                    activeContainerColor = if (isFocusMode) {
                                        // In focus mode the selected button is filled white with
                                        // black content, so it reads against the dark overlay.
                                        Color.White
                                    } else {
                                        MaterialTheme.colorScheme.secondaryContainer
                                    },
                                    activeContentColor = contentColor,
                                    inactiveContainerColor = Color.Transparent,
                                    inactiveContentColor = contentColor
                                ),
                                onClick = { selectedPlatformIndex = index },
                                label = {
                                    val icon = when (platform) {
                                        "Codeforces" -> painterResource(R.drawable.codeforces)
                                        "LeetCode" -> painterResource(R.drawable.leetcode)
                                        "GitHub" -> painterResource(R.drawable.github)
                                        else -> painterResource(R.drawable.dev)
                                    }

                                    val size = if (platform == "Codeforces") 18.dp else if (platform == "LeetCode") 16.dp else 20.dp

                                    Icon(
                                        painter = icon,
                                        contentDescription = platform,
                                        modifier = Modifier.size(size),
                                        tint = contentColor
                                    )
                                }
                            )
                        }
                    }
                    // The spacer is only added together with the selector, so the empty state card
                    // sits directly under the header.
                    Spacer(modifier = Modifier.height(16.dp))
                }

                when {
                    // Shown when every handle is empty, which is the only case in which options is
                    // empty.
                    options.isEmpty() -> EmptyStateCard(isFocusMode)

                    else -> LazyColumn(modifier = Modifier.weight(1f)) {
                        // Only the selected platform's section is shown
                        when (selectedPlatform) {
                            "LeetCode" -> item {
                                // This section only appears when the LeetCode handle is non-empty,
                                // so retry always passes a non-empty handle. isRefreshing is fixed
                                // at false here.
                                LeetCodeSection(
                                    uiState = lcUiState,
                                    onRetry = {
                                        viewModel.refreshLeetCode(uiState.leetCodeHandle)
                                    },
                                    isRefreshing = false,
                                    friendsProfiles = leetCodeFriends,
                                    isFocusMode = isFocusMode
                                )
                            }

                            "Codeforces" -> item {
                                // The friends list is shown only in focus mode. The section also
                                // receives the view model itself, so it can make its own calls on
                                // it.
                                CodeforcesSection(
                                    state = cfUiState,
                                    onRefresh = {
                                        viewModel.refreshCodeforces(uiState.codeforcesHandle)
                                    },
                                    isRefreshing = false,
                                    viewModel = viewModel,
                                    friends = codeforcesFriends,
                                    showFriends = isFocusMode
                                )
                            }

                            "GitHub" -> item {
                                // Focus mode switches the GitHub section to its minimal layout.
                                // Retry reuses the username that made this option appear, so it is
                                // non-empty here.
                                GitHubSection(
                                    state = ghUiState,
                                    onRetry = {
                                        viewModel.refreshGitHub(uiState.githubUsername)
                                    },
                                    isRefreshing = false,
                                    minimalMode = isFocusMode
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
