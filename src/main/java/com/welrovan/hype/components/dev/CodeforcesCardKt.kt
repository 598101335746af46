/*
 * Renders the Codeforces area of a dev screen in Jetpack Compose: a profile card with
 * solved-problem statistics, up to three upcoming contests, an optional row of friend comparisons
 * and a year-long submission heatmap. CodeforcesSection chooses what to draw from the UI state,
 * and first writes showFriends into the shared minFlag holder. Every card below reads minFlag to
 * choose between translucent white colours and Material theme colours. Data flows one way, from
 * the state's user, submissions and contests into stateless composables, with heatmap counts built
 * by DevViewModel. Tapping a profile, friend or contest sends an ACTION_VIEW intent for the
 * matching codeforces.com page.
 */
package com.welrovan.hype.components.dev

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.welrovan.hype.R
import com.welrovan.hype.data.network.model.Contest
import com.welrovan.hype.data.network.model.Submission
import com.welrovan.hype.data.network.model.User
import com.welrovan.hype.presentation.dev.CodeforcesUiState
import com.welrovan.hype.presentation.dev.DevViewModel
import com.welrovan.hype.utility.getTimeAgo
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale

/**
 * Top-level entry point for the section; everything it draws depends on the state object plus the
 * friends list and colour flag passed alongside it.
 */
@Composable
fun CodeforcesSection(state: CodeforcesUiState, onRefresh: () -> Unit, isRefreshing: Boolean, viewModel: DevViewModel, friends: List<User> = emptyList(), showFriends: Boolean = false) {
  // This must run before any child composable reads minFlag, so the whole section composes with
  // one colour mode. It is rewritten on every recomposition of this function.
  minFlag.value = showFriends
  // Loading takes priority over an error, and an error takes priority over a loaded user, so a
  // stale user is never shown next to a spinner or an error card.
  if (state.isLoading) {
    LoadingCard(showFriends)
  } else {
    if (state.error != null) {
      ErrorCard(Modifier, stringResource(R.string.codeforces_error_title), state.error, onRefresh, isRefreshing, showFriends)
    } else {
            // If the state has no user, no error and is not loading, the section draws nothing at
            // all.
            if (state.user != null) {
        Column {
          PlatformCard(false, null) {
            EnhancedCodeforcesCard(state.user, state.submissions)
          }
          Spacer(modifier = Modifier.height(8.dp))
          RefreshableCard(Modifier) {
            ContestsCard(state.upcomingContests)
          }
          Spacer(modifier = Modifier.height(8.dp))
          // The friends card appears only with at least one friend. It receives the signed-in
          // user's rating as the baseline for every comparison.
          if (!friends.isEmpty()) {
            RefreshableCard(Modifier) {
              EnhancedFriendsCard(friends, state.user.rating)
            }
            Spacer(modifier = Modifier.height(8.dp))
          }
          RefreshableCard(Modifier) {
            // The view model is handed down so the heatmap can turn the raw submissions into
            // per-day counts.
            HeatmapCard(state.submissions, viewModel)
          }
        }
      }
    }
  }
}

/**
 * Profile header card: avatar, handle, rank, rating badge and, when there are submissions, a
 * breakdown of solved problems by difficulty. Tapping anywhere on the card opens the user's
 * profile page.
 */
