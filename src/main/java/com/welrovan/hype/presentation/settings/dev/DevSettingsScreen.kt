/*
 * Shows a settings screen where the user saves Codeforces, LeetCode and GitHub handles and keeps a
 * friends list for the first two. Saved values come from DevSettingsViewModel's uiState, and each
 * text field keeps its own unsaved draft until submit. The Codeforces and LeetCode lists are
 * comma-separated strings that are split here for display. Each add, edit or remove goes back
 * through the view model, which rewrites the stored string. One nullable DialogConfig state
 * decides whether the friend dialog is shown and which platform and handle it works on. A GitHub
 * change is sent both to the settings view model and to DevViewModel.
 */
package com.welrovan.hype.presentation.settings.dev

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welrovan.hype.presentation.dev.DevViewModel
import com.welrovan.hype.presentation.dev.DevViewModelFactory
import org.koin.androidx.compose.koinViewModel

/**
 * Rotated by -90 degrees so the arrow drawable points in a different direction from its source
 * artwork.
 */
@Composable
internal fun arrowIcon() = Icon(painterResource(R.drawable.arrow), contentDescription = null, modifier = Modifier.rotate(-90f))

@Composable
internal fun RowScope.saveButton() = Text(stringResource(R.string.common_save))

@Composable
internal fun addIcon() = Icon(painterResource(R.drawable.add), contentDescription = null, tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun crossIcon() = Icon(painterResource(R.drawable.cross), contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)

@Composable
internal fun doneIcon() = Icon(painterResource(R.drawable.done), contentDescription = null, tint = MaterialTheme.colorScheme.primary)

@Composable
internal fun editIcon() = Icon(painterResource(R.drawable.edit), contentDescription = "Edit", modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)

@Composable
internal fun RowScope.cancelButton() = Text(stringResource(R.string.common_cancel))

/**
 * Uses the error colour at 80% alpha, so a delete action looks softer than a full error tint.
 */
@Composable
internal fun removeIcon() = Icon(painterResource(R.drawable.delete), contentDescription = stringResource(R.string.remove), modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.error.copy(0.8f))

/**
 * Both view models must be available before anything is drawn: model defaults to a Koin-provided
 * instance, and devModel is looked up on the current ViewModelStoreOwner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DevSettingsScreen(
    onBack: () -> Unit = {},
    model: DevSettingsViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // Throws IllegalStateException with this message when the screen is composed outside any
    // ViewModelStoreOwner, so it must be hosted by an activity, fragment or navigation entry.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // viewModel returns the DevViewModel already held by this owner if there is one, so the
    // factory and its context are only used when no instance exists yet.
    val devModel: DevViewModel = viewModel(
        viewModelStoreOwner = owner,
        factory = DevViewModelFactory(context)
    )

    // Until the repository emits, this holds the empty DevSettingsData given as stateIn's
    // initialValue, so the fields briefly show default values.
    val uiState by model.uiState.collectAsState()
    // The draft is keyed on the saved handle, so it resets whenever the stored value changes, for
    // example after the first real emission replaces the initial value or after a submit.
    // Otherwise it survives configuration changes while the user types.
    val codeforcesHandleState = rememberSaveable(uiState.codeforcesHandle) { mutableStateOf(uiState.codeforcesHandle) }
    val leetCodeHandleState = rememberSaveable(uiState.leetCodeHandle) { mutableStateOf(uiState.leetCodeHandle) }
    val githubUsernameState = rememberSaveable(uiState.githubUsername) { mutableStateOf(uiState.githubUsername) }
    // The same behavior object goes to the top bar and to the list's nestedScroll below, which is
    // what lets scrolling the list collapse the bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // Null means no dialog is shown. It uses plain remember, so an open dialog is lost when the
    // activity is recreated.
    val dialogConfig = remember { mutableStateOf<DialogConfig?>(null) }

    // The dialog exists only while a config is set. Clearing the config removes FriendDialog from
    // composition, so its saved input is dropped and the next open starts from initialHandle
    // again.
    dialogConfig.value?.let { cfg ->
        val labelRes = if (cfg.type == PlatformType.CODEFORCES) {
            R.string.dev_settings_label_cf_handle
        } else {
            R.string.dev_settings_label_lc_username
        }
        // Duplicate checking uses the saved list of the dialog's own platform, not the list of the
        // other platform.
        val existingFriendsCsv =
            if (cfg.type == PlatformType.CODEFORCES) uiState.codeforcesFriends else uiState.leetCodeFriends
        // Parsed the same way as in FriendsListSection. "tourist, ,petr," becomes [tourist, petr],
        // and the split runs again only when the CSV string changes.
        val existingFriends = remember(existingFriendsCsv) {
            existingFriendsCsv.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        }
        // The title resource is the same for adding and editing. Only initialHandle and the
        // duplicate rule differ in edit mode.
        FriendDialog(
            titleRes = R.string.dev_settings_add_friend_title1,
            labelRes = labelRes,
            initialHandle = cfg.initialHandle,
            existingFriends = existingFriends,
            onConfirm = { handle ->
                when (cfg.type) {
                    // takeIf passes the original handle only for an edit, so the view model
                    // deletes it first and then appends the new name. An edited friend therefore
                    // ends up at the end of the list as it was read back. Adds pass null and
                    // append to the current state.
                    PlatformType.CODEFORCES -> model.addCodeforcesFriends(handle, cfg.initialHandle.takeIf { cfg.isEdit })
                    PlatformType.LEETCODE -> model.addLeetCodeFriends(handle, cfg.initialHandle.takeIf { cfg.isEdit })
                }
                dialogConfig.value = null
            },
            onDismiss = { dialogConfig.value = null }
        )
    }

    // Only the top inset of the scaffold padding is applied, through contentPadding, so list
    // content can scroll under the bottom edge while keeping a 32dp tail.
    Scaffold(
        topBar = {
            LargeTopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.dev_settings_title),
                        style = if (scrollBehavior.state.collapsedFraction < 0.5f) {
                            MaterialTheme.typography.headlineLarge
                        } else {
                            MaterialTheme.typography.titleLarge
                        }
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(
                            painter = painterResource(R.drawable.ic_back),
                            contentDescription = stringResource(R.string.generic_back),
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
                scrollBehavior = scrollBehavior
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(scrollBehavior.nestedScrollConnection)
                .imePadding(),
            contentPadding = PaddingValues(top = padding.calculateTopPadding(), bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // All content sits in a single lazy item, so the list works like one scrolling column.
            // imePadding on the list keeps the focused field clear of the keyboard.
            item {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    SectionHeader(stringResource(R.string.dev_settings_header_codeforces))

                    // Submit saves the trimmed draft. Clear writes an empty handle to the store
                    // and also empties the draft, so the field and the stored value stay in step.
                    HandleInput(
                        label = stringResource(R.string.dev_settings_label_cf_handle),
                        value = codeforcesHandleState.value,
                        savedValue = uiState.codeforcesHandle,
                        onValueChange = { codeforcesHandleState.value = it },
                        onSubmit = { model.setCodeforcesHandle(codeforcesHandleState.value.trim()) },
                        onClear = {
                            model.setCodeforcesHandle("")
                            codeforcesHandleState.value = ""
                        },
                        icon = painterResource(R.drawable.codeforces)
                    )

                    // Depends on the saved handle, not the draft, so the friends card appears only
                    // after a non-empty handle has been submitted and hides again after clear.
                    AnimatedVisibility(visible = uiState.codeforcesHandle.isNotEmpty()) {
                        FriendsListSection(
                            title = stringResource(R.string.dev_settings_title_cf_friends),
                            friendsCsv = uiState.codeforcesFriends,
                            onAddFriend = {
                                dialogConfig.value = DialogConfig(
                                    type = PlatformType.CODEFORCES,
                                    isEdit = false
                                )
                            },
                            onEditFriend = {
                                dialogConfig.value = DialogConfig(
                                    type = PlatformType.CODEFORCES,
                                    initialHandle = it,
                                    isEdit = true
                                )
                            },
                            onRemoveFriend = { model.removeCodeforcesFriend(it) }
                        )
                    }

                    // The LeetCode section follows the same pattern as Codeforces, using the
                    // LeetCode fields and methods of uiState and the model.
                    SectionHeader(stringResource(R.string.dev_settings_header_leetcode))

                    HandleInput(
                        label = stringResource(R.string.dev_settings_label_lc_username),
                        value = leetCodeHandleState.value,
                        savedValue = uiState.leetCodeHandle,
                        onValueChange = { leetCodeHandleState.value = it },
                        onSubmit = { model.setLeetCodeHandle(leetCodeHandleState.value.trim()) },
                        onClear = {
                            model.setLeetCodeHandle("")
                            leetCodeHandleState.value = ""
                        },
                        icon = painterResource(R.drawable.leetcode)
                    )

                    AnimatedVisibility(visible = uiState.leetCodeHandle.isNotEmpty()) {
                        FriendsListSection(
                            title = stringResource(R.string.dev_settings_title_lc_friends),
                            friendsCsv = uiState.leetCodeFriends,
                            onAddFriend = {
                                dialogConfig.value = DialogConfig(
                                    type = PlatformType.LEETCODE,
                                    isEdit = false
                                )
                            },
                            onEditFriend = {
                                dialogConfig.value = DialogConfig(
                                    type = PlatformType.LEETCODE,
                                    initialHandle = it,
                                    isEdit = true
                                )
                            },
                            onRemoveFriend = { model.removeLeetCodeFriend(it) }
                        )
                    }

                    // This literal must match the exact string compared in SectionHeader for the
                    // Beta badge to appear.
                    SectionHeader("GitHub")

                    // Submit and clear both notify DevViewModel as well as the settings
                    // repository, so both always receive the same trimmed handle or an empty one.
                    HandleInput(
                        label = stringResource(R.string.dev_settings_label_gh_username),
                        value = githubUsernameState.value,
                        savedValue = uiState.githubUsername,
                        onValueChange = { githubUsernameState.value = it },
                        onSubmit = {
                            val handle = githubUsernameState.value.trim()
                            model.setGithubHandle(handle)
                            devModel.onGitHubUsernameChanged(handle)
                        },
                        onClear = {
                            model.setGithubHandle("")
                            devModel.onGitHubUsernameChanged("")
                            githubUsernameState.value = ""
                        },
                        icon = painterResource(R.drawable.github)
                    )
                }
            }
        }
    }
}

/**
 * Draws a section title that fills the row width. A "Beta" pill is added at the end only when the
 * title is exactly "GitHub".
 */
@Composable
private fun SectionHeader(
    title: String,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 20.dp, vertical = 4.dp)
                .padding(top = 8.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium
        )
        // The GitHub section is marked as beta.
        if (title == "GitHub") {
            Text(
                text = "Beta",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary)
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Keeps a local text state keyed on the caller's value. Each keystroke updates both, and the
 * changed key re-initialises text to the same string, so the two stay equal. The submit button
 * depends on a comparison with savedValue, the stored value, and not with the draft.
 */
@Composable
private fun HandleInput(
    label: String,
    value: String,
    savedValue: String,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onClear: () -> Unit,
    icon: Painter
) {
    // Keying on value lets an outside reset, such as the caller clearing its draft or a new saved
    // handle arriving, replace what is shown here.
    var text by rememberSaveable(value) { mutableStateOf(value) }
    val changed = text != savedValue
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        label = { Text(label) },
        leadingIcon = {
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        },
        trailingIcon = {
            Row {
                // Submit appears only for non-blank text that differs from the saved value. With
                // "tourist" saved, typing "tourist" shows only clear, and typing "tourist2" shows
                // both buttons.
                AnimatedVisibility(visible = changed && text.isNotBlank()) {
                    IconButton(onClick = onSubmit) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_done),
                            contentDescription = stringResource(R.string.generic_submit)
                        )
                    }
                }
                // Clear empties the local text before calling onClear, so the field empties at
                // once instead of waiting for the caller's state to change.
                AnimatedVisibility(visible = text.isNotBlank()) {
                    IconButton(
                        onClick = {
                            text = ""
                            onClear()
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_clear),
                            contentDescription = stringResource(R.string.generic_clear)
                        )
                    }
                }
            }
        },
        singleLine = true,
        maxLines = 1,
        shape = RoundedCornerShape(16.dp)
    )
}

