/*
 * Draws the LeetCode page of the dev panel from a LeetCodeUiState. LeetCodeSection writes
 * isFocusMode into minFlag before drawing anything, and every color helper below (textColor,
 * difficultyColor, LeetCodeCard, DetailedFriendCard) reads minFlag to choose between
 * white-on-translucent and theme colors. With a profile loaded, the section stacks cards in a
 * column: the profile summary, the question of the day (tapping it opens the problem page), a
 * heatmap fed by regrouping the epoch-second calendar into local dates, and a horizontal row of
 * friends.
 */
package com.welrovan.hype.components.dev

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welrovan.hype.R
import com.welrovan.hype.data.network.model.LeetCodeProfile
import com.welrovan.hype.presentation.dev.LeetCodeUiState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The LeetCode page of the dev panel: profile and solved counts, contest rating, streaks, the
 * question of the day, the submission heatmap and the friends compared with the user.
 */
@Composable
fun LeetCodeSection(
    uiState: LeetCodeUiState,
    onRetry: () -> Unit,
    isRefreshing: Boolean,
    friendsProfiles: List<LeetCodeProfile>,
    isFocusMode: Boolean
) {
    // This is set before any branch runs, so all helpers called during this composition see the
    // current focus mode.
    minFlag.value = isFocusMode
    val profile = uiState.profile
    // The branches are checked in order, so loading wins over an error and an error wins over a
    // profile; with no loading, no error and a null profile, nothing is drawn.
    when {
        uiState.isLoading -> LoadingCard(isFocusMode)
        uiState.error != null -> ErrorCard(
            Modifier, stringResource(R.string.leetcode_error_title), uiState.error, onRetry, isRefreshing, isFocusMode
        )
        profile != null -> Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            PlatformCard(false, null) { LeetCodeProfileCard(profile, uiState) }
            // The card appears only when a daily question exists. Its URL is built from titleSlug,
            // and FLAG_ACTIVITY_NEW_TASK is added because the platform requires it when starting
            // an activity from a context that is not an activity.
            uiState.dailyQuestion?.let { q ->
                val context = LocalContext.current
                RefreshableCard {
                    LeetCodeCard(onClick = {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("https://leetcode.com/problems/${q.titleSlug}/"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                    }) {
                        CardLabel(q.date)
                        Text(q.title, color = textColor(), style = MaterialTheme.typography.titleMedium)
                        Text(q.difficulty, color = difficultyColor(q.difficulty))
                    }
                }
            }
            // A key that does not parse falls back to epoch 0, which lands on 1970-01-01 in the
            // local zone (1969-12-31 west of UTC). Timestamps on the same local date are summed,
            // so in UTC the keys "86400" with 3 and "90000" with 2 both become "1970-01-02" with
            // 5.
            uiState.submissionCalendar?.let { calendar ->
                // The calendar is keyed by the epoch second of each day; the heatmap by date.
                val byDate = calendar.entries.groupBy(
                    { Instant.ofEpochSecond(it.key.toLongOrNull() ?: 0L).atZone(ZoneId.systemDefault()).toLocalDate().toString() },
                    { it.value }
                ).mapValues { it.value.sum() }
                RefreshableCard {
                    LeetCodeCard {
                        CardLabel(stringResource(R.string.leetcode_heatmap_title))
                        // LocalDate.toString gives the same yyyy-MM-dd form as the keys, so
                        // today's entry is found directly; a missing entry counts as 0 and the
                        // line is hidden.
                        if ((byDate[LocalDate.now().toString()] ?: 0) > 0) {
                            Text(stringResource(R.string.leetcode_heatmap_solved_today), color = textColor())
                        }
                        HeatmapView(byDate)
                    }
                }
            }
            // An empty friends list omits the whole card.
            if (friendsProfiles.isNotEmpty()) {
                RefreshableCard {
                    LeetCodeCard {
                        CardLabel(stringResource(R.string.leetcode_friends_title))
                        // The item content is built once from the full list and the user's
                        // profile, and the row then asks it for each index.
                        val rowItem = FriendItemContent(friendsProfiles, profile)
                        LazyRow(contentPadding = PaddingValues(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                            items(friendsProfiles.size) { index -> rowItem(this, index) }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun LeetCodeProfileCard(profile: LeetCodeProfile, uiState: LeetCodeUiState) {
    LeetCodeCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The avatar and its spacer appear only when a URL is present, so otherwise the name
            // column starts at the card edge.
            profile.profile?.userAvatar?.let {
                AsyncImage(model = it, contentDescription = "Avatar", modifier = Modifier.size(56.dp).clip(RoundedCornerShape(16.dp)))
                Spacer(modifier = Modifier.width(12.dp))
            }
            Column {
                // An empty or null real name falls back to the username; a missing ranking is
                // shown as #0.
                Text(profile.profile?.realName?.takeIf { it.isNotEmpty() } ?: profile.username,
                    color = textColor(), style = MaterialTheme.typography.titleLarge)
                Text("@${profile.username} · #${profile.profile?.ranking ?: 0}", color = textColor().copy(alpha = 0.7f))
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            // There is one Stat per entry, in list order; with no submit stats, the row stays
            // empty.
            profile.submitStats?.acSubmissionNum.orEmpty().forEach { count ->
                Stat(count.difficulty, count.count.toString(), difficultyColor(count.difficulty))
            }
        }
        uiState.streakData?.let { streak ->
            Spacer(modifier = Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Stat("Streak", streak.currentStreak.toString(), textColor())
                Stat("Longest", streak.longestStreak.toString(), textColor())
                Stat("Active days", streak.totalSubmissions.toString(), textColor())
            }
        }
        uiState.userContestRanking?.let { ranking ->
            Spacer(modifier = Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // toInt truncates toward zero, so a rating of 1849.7 shows as "1849". The top
                // percentage gets one decimal and a literal percent sign, for example 12.345
                // becomes "12.3%", using the default locale's decimal separator.
                Stat("Rating", ranking.rating.toInt().toString(), textColor())
                Stat("Contests", ranking.attendedContestsCount.toString(), textColor())
                Stat("Top", "%.1f%%".format(ranking.topPercentage), textColor())
            }
        }
    }
}

/** A friend's solved count beside the user's, with the gap between them. */
@Composable
fun DetailedFriendCard(friend: LeetCodeProfile, user: LeetCodeProfile) {
    val friendSolved = solved(friend)
    // The gap is positive when the friend has solved more: a friend at 300 and a user at 250 give
    // 50.
    val gap = friendSolved - solved(user)
    Card(
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (minFlag.value) Color.White.copy(alpha = 0.1f) else MaterialTheme.colorScheme.surfaceContainerHigh
        )
    ) {
        Column(modifier = Modifier.padding(12.dp).width(120.dp)) {
            Text(friend.username, color = textColor(), fontWeight = FontWeight.Bold, maxLines = 1)
            Text(friendSolved.toString(), color = textColor(), style = MaterialTheme.typography.titleLarge)
            // A positive gap gets a "+" prefix and is red, while zero or a negative gap is green
            // and keeps its own minus sign. Focus mode makes it white either way.
            Text(
                if (gap > 0) "+$gap" else gap.toString(),
                color = if (minFlag.value) Color.White else if (gap > 0) Color(0xFFE53935) else Color(0xFF43A047)
            )
        }
    }
}

/**
 * This is the count of the entry whose difficulty is exactly "All". A missing stats object, list
 * or entry gives 0.
 */
private fun solved(profile: LeetCodeProfile): Int =
    profile.submitStats?.acSubmissionNum?.firstOrNull { it.difficulty == "All" }?.count ?: 0

@Composable
private fun LeetCodeCard(onClick: (() -> Unit)? = null, content: @Composable () -> Unit) {
    val colors = CardDefaults.cardColors(
        containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest
    )
    // In focus mode the border stays 1 dp but turns transparent, so the card keeps the same size
    // in both modes.
    val border = BorderStroke(1.dp, if (minFlag.value) Color.Transparent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    val body: @Composable () -> Unit = { Column(modifier = Modifier.padding(16.dp)) { content() } }
    // Only a card given onClick uses the clickable Card overload; the others use the plain one.
    if (onClick != null) {
        Card(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = colors, border = border) { body() }
    } else {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(20.dp), colors = colors, border = border) { body() }
    }
}

@Composable
private fun CardLabel(text: String) {
    Text(text, color = textColor().copy(alpha = 0.7f), style = MaterialTheme.typography.labelLarge)
}

@Composable
private fun Stat(label: String, value: String, color: Color) {
    Column {
        Text(value, color = color, style = MaterialTheme.typography.titleMedium)
        Text(label, color = textColor().copy(alpha = 0.6f), style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
private fun textColor(): Color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface

@Composable
private fun difficultyColor(difficulty: String): Color = when {
    minFlag.value -> Color.White
    difficulty == "Easy" -> Color(0xFF00B8A3)
    difficulty == "Medium" -> Color(0xFFFFA116)
    difficulty == "Hard" -> Color(0xFFEF4743)
    else -> MaterialTheme.colorScheme.onSurface
}