@Composable
fun EnhancedCodeforcesCard(user: User, submissions: List<Submission> = emptyList()) {
  val context = LocalContext.current
  Card(
    onClick = { openProfilePage(user, context) },
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(20.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest,
    ),
    border = BorderStroke(1.dp, if (minFlag.value) Color.Transparent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)),
  ) {
    Column(modifier = Modifier.padding(16.dp)) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
      ) {
        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
          // The spacer sits inside the avatar branch, so without an avatar the name column starts
          // flush at the left edge.
          if (user.avatar != null) {
            AsyncImage(
              model = user.avatar,
              contentDescription = "Avatar",
              modifier = Modifier.size(64.dp).clip(RoundedCornerShape(18.dp)),
            )
            Spacer(modifier = Modifier.width(12.dp))
          }
          Column(modifier = Modifier.weight(1f)) {
            Text(
              text = user.handle,
              color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
              style = MaterialTheme.typography.titleLarge,
            )
            // Only the first character is uppercased, so a rank of "candidate master" shows as
            // "Candidate master". A null rank falls back to the unrated string, and
            // getRankColor("") gives the default grey.
            Text(
              text = user.rank?.replaceFirstChar { it.uppercaseChar() } ?: stringResource(R.string.codeforces_rank_unrated),
              color = getRankColor(user.rank ?: ""),
              style = MaterialTheme.typography.bodyMedium,
            )
          }
        }
        // A null rank becomes an empty string here, which getRankColor maps to its grey default.
        CodeforcesRatingCard(user.maxRating, user.rating, user.rank ?: "")
      }
      Spacer(modifier = Modifier.height(16.dp))
      // For an empty list the statistics block is skipped, but the 16 dp spacer above it is still
      // drawn.
      if (!submissions.isEmpty()) {
        ProblemStatistics(submissions)
      }
    }
  }
}

/**
 * One card in the friends row. It compares the friend's rating with the viewer's rating, which is
 * passed in as rating.
 */
@Composable
internal fun FriendComparisonCard(user: User, rating: Int) {
  val context = LocalContext.current
  // Positive means the friend is rated higher. A friend at 1500 against a viewer at 1400 gives
  // +100.
  val diff = user.rating - rating
  Card(
    modifier = Modifier.width(260.dp).clickable { openFriendProfile(user, context) },
    shape = RoundedCornerShape(20.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.1f) else MaterialTheme.colorScheme.surfaceContainerHigh,
    ),
  ) {
    Column(modifier = Modifier.padding(14.dp)) {
      Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        if (user.avatar != null) {
          AsyncImage(
            model = user.avatar,
            contentDescription = "Avatar",
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp)),
          )
          Spacer(modifier = Modifier.width(10.dp))
        }
        Column(modifier = Modifier.weight(1f)) {
          Text(
            text = user.handle,
            color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
          )
          Text(
            text = user.rank?.replaceFirstChar { it.uppercaseChar() } ?: stringResource(R.string.codeforces_rank_unrated),
            color = getRankColor(user.rank ?: ""),
            style = MaterialTheme.typography.labelSmall,
          )
        }
        // This checks the viewer's rating, not the friend's. When the viewer has 0 or less, both
        // the friend's rating badge and the difference chip are hidden.
        if (rating > 0) {
          Card(
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(
              containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest,
            ),
          ) {
            Column(
              modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
              horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              Text(
                text = user.rating.toString(),
                color = getRankColor(user.rank ?: ""),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
              )
            }
          }
        }
      }
      Spacer(modifier = Modifier.height(10.dp))
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // The "Last seen " prefix is a literal string rather than a string resource. The rest of
        // the text comes from getTimeAgo applied to the friend's last-online seconds.
        Text(
          text = "Last seen " + getTimeAgo(user.lastOnlineTimeSeconds),
          color = if (minFlag.value) Color.White.copy(alpha = 0.7f) else MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.bodySmall,
        )
        if (rating > 0) {
          DifferenceChip(diff)
        }
      }
    }
  }
}

/**
 * Card listing the first three contests from the given list, in the order received, or a centred
 * message when the list is empty.
 */