/**
 * Renders one platform's friends as a card with an add button in the header and an edit/remove row
 * per name. Each callback receives the trimmed name exactly as it was parsed from the CSV.
 */
@Composable
fun FriendsListSection(
    title: String,
    friendsCsv: String,
    onAddFriend: () -> Unit,
    onEditFriend: (String) -> Unit,
    onRemoveFriend: (String) -> Unit
) {
    // Friends are stored as a comma-separated list.
    val list = remember(friendsCsv) {
        // The view model stores each friend followed by a comma, so the trailing empty piece is
        // dropped here. "a,b," becomes [a, b], and repeated names are kept and shown twice.
        friendsCsv.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerHigh)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = title,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                IconButton(onClick = onAddFriend) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_add),
                        contentDescription = stringResource(R.string.generic_add)
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp)
                    .padding(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // An empty CSV, or one made only of commas and spaces, shows the placeholder text
                // instead of rows.
                if (list.isEmpty()) {
                    Text(
                        text = stringResource(R.string.dev_settings_friends_empty),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyMedium
                    )
                } else {
                    // Rows are not keyed, and each row's lambdas capture its own name, so edit and
                    // remove act on the displayed string.
                    list.forEach { name ->
                        FriendItem(
                            name = name,
                            onEdit = { onEditFriend(name) },
                            onRemove = { onRemoveFriend(name) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * A long name is cut to one ellipsized line, so the 40dp edit and remove buttons always stay
 * visible.
 */
@Composable
private fun FriendItem(
    name: String,
    onEdit: () -> Unit,
    onRemove: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = 0.5f))
            .padding(start = 16.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        Row {
            IconButton(onClick = onEdit, modifier = Modifier.size(40.dp)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = stringResource(R.string.generic_edit)
                )
            }
            IconButton(onClick = onRemove, modifier = Modifier.size(40.dp)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_remove),
                    contentDescription = stringResource(R.string.generic_remove)
                )
            }
        }
    }
}