@Composable
fun ContestsCard(contests: List<Contest>) {
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(20.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest,
    ),
    border = BorderStroke(1.dp, if (minFlag.value) Color.Transparent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)),
  ) {
    Column(modifier = Modifier.padding(16.dp)) {
      Text(
        text = stringResource(R.string.codeforces_upcoming_contests_title),
        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
      )
      Spacer(modifier = Modifier.height(16.dp))
      Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Transparent),
      ) {
        if (contests.isEmpty()) {
          Text(
            text = stringResource(R.string.codeforces_no_upcoming_contests),
            modifier = Modifier.padding(12.dp).fillMaxSize(),
            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
          )
        } else {
          // Only the next three contests are listed
          contests.take(3).forEachIndexed { index, contest ->
            ContestItem(contest)
            // A spacer goes only between items. With five contests, three are shown and spacers
            // follow indices 0 and 1, but not 2.
            if (index < contests.take(3).size - 1) {
              Spacer(modifier = Modifier.height(3.dp))
            }
          }
        }
      }
    }
  }
}

/**
 * A single contest row: name, optional start time and duration. Tapping it opens the contest's
 * page.
 */
@Composable
fun ContestItem(contest: Contest) {
  val context = LocalContext.current
  // The link is built from the contest id alone.
  val url = "https://codeforces.com/contests/${contest.id}"
  Card(
    modifier = Modifier.fillMaxWidth().clickable { openContestPage(context, url) },
    shape = RoundedCornerShape(4.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.12f) else MaterialTheme.colorScheme.surfaceContainerHigh,
    ),
  ) {
    Row(
      modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Column(modifier = Modifier.weight(1f)) {
        Text(
          text = contest.name,
          color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
          fontWeight = FontWeight.SemiBold,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1,
          style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Contests without a start time show only the name line and the duration.
        if (contest.startTimeSeconds != null) {
          // The start time is stored in seconds, and Date expects milliseconds. SimpleDateFormat
          // then formats it in the device's default time zone and locale on a 12-hour clock with
          // an AM/PM marker.
          val date = Date(contest.startTimeSeconds * 1000L)
          val formatter = SimpleDateFormat("MMM dd \u2022 hh:mm a", Locale.getDefault())
          Text(
            text = formatter.format(date),
            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
          )
        }
      }
      // Hours come from whole 3600-second blocks, and minutes from the remainder. For example,
      // 5400 seconds gives 1h 30m, and 9000 seconds gives 2h 30m. Leftover seconds are dropped.
      val hours = (contest.durationSeconds / 3600L).toInt()
      val minutes = (contest.durationSeconds % 3600L / 60L).toInt()
      Row(
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Icon(
          painter = painterResource(R.drawable.clock),
          contentDescription = null,
          modifier = Modifier.size(12.dp),
          tint = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.primary,
        )
        Text(
          text = "${hours}h ${minutes}m",
          color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.primary,
          style = MaterialTheme.typography.bodySmall,
        )
      }
    }
  }
}

@Composable
fun EnhancedFriendsCard(friends: List<User> = emptyList(), rating: Int = 0) {
  // Returning early draws nothing, even when called directly rather than through
  // CodeforcesSection's own non-empty check.
  if (friends.isEmpty()) return
  val context = LocalContext.current
  Card(
    modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(20.dp)),
    shape = RoundedCornerShape(20.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest,
    ),
    border = BorderStroke(1.dp, if (minFlag.value) Color.Transparent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)),
  ) {
    Column(modifier = Modifier.padding(vertical = 16.dp)) {
      Text(
        text = stringResource(R.string.codeforces_friends_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
      )
      Spacer(modifier = Modifier.height(16.dp))
      LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
      ) {
        // Items are composed lazily, so only friend cards scrolled into view are built.
        items(friends.toList()) { friend ->
          FriendComparisonCard(friend, rating)
        }
      }
    }
  }
}

/**
 * Wraps the heatmap in a titled card. The day counts are rebuilt from the submissions each time
 * this card composes.
 */
@Composable
fun HeatmapCard(submissions: List<Submission>, viewModel: DevViewModel) {
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(20.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHighest,
    ),
    border = BorderStroke(1.dp, if (minFlag.value) Color.Transparent else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)),
  ) {
    Column(modifier = Modifier.padding(vertical = 16.dp)) {
      Text(
        text = stringResource(R.string.codeforces_heatmap_title),
        modifier = Modifier.padding(horizontal = 16.dp),
        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge,
      )
      Spacer(modifier = Modifier.height(12.dp))
      // HeatmapView looks up counts by date string, so the map's keys must be in
      // LocalDate.toString form for any cell to light up.
      HeatmapView(viewModel.generateHeatmapData(submissions))
    }
  }
}

/**
 * Draws one coloured square per day for the last year, grouped into month columns, with shade set
 * by that day's submission count.
 */
@Composable
fun HeatmapView(data: Map<String, Int>) {
  val today = LocalDate.now()
  // The range starts the day after the same calendar day a year ago and ends today inclusive. That
  // gives 365 days, or 366 when a leap day falls inside the range.
  val oneYearAgo = today.minusYears(1).plusDays(1)
  val allDays = ChronoUnit.DAYS.between(oneYearAgo, today).toInt() + 1
  val dates = (0..<allDays).map { oneYearAgo.plusDays(it.toLong()) }
  // groupBy keeps first-seen key order, so months come out oldest first. The first and last groups
  // are usually partial months.
  val firstDayOfMonth = dates.groupBy { it.withDayOfMonth(1) }
  // Reversed layout keeps the most recent month at the visible end
  LazyRow(
    modifier = Modifier.fillMaxWidth(),
    reverseLayout = true,
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // The leading and trailing spacers add 4 dp of slack at both ends of the row, on top of the 8
    // dp item spacing.
    item {
      Spacer(modifier = Modifier.width(4.dp))
    }
    // Months are emitted newest first, and reverseLayout places the first item at the far end. The
    // row therefore reads oldest to newest from left to right and opens on the current month.
    for ((monthStart, days) in firstDayOfMonth.toList().reversed()) {
      item {
        Column(
          modifier = Modifier.padding(horizontal = 2.dp),
          horizontalAlignment = Alignment.CenterHorizontally,
        ) {
          // The label is the first three letters of the enum name, so January shows as "JAN"
          // regardless of locale.
          Text(
            text = monthStart.month.name.take(3),
            modifier = Modifier.padding(bottom = 4.dp),
            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
          )
          Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            // Each row holds seven consecutive days of the month, not a calendar week. A 31-day
            // month yields rows of 7, 7, 7, 7 and 3 squares.
            days.chunked(7).forEach { week ->
              Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // A day missing from the map counts as zero.
                week.forEach { day ->
                  val count = data[day.toString()] ?: 0
                  // Bucket the daily submission count into an opacity level
                  val intensity = when {
                    // For example, 4 submissions give 0.5 opacity, and any count of 8 or more
                    // gives full colour.
                    count == 0 -> 0f
                    count in 1..2 -> 0.25f
                    count in 3..4 -> 0.5f
                    count in 5..7 -> 0.75f
                    else -> 1f
                  }
                  val emptyColor = if (minFlag.value) Color.White.copy(alpha = 0.06f) else MaterialTheme.colorScheme.surfaceContainerLow
                  // The active colour's alpha is the intensity itself. An intensity of exactly 0
                  // switches to emptyColor, so no-activity days never render as invisible.
                  val activeColor = (if (minFlag.value) Color.White else Color(0xFF39D353)).copy(alpha = intensity)
                  Box(
                    modifier = Modifier
                      .size(12.dp)
                      .background(if (intensity == 0f) emptyColor else activeColor, RoundedCornerShape(3.dp)),
                  )
                }
              }
            }
          }
        }
      }
    }
    item {
      Spacer(modifier = Modifier.width(4.dp))
    }
  }
}

/**
 * Shows the signed difference between the friend's rating and the viewer's rating.
 */