/**
 * Validates the typed handle against existingFriends and returns it trimmed through onConfirm.
 * Closing the dialog in any way is left to the caller through onDismiss.
 */
@Composable
private fun FriendDialog(
    @StringRes titleRes: Int,
    @StringRes labelRes: Int,
    initialHandle: String,
    existingFriends: List<String>,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Saveable without a key, so initialHandle is read only when the dialog enters composition.
    // The caller removing and re-adding the dialog is what resets it.
    val handleState = rememberSaveable { mutableStateOf(initialHandle) }
    // A handle already in the list is only allowed when it is the one being edited.
    val alreadyExists = existingFriends.contains(handleState.value.trim()) &&
        handleState.value.trim() != initialHandle
    // Blank input or a duplicate disables confirm. With existing [a, b] while editing "a", typing
    // "a" is allowed and typing "b" is rejected. The check uses exact string equality, so "A" does
    // not count as a duplicate of "a".
    val isInvalid = handleState.value.isBlank() || alreadyExists
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(handleState.value.trim()) },
                enabled = !isInvalid
            ) {
                // Confirm sends the trimmed text, the same form that was checked for duplicates.
                Icon(
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = stringResource(R.string.generic_submit)
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // The dismiss button only calls onDismiss, so the typed text is discarded along
                // with the dialog.
                Icon(
                    painter = painterResource(id = R.drawable.ic_clear),
                    contentDescription = stringResource(R.string.generic_clear)
                )
            }
        },
        title = { Text(stringResource(titleRes)) },
        text = {
            Column {
                // Error styling also covers blank input, even though the message below only
                // explains duplicates.
                OutlinedTextField(
                    value = handleState.value,
                    onValueChange = { handleState.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(stringResource(labelRes)) },
                    isError = isInvalid,
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp)
                )
                // The message appears only for a duplicate. Blank input gets the error outline
                // alone.
                if (alreadyExists) {
                    Text(
                        text = stringResource(R.string.friend_already_exists),
                        modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    )
}