@Composable
private fun DifferenceChip(difference: Int) {
  // A positive difference gets a plus sign; a negative one already carries its minus from the
  // number. Zero shows "Even". The chip background reuses the chosen colour at 15% alpha.
  val (text, color) = if (difference > 0) {
          "+$difference" to (if (minFlag.value) Color(0xFFFF6B6B) else MaterialTheme.colorScheme.error)
      } else if (difference < 0) {
          "$difference" to (if (minFlag.value) Color(0xFF4ECDC4) else MaterialTheme.colorScheme.primary)
      } else {
          "Even" to (if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant)
      }
  Card(
    shape = RoundedCornerShape(8.dp),
    colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.15f)),
  ) {
    Text(
      text = text,
      modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
      color = color,
      fontWeight = FontWeight.Bold,
      style = MaterialTheme.typography.labelMedium,
    )
  }
}

/**
 * Rating badge shown beside the profile header, coloured by rank.
 */
@Composable
private fun CodeforcesRatingCard(maxRating: Int, rating: Int, rank: String) {
  val ratingColor = getRankColor(rank)
  Card(
    shape = RoundedCornerShape(14.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f) else MaterialTheme.colorScheme.surfaceContainerHigh,
    ),
  ) {
    Column(
      modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Text(
        text = rating.toString(),
        color = ratingColor,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleLarge,
      )
      // The max line appears only when the peak is strictly above the current rating. At an equal
      // value, only the current rating is shown.
      if (maxRating > rating) {
        Row(
          horizontalArrangement = Arrangement.spacedBy(4.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          Text(
            text = "Max: $maxRating",
            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
          )
        }
      }
    }
  }
}

/**
 * Counts distinct solved problems and draws one bar per rating bucket, scaled against the largest
 * bucket.
 */
@Composable
private fun ProblemStatistics(submissions: List<Submission>) {
  // Only accepted submissions count. Deduplicating on contest id plus problem index means a
  // problem solved several times counts once. The result is recomputed only when the submissions
  // key changes.
  val solvedProblems = remember(submissions) {
    submissions.filter { it.verdict == "OK" }.distinctBy { it.problem.contestId.toString() + "-" + it.problem.index }
  }
  // Bucket index matches the position in the label and colour lists below
  val problemsByRating = remember(solvedProblems) {
    // Keys exist only for buckets that hold at least one problem. Missing buckets read as a count
    // of 0 further down. Ratings of 2400 and above reach the else branch, which is bucket 5.
    solvedProblems.groupBy {
      val rating = it.problem.rating
      when {
        rating == null -> 0
        rating in 800..1199 -> 1
        rating in 1200..1599 -> 2
        rating in 1600..1999 -> 3
        rating in 2000..2399 -> 4
        else -> 5
      }
    }
  }
  // Both lists have six entries, one per bucket index from 0 to 5, so the same index gives the
  // matching label and bar colour.
  val labels = listOf("Unrated", "800-1199", "1200-1599", "1600-1999", "2000-2399", "2400+")
  val colors = listOf(
    Color(0xFF808080),
    Color(0xFF66BB6A),
    Color(0xFF26A69A),
    Color(0xFF42A5F5),
    Color(0xFFAB47BC),
    Color(0xFFFFA726),
  )
  Card(
    modifier = Modifier.fillMaxWidth(),
    shape = RoundedCornerShape(20.dp),
    colors = CardDefaults.cardColors(
      containerColor = if (minFlag.value) Color.White.copy(alpha = 0.08f) else MaterialTheme.colorScheme.surfaceContainerHigh,
    ),
  ) {
    Column(modifier = Modifier.padding(16.dp)) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = "Problems Solved",
          color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.bodyMedium,
        )
        Text(
          text = "${solvedProblems.size} total",
          color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.primary,
          fontWeight = FontWeight.SemiBold,
          style = MaterialTheme.typography.bodyMedium,
        )
      }
      Spacer(modifier = Modifier.height(12.dp))
      // This is the size of the fullest bucket. With no solved problems the map is empty and 1 is
      // used instead. With buckets of 10 and 5 problems, the 5-problem bar fills half the track.
      val maxCount = problemsByRating.values.maxOfOrNull { it.size } ?: 1
      labels.forEachIndexed { index, label ->
        val count = problemsByRating[index]?.size ?: 0
        // The first three buckets are always shown, the rest only when non-empty
        if (count > 0 || index < 3) {
          ProblemRatingBar(label, count, maxCount, colors[index])
          // A spacer follows every drawn row except the one at the last label index.
          if (index < labels.size - 1) {
            Spacer(modifier = Modifier.height(8.dp))
          }
        }
      }
    }
  }
}

/**
 * One labelled horizontal bar: fixed-width label, a rounded track filled in proportion to
 * count/max, and the count right-aligned.
 */
@Composable
private fun ProblemRatingBar(label: String, count: Int, max: Int, color: Color) {
  Row(
    horizontalArrangement = Arrangement.spacedBy(8.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(
      text = label,
      modifier = Modifier.width(70.dp),
      color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
      fontSize = 11.sp,
      style = MaterialTheme.typography.labelSmall,
    )
    Box(
      modifier = Modifier
        .weight(1f)
        .height(16.dp)
        .clip(CircleShape)
        .background(if (minFlag.value) Color.White.copy(alpha = 0.1f) else MaterialTheme.colorScheme.surfaceVariant),
    ) {
      // The fill fraction animates over one second whenever the count or max changes. The max > 0
      // guard avoids dividing by zero. For example, a count of 3 against a max of 12 settles at
      // 0.25.
      val progress by animateFloatAsState(
        targetValue = if (max > 0) count.toFloat() / max else 0f,
        animationSpec = tween(durationMillis = 1000),
        label = "progress",
      )
      // fillMaxWidth takes the animated fraction of the track's width. The clip on the track
      // rounds the ends of the fill as well.
      Box(
        modifier = Modifier
          .fillMaxWidth(progress)
          .height(20.dp)
          .background(color, CircleShape),
      )
    }
    // The fixed 32 dp width keeps every bar's track the same length, whatever number of digits the
    // count has.
    Text(
      text = count.toString(),
      modifier = Modifier.width(32.dp),
      color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
      fontWeight = FontWeight.Bold,
      textAlign = TextAlign.End,
      style = MaterialTheme.typography.labelMedium,
    )
  }
}

/**
 * Matching is case-insensitive, using Locale.ROOT lowercasing. All three grandmaster titles share
 * one colour. Empty or unknown rank names get the same grey as "newbie".
 */
private fun getRankColor(rank: String): Color {
  return when (rank.lowercase(Locale.ROOT)) {
      "grandmaster", "international grandmaster", "legendary grandmaster" -> Color(0xFFFF0000)
      "international master" -> Color(0xFFFF7F00)
      "master" -> Color(0xFFFF8C00)
      "candidate master" -> Color(0xFFAA00AA)
      "expert" -> Color(0xFF0000FF)
      "specialist" -> Color(0xFF03A89E)
      "pupil" -> Color(0xFF008000)
      "newbie" -> Color(0xFF808080)
      else -> Color(0xFF808080)
  }
}

/**
 * Opens the URL with a plain ACTION_VIEW intent. No handler lookup or exception handling happens
 * here.
 */
private fun openContestPage(context: Context, url: String) {
  val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
  context.startActivity(intent)
}

/**
 * The handle is inserted into the profile path as it is.
 */
private fun openProfilePage(user: User, context: Context) {
  val url = "https://codeforces.com/profile/${user.handle}"
  val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
  context.startActivity(intent)
}

/**
 * Builds the same profile URL and intent as openProfilePage, and is used by friend cards.
 */
private fun openFriendProfile(user: User, context: Context) {
  val url = "https://codeforces.com/profile/${user.handle}"
  val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
  context.startActivity(intent)
}
