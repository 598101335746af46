/*
 * Renders a user's GitHub section in Compose from a GitHubUiState: a loading card, an error card,
 * or a column of cards built from the user, stats and language data already held in that state.
 * GitHubSection writes the minimal-mode flag into minFlag before any child is composed, and nearly
 * every composable below reads minFlag.value to choose between translucent white or gray styling
 * and the MaterialTheme color scheme. Because of that shared state, the cards here take their
 * styling from whatever GitHubSection last wrote. Apart from the Coil avatar images, nothing here
 * loads data; taps on cards, rows and links start ACTION_VIEW intents through the composition's
 * Context. Plain helpers at the end turn ISO-8601 timestamps into relative or calendar text and
 * map language names to fixed colors.
 */
package com.welrovan.hype.components.dev

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.welrovan.hype.R
import com.welrovan.hype.data.network.model.GitHubActivityItem
import com.welrovan.hype.data.network.model.GitHubContributionDay
import com.welrovan.hype.data.network.model.GitHubRelease
import com.welrovan.hype.data.network.model.GitHubRepo
import com.welrovan.hype.data.network.model.GitHubStats
import com.welrovan.hype.data.network.model.GitHubTrendingRepo
import com.welrovan.hype.data.network.model.GitHubUser
import com.welrovan.hype.data.network.model.LanguageStats
import com.welrovan.hype.presentation.dev.GitHubUiState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/**
 * Chooses exactly one branch per composition. isLoading is tested before error, so a state that is
 * loading and also carries an error still shows the loading card. isRefreshing only reaches
 * ErrorCard. When neither branch applies and user or stats is null, the section emits nothing at
 * all.
 */
@Composable
fun GitHubSection(
    state: GitHubUiState,
    onRetry: () -> Unit,
    isRefreshing: Boolean,
    minimalMode: Boolean = false
) {
    // The minimal mode flag is shared with the other dev cards
    minFlag.value = minimalMode
    when {
        state.isLoading -> LoadingCard(minimalMode)
        state.error != null -> ErrorCard(
            Modifier,
            stringResource(R.string.github_error),
            state.error,
            onRetry,
            isRefreshing,
            minimalMode
        )
        else -> if (state.user != null && state.stats != null) {
            // Every optional card below is added only when its list is non-empty. OpenIssuesCard
            // depends on that guard, since it calls maxOf on the list it receives.
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                PlatformCard(false, null) {
                    EnhancedGitHubCard(state.user, state.stats, state.languageStats)
                }
                if (state.stats.topRepositories.isNotEmpty()) {
                    RefreshableCard { TopRepositoriesCard(state.stats.topRepositories) }
                }
                if (state.stats.contributionHistory.isNotEmpty()) {
                    RefreshableCard { StreakAndHeatmapCard(state.stats, state.stats.contributionHistory) }
                }
                if (state.stats.recentActivity.isNotEmpty()) {
                    // Only the first three activity items are shown; take(3) returns the whole
                    // list when it holds fewer than three.
                    RefreshableCard { ActivityFeedCard(state.stats.recentActivity.take(3)) }
                }
                if (state.stats.latestReleases.isNotEmpty()) {
                    RefreshableCard { LatestReleasesCard(state.stats.latestReleases) }
                }
                if (state.stats.topIssueRepos.isNotEmpty()) {
                    // The login goes along so OpenIssuesCard can build each issues URL from the
                    // login and the repository name.
                    RefreshableCard { OpenIssuesCard(state.stats.topIssueRepos, state.user.login) }
                }
                if (state.stats.trendingRepos.isNotEmpty()) {
                    RefreshableCard { TrendingReposCard(state.stats.trendingRepos) }
                }
            }
        }
    }
}

/**
 * Lists all releases in the given order as clickable ReleaseRows. Each click hands release.htmlUrl
 * unchanged to Uri.parse and an ACTION_VIEW intent.
 */
@Composable
fun LatestReleasesCard(releases: List<GitHubRelease>) {
    val context = LocalContext.current
    GitHubCard {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle(stringResource(R.string.latest_releases))
            Spacer(modifier = Modifier.height(16.dp))
            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                releases.forEachIndexed { index, release ->
                    ReleaseRow(release) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(release.htmlUrl)))
                    }
                    // Dividers sit only between rows. With three releases, indices 0 and 1 are
                    // below size - 1 = 2 and each get a divider, while index 2 does not, so two
                    // dividers appear.
                    if (index < releases.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = if (minFlag.value) Color.White.copy(alpha = 0.05f)
                            else MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows a tag pill, then the repository name with an optional release name, then the publish date
 * at the end. The weighted middle column takes the leftover width, so long names are ellipsized
 * and the pill and date keep their size.
 */
@Composable
private fun ReleaseRow(release: GitHubRelease, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick() }.padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Pill background and text share the same color pair chosen by release.prerelease, with
        // the background at 12% alpha.
        val tagBackground = if (release.prerelease) Color(0xFFFF5722).copy(alpha = 0.12f)
        else Color(0xFF26A69A).copy(alpha = 0.12f)
        Surface(shape = RoundedCornerShape(8.dp), color = tagBackground) {
            Text(
                release.tagName,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = Color(if (release.prerelease) 0xFFFF5722 else 0xFF26A69A),
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(release.repoName, fontWeight = FontWeight.SemiBold,
                color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            // The second line is skipped when the name is null, empty or equal to the tag. A
            // release named v2.0 with tag v2.0 therefore shows only the pill and the repository
            // name.
            if (!release.name.isNullOrEmpty() && release.name != release.tagName) {
                Text(release.name,
                    color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
            }
        }
        // formatReleaseDate returns an empty string for a null or unparsable timestamp, so the
        // date slot is simply blank then.
        Text(formatReleaseDate(release.publishedAt),
            color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Draws a contribution heatmap of the last year, one column per month, followed by the totals and
 * streaks from ContributionData. Lookups use LocalDate.toString(), so GitHubContributionDay.date
 * must be in yyyy-MM-dd form, or every cell reads as zero.
 */
@Composable
fun StreakAndHeatmapCard(stats: GitHubStats, days: List<GitHubContributionDay>) {
    // The date-to-count map is rebuilt only when the days list changes. associate keeps the last
    // entry, so a duplicated date shows its later count.
    val contribMap = remember(days) {
        days.associate { it.date to it.count }
    }
    // Read from the device clock and default zone on each recomposition, so the window moves
    // forward when the date changes.
    val today = LocalDate.now()

    GitHubCard {
        Column(modifier = Modifier.padding(vertical = 16.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CardTitle(stringResource(R.string.contributions), Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(12.dp))

            // Every day of the last year, grouped by the first day of its month
            val startDate = today.minusYears(1).plusDays(1)
            // startDate is one day after the same date a year ago, and both ends count. Over a
            // span without February 29 the gap is 364 days, so dayCount = 364 + 1 = 365; a span
            // that contains February 29 gives 366.
            val dayCount = ChronoUnit.DAYS.between(startDate, today).toInt() + 1
            // groupBy keeps first-seen order, so the months come out oldest first. Unless today is
            // the last day of its month, the oldest and newest groups are partial pieces of the
            // same calendar month, and that month's label appears twice.
            val monthGroups = List(dayCount) { startDate.plusDays(it.toLong()) }
                .groupBy { it.withDayOfMonth(1) }

            // With reverseLayout the first emitted item is placed at the right edge, and the row
            // opens there. Emitting the months newest first therefore puts the current month on
            // the right, with older months running to the left.
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                reverseLayout = true,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // These spacers serve as edge padding. With reverseLayout this first one lands on
                // the right and the one after the loop on the left.
                item { Spacer(modifier = Modifier.width(16.dp)) }
                monthGroups.toList().reversed().forEach { (month, monthDays) ->
                    item {
                        Column(
                            modifier = Modifier.padding(horizontal = 2.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The label comes from the enum name, not a locale: MARCH becomes
                            // march, then March, then Mar.
                            val monthName = month.month.name.lowercase()
                                .replaceFirstChar { it.uppercase() }
                                .take(3)
                            Text(monthName, modifier = Modifier.padding(bottom = 4.dp),
                                color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall)
                            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                                // Each month's days are cut into rows of seven in date order,
                                // starting from the first shown day of that month and not from a
                                // weekday. A full 31-day month yields rows of 7, 7, 7, 7 and 3.
                                monthDays.chunked(7).forEach { week ->
                                    Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                                        week.forEach { day ->
                                            val count = contribMap[day.toString()] ?: 0
                                            // Contribution count mapped to the cell's alpha
                                            val level = when {
                                                // Buckets: 0 gives no tint, 1 to 2 gives 0.25, 3 to
                                                // 5 gives 0.5, 6 to 9 gives 0.75, and 10 or more
                                                // gives full alpha. A day with 4 contributions is
                                                // drawn at half alpha.
                                                count == 0 -> 0f
                                                count <= 2 -> 0.25f
                                                count <= 5 -> 0.5f
                                                count <= 9 -> 0.75f
                                                else -> 1f
                                            }
                                            // Level 0 uses its own faint base color rather than
                                            // alpha 0, so days without contributions still appear
                                            // as cells in the grid.
                                            val cellColor = if (level == 0f) {
                                                if (minFlag.value) Color.White.copy(alpha = 0.06f)
                                                else MaterialTheme.colorScheme.surfaceContainerLow
                                            } else {
                                                if (minFlag.value) Color.White.copy(alpha = level)
                                                else Color(0xFF39D353).copy(alpha = level)
                                            }
                                            // Cells are 12dp squares with 2dp gaps, so a full row
                                            // of seven is 7 × 12 + 6 × 2 = 96dp wide.
                                            Box(
                                                modifier = Modifier
                                                    .size(12.dp)
                                                    .background(cellColor, RoundedCornerShape(3.dp))
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                item { Spacer(modifier = Modifier.width(16.dp)) }
            }
            Spacer(modifier = Modifier.height(12.dp))
            // The total is computed from the same map the grid uses, so it counts only
            // contributions on the days drawn above.
            ContributionData(stats, contribMap)
        }
    }
}

/**
 * Shows three figures in an evenly spaced strip. The total is summed here over the heatmap window,
 * while the current and best streaks are taken from stats as given and suffixed with d.
 */
@Composable
private fun ContributionData(stats: GitHubStats, contribMap: Map<String, Int>) {
    val today = LocalDate.now()

    val startDate = today.minusYears(1).plusDays(1)
    // The inclusive range 0..between has the same dayCount entries as the heatmap, and missing
    // dates add 0. This total can differ from stats.totalContributions, which the stats row on the
    // profile card shows unchanged.
    val totalContributions: Int = (0..ChronoUnit.DAYS.between(startDate, today)).sumOf { contribMap[startDate.plusDays(it).toString()] ?: 0 }

    val items = listOf(
        Triple(stringResource(R.string.total), totalContributions.toString(), Color(0xFF26A69A)),
        Triple(stringResource(R.string.current), "${stats.currentStreak}d", Color(0xFFFFCA28)),
        Triple(stringResource(R.string.best), "${stats.longestStreak}d", Color(0xFFFF5722))
    )

    val background = if (minFlag.value) Color.White.copy(alpha = 0.05f)
    else MaterialTheme.colorScheme.surfaceContainerHigh
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(background),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        // Each Triple is unpacked into label, value text and accent color, keeping the order
        // total, current, best.
        items.forEach { (label, count, color) ->
            HorizontalStatItemContri(label, count, color)
        }
    }
}

/**
 * Same layout as HorizontalStatItem but takes a preformatted string, which lets the streak values
 * carry their d suffix.
 */
@Composable
private fun HorizontalStatItemContri(label: String, value: String, color: Color) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(value, color = color, style = MaterialTheme.typography.titleMedium)
        Text(label, color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Stacks a bold value over a small label, both right-aligned, and picks its colors from minFlag
 * like the other texts here.
 */
@Composable
private fun StreakTextPill(label: String, value: String) {
    Column(horizontalAlignment = Alignment.End) {
        Text(value, fontWeight = FontWeight.Bold,
            color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.labelMedium)
        Text(label, color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Profile header card: avatar, name and handle, follower count, optional detail rows, the
 * four-figure stats row and, when present, the language bar. A tap on the outer column opens the
 * GitHub profile page built from user.login. The blog row has its own click handler on top of
 * that.
 */
@Composable
fun EnhancedGitHubCard(user: GitHubUser, stats: GitHubStats, languages: List<LanguageStats>) {
    val context = LocalContext.current
    GitHubCard {
        Column(
            modifier = Modifier
                .clickable {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/${user.login}")))
                }
                .padding(16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The avatar address is built from the numeric user.id, not from a URL field on
                // the user.
                AsyncImage(
                    model = "https://avatars.githubusercontent.com/u/${user.id}?v=4",
                    contentDescription = null,
                    modifier = Modifier
                        .size(60.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(14.dp))
                Column(modifier = Modifier.weight(1f)) {
                    // Falls back to the login only when name is null; an empty name is shown as
                    // empty.
                    Text(user.name ?: user.login,
                        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleLarge)
                    Text("@${user.login}",
                        color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium)
                }
                // The follower box has its own container color so it stands out from the card in
                // both modes.
                val followersContainer = if (minFlag.value) Color.White.copy(alpha = 0.15f)
                else MaterialTheme.colorScheme.surfaceContainerHigh
                Card(
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = followersContainer)
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(user.followers.toString(), fontWeight = FontWeight.Bold,
                            color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                            style = MaterialTheme.typography.titleLarge)
                        Text(stringResource(R.string.followers),
                            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall)
                    }
                }
            }

            // The block and its top spacer are shown when any of the five fields is non-empty. The
            // rows below use nearly the same tests, except that the bio row checks only the bio's
            // first line.
            if (!user.company.isNullOrEmpty() || !user.location.isNullOrEmpty() || !user.blog.isNullOrEmpty() ||
                !user.twitterUsername.isNullOrEmpty() || !user.bio.isNullOrEmpty()
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Only the first line of the bio is shown. A bio that begins with a line break
                    // has an empty first line and produces no row.
                    user.bio?.lineSequence()?.firstOrNull()?.takeIf { it.isNotEmpty() }?.let {
                        DetailRow(iconRes = R.drawable.edit, text = it, isMinimal = minFlag.value)
                    }

                    user.company?.takeIf { it.isNotEmpty() }?.let {
                        DetailRow(iconRes = R.drawable.work, text = it, isMinimal = minFlag.value)
                    }

                    user.location?.takeIf { it.isNotEmpty() }?.let {
                        DetailRow(iconRes = R.drawable.location, text = it, isMinimal = minFlag.value)
                    }

                    user.blog?.takeIf { it.isNotEmpty() }?.let {
                        DetailRow(
                            iconRes = R.drawable.browser,
                            text = it.removePrefix("https://").removePrefix("http://"),
                            isMinimal = minFlag.value,
                            highlight = true,
                            onClick = {
                                val finalUrl = if (!it.startsWith("http")) "https://$it" else it
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)))
                            }
                        )
                    }

                    user.twitterUsername?.takeIf { it.isNotEmpty() }?.let {
                        // Shown as a handle with an @ prefix; this row has no click handler.
                        DetailRow(iconRes = R.drawable.cross, text = "@$it", isMinimal = minFlag.value)
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            GitHubStatsRowHorizontal(stats)

            // The inner surface and its spacer are skipped entirely when there is no language
            // data.
            if (languages.isNotEmpty()) {
                Spacer(modifier = Modifier.height(16.dp))
                InnerSurface {
                    Column(modifier = Modifier.padding(14.dp)) {
                        LanguageProgressBar(languages)
                    }
                }
            }
        }
    }
}

/**
 * icon takes precedence over iconRes; when both are null only the spacer comes before the text.
 * The row becomes clickable only when onClick is non-null.
 */
@Composable
fun DetailRow(
    icon: ImageVector? = null,
    iconRes: Int? = null,
    text: String,
    isMinimal: Boolean,
    highlight: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconTint = if (isMinimal) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = iconTint)
        } else if (iconRes != null) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(18.dp), tint = iconTint)
        }
        Spacer(modifier = Modifier.width(12.dp))
        // highlight is checked first, so a highlighted row uses the theme primary color even in
        // minimal mode.
        val textColor = when {
            highlight -> MaterialTheme.colorScheme.primary
            isMinimal -> Color.White
            else -> MaterialTheme.colorScheme.onSurface
        }
        Text(text, color = textColor, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Shared shell for most cards here: 20dp corners and a 1dp border, with border and container
 * colors switched by minFlag. fillMaxWidth is chained after the caller's modifier, so the card
 * always takes the full available width.
 */
@Composable
private fun GitHubCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    val borderColor = if (minFlag.value) Color.Blue
    else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f)
    val border = BorderStroke(1.dp, borderColor)
    val containerColor = if (minFlag.value) Color.White.copy(alpha = 0.15f)
    else MaterialTheme.colorScheme.surfaceContainerHighest
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        content()
    }
}

/**
 * Inner panel that nests inside GitHubCard. Same 20dp corners, and the same background the stat
 * strips use.
 */
@Composable
private fun InnerSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = if (minFlag.value) Color.White.copy(alpha = 0.05f) else MaterialTheme.colorScheme.surfaceContainerHigh,
        content = content
    )
}

/**
 * Title text for every card, with the color switched by minFlag.
 */
@Composable
private fun CardTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleLarge
    )
}

/**
 * Four figures spread evenly across the card. The commits figure comes from
 * stats.totalContributions.
 */
@Composable
private fun GitHubStatsRowHorizontal(stats: GitHubStats) {
    val items = listOf(
        Triple(stringResource(R.string.repos), stats.totalRepos, Color(0xFF26A69A)),
        Triple(stringResource(R.string.stars), stats.totalStars, Color(0xFFFFCA28)),
        Triple(stringResource(R.string.commits), stats.totalContributions, Color(0xFFFF5722)),
        Triple(stringResource(R.string.forks), stats.totalForks, Color(0xFFA97BFF))
    )
    val background = if (minFlag.value) Color.White.copy(alpha = 0.05f)
    else MaterialTheme.colorScheme.surfaceContainerHigh
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(background),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Top
    ) {
        items.forEach { (label, value, color) ->
            HorizontalStatItem(label, value, color)
        }
    }
}

@Composable
private fun HorizontalStatItem(label: String, value: Int, color: Color) {
    Column(
        modifier = Modifier.padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // %,d uses the default locale's grouping separator, so 12345 prints as 12,345 under an
        // English locale.
        Text(String.format("%,d", value), color = color, style = MaterialTheme.typography.titleMedium)
        Text(label, color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Segment widths use each percentage as a layout weight, so segments split the bar in proportion
 * to one another whatever the total is. Values 60, 30 and 10 fill 60%, 30% and 10%, and values 2
 * and 1 fill two thirds and one third. Row.weight requires a value above zero, so every percentage
 * passed in must be positive.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LanguageProgressBar(languages: List<LanguageStats>) {
    Column {
        Row(modifier = Modifier.fillMaxWidth().height(12.dp).clip(CircleShape)) {
            languages.forEachIndexed { index, ls ->
                Box(
                    modifier = Modifier
                        .weight(ls.percentage)
                        .fillMaxHeight()
                        .background(getLanguageColor(ls.language, index))
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Every language gets a bar segment, but only the first six get a chip. Chips and
            // segments share colors because both call getLanguageColor with the same name.
            languages.take(6).forEachIndexed { index, ls ->
                val languageColor = getLanguageColor(ls.language, index)
                Surface(shape = RoundedCornerShape(50), color = languageColor.copy(alpha = 0.1f)) {
                    Row(
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(modifier = Modifier.size(6.dp).background(languageColor, CircleShape))
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(ls.language,
                            color = if (minFlag.value) Color.White.copy(alpha = 0.8f) else languageColor,
                            style = MaterialTheme.typography.labelSmall)
                        Spacer(modifier = Modifier.width(4.dp))
                        // Two decimals in the default locale: 42.5 prints as 42.50%, or 42,50%
                        // where a comma is the decimal mark.
                        Text(String.format(Locale.getDefault(), "%.2f%%", ls.percentage),
                            color = if (minFlag.value) Color.White else languageColor,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

/**
 * One row per repository, each with an open-issue badge and a bar scaled against the largest count
 * in the list. maxOf throws on an empty list, so callers must pass at least one repository, as
 * GitHubSection does.
 */
@Composable
fun OpenIssuesCard(repos: List<GitHubRepo>, username: String) {
    val context = LocalContext.current
    // coerceAtLeast(1) prevents a division by zero when every count is 0, and all bars then stay
    // empty. For counts 8, 4 and 0 the max is 8, and the bars fill 1.0, 0.5 and 0.
    val maxIssues = repos.maxOf { it.openIssuesCount }.coerceAtLeast(1)
    GitHubCard {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle(stringResource(R.string.open_issues))
            Spacer(modifier = Modifier.height(16.dp))
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                repos.forEach { repo ->
                    val languageColor = getLanguageColor(repo.language ?: "", 0)
                    val progress = repo.openIssuesCount.toFloat() / maxIssues
                    Column {
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable {
                                // The issues page is built from the passed username and repo.name,
                                // not from a URL field on the repository.
                                val url = "https://github.com/$username/${repo.name}/issues"
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            },
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                                if (!repo.language.isNullOrEmpty()) {
                                    Box(modifier = Modifier.size(8.dp).background(languageColor, CircleShape))
                                    Spacer(modifier = Modifier.width(8.dp))
                                }
                                Text(repo.name,
                                    color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                                    maxLines = 1, overflow = TextOverflow.Ellipsis,
                                    style = MaterialTheme.typography.bodyMedium)
                            }
                            Surface(shape = RoundedCornerShape(50), color = Color(0xFFFF5722).copy(alpha = 0.12f)) {
                                Text(repo.openIssuesCount.toString(),
                                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                                    color = Color(0xFFFF5722),
                                    fontWeight = FontWeight.Bold,
                                    style = MaterialTheme.typography.labelMedium)
                            }
                        }
                        Spacer(modifier = Modifier.height(6.dp))
                        // Keyed on progress: when a fraction changes, a new Animatable starts at 0
                        // and the effect animates it up to the new value. Each bar therefore grows
                        // from empty on first display and again after every change.
                        val animatedProgress = remember(progress) { Animatable(0f) }
                        LaunchedEffect(progress) {
                            animatedProgress.animateTo(progress)
                        }
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(4.dp)
                                .clip(CircleShape)
                                .background(Color(0xFFFF5722).copy(alpha = 0.12f))
                        ) {
                            // The inner bar takes the animated fraction of the track's width. At
                            // 0.5 it covers half the 4dp-high track.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth(animatedProgress.value)
                                    .fillMaxHeight()
                                    .clip(CircleShape)
                                    .background(Color(0xFFFF5722))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Horizontal scroller of 260dp repository cards. It builds its own Card rather than using
 * GitHubCard: in minimal mode it uses a dark translucent container and no border.
 */
@Composable
fun TopRepositoriesCard(repositories: List<GitHubRepo>) {
    val context = LocalContext.current
    val containerColor = if (minFlag.value) Color.Black.copy(alpha = 0.4f)
    else MaterialTheme.colorScheme.surfaceContainerHighest
    val border = if (minFlag.value) null
    else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        Column(modifier = Modifier.padding(vertical = 20.dp)) {
            CardTitle(stringResource(R.string.top_repositories), Modifier.padding(horizontal = 20.dp))
            Spacer(modifier = Modifier.height(16.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Items are addressed by index. Each RepoCard gets the outer Context to launch its
                // click intent.
                items(repositories.size) { index ->
                    RepoCard(repositories[index], context)
                }
            }
        }
    }
}

/**
 * Fixed-width card showing name, optional language, a two-line description and the star count. A
 * tap opens the page built from repo.fullName.
 */
@Composable
private fun RepoCard(repo: GitHubRepo, context: Context) {
    val containerColor = if (minFlag.value) Color.White.copy(alpha = 0.05f)
    else MaterialTheme.colorScheme.surfaceContainerHigh
    Card(
        modifier = Modifier
            .width(260.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://github.com/${repo.fullName}")))
            },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.secondaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(painterResource(R.drawable.dev), contentDescription = null,
                        modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSecondaryContainer)
                }
                Spacer(modifier = Modifier.width(12.dp))
                Column {
                    Text(repo.name, fontWeight = FontWeight.SemiBold,
                        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                    if (!repo.language.isNullOrEmpty()) {
                        Text(repo.language,
                            color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // A null description is shown as empty text but still takes the two-line minimum
            // height, which keeps it level with its neighbors.
            val descriptionStyle = MaterialTheme.typography.bodySmall
            // Reserve room for two lines so the cards keep the same height
            Text(repo.description ?: "",
                modifier = Modifier.heightIn(min = (descriptionStyle.lineHeight * 2).value.dp),
                color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2, overflow = TextOverflow.Ellipsis, style = descriptionStyle)
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.star), contentDescription = null,
                        modifier = Modifier.size(14.dp), tint = Color(0xFFFFB800))
                    Spacer(modifier = Modifier.width(4.dp))
                    // Star count with the locale's grouping separators, as in the stats row.
                    Text(String.format("%,d", repo.stargazersCount), fontWeight = FontWeight.Bold,
                        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelMedium)
                }
                // The language dot and name sit at the right end and appear only when a language
                // is set.
                if (!repo.language.isNullOrEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier.size(8.dp).background(getLanguageColor(repo.language, 0), CircleShape))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(repo.language,
                            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

/**
 * Same structure as TopRepositoriesCard, but it shows TrendingRepoCards 240dp wide and has a
 * weighted title row.
 */
@Composable
fun TrendingReposCard(repos: List<GitHubTrendingRepo>) {
    val context = LocalContext.current
    val containerColor = if (minFlag.value) Color.Black.copy(alpha = 0.4f)
    else MaterialTheme.colorScheme.surfaceContainerHighest
    val border = if (minFlag.value) null
    else BorderStroke(1.dp, MaterialTheme.colorScheme.onSurface.copy(alpha = 0.1f))
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor),
        border = border
    ) {
        Column(modifier = Modifier.padding(vertical = 20.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CardTitle(stringResource(R.string.trending_this_week), Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(16.dp))
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(repos.size) { index ->
                    TrendingRepoCard(repos[index], context)
                }
            }
        }
    }
}

/**
 * Opens repo.htmlUrl on tap. owner may be null; the avatar model is then null and the owner line
 * shows empty text.
 */
@Composable
private fun TrendingRepoCard(repo: GitHubTrendingRepo, context: Context) {
    val containerColor = if (minFlag.value) Color.White.copy(alpha = 0.05f)
    else MaterialTheme.colorScheme.surfaceContainerHigh
    Card(
        modifier = Modifier
            .width(240.dp)
            .clip(RoundedCornerShape(20.dp))
            .clickable {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(repo.htmlUrl)))
            },
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = containerColor)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                AsyncImage(
                    model = repo.owner?.avatarUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(28.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(8.dp))
                Column(modifier = Modifier.weight(1f)) {
                    // The login line has no ellipsis, so a long login is cut at the edge after one
                    // line.
                    Text(repo.owner?.login ?: "",
                        color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
                        maxLines = 1, style = MaterialTheme.typography.labelSmall)
                    Text(repo.name, fontWeight = FontWeight.SemiBold,
                        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                        maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            val descriptionStyle = MaterialTheme.typography.bodySmall
            // Reserve room for two lines so the cards keep the same height
            Text(repo.description ?: "",
                modifier = Modifier.heightIn(min = (descriptionStyle.lineHeight * 2).value.dp),
                color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 2, overflow = TextOverflow.Ellipsis, style = descriptionStyle)
            Spacer(modifier = Modifier.height(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(painterResource(R.drawable.star), contentDescription = null,
                        modifier = Modifier.size(14.dp), tint = Color(0xFFFFB800))
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(String.format("%,d", repo.stargazersCount), fontWeight = FontWeight.Bold,
                        color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelMedium)
                }
                if (!repo.language.isNullOrEmpty()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier.size(7.dp).background(getLanguageColor(repo.language, 0), CircleShape))
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(repo.language,
                            color = if (minFlag.value) Color.LightGray else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall)
                    }
                }
            }
        }
    }
}

/**
 * One ActivityRow per given item, each opening activity.url. GitHubSection passes at most three
 * items.
 */
@Composable
fun ActivityFeedCard(activities: List<GitHubActivityItem>) {
    val context = LocalContext.current
    GitHubCard {
        Column(modifier = Modifier.padding(16.dp)) {
            CardTitle(stringResource(R.string.recent_activity))
            Spacer(modifier = Modifier.height(16.dp))
            Column(
                modifier = Modifier.clip(RoundedCornerShape(20.dp)),
                verticalArrangement = Arrangement.spacedBy(3.dp)
            ) {
                activities.forEach { activity ->
                    ActivityRow(activity) {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.url)))
                    }
                }
            }
        }
    }
}

/**
 * Maps each activity type to an icon and tint. PUSH and FORK get the same pair, and any other type
 * falls through to the dev icon with the neutral fallback tint.
 */
@Composable
private fun ActivityRow(item: GitHubActivityItem, onClick: () -> Unit) {
    val (iconRes, tint) = when (item.type) {
        GitHubActivityItem.ActivityType.PUSH -> R.drawable.dev to Color(0xFF26A69A)
        GitHubActivityItem.ActivityType.PULL_REQUEST -> R.drawable.star to Color(0xFFA97BFF)
        GitHubActivityItem.ActivityType.ISSUE -> R.drawable.fire to Color(0xFFFF5722)
        GitHubActivityItem.ActivityType.RELEASE -> R.drawable.premium to Color(0xFFFFCA28)
        GitHubActivityItem.ActivityType.FORK -> R.drawable.dev to Color(0xFF26A69A)
        else -> R.drawable.dev to Color(0xFF6E7681)
    }
    // The row background uses the theme color even in minimal mode, unlike the text colors inside
    // it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceContainerHigh)
            .padding(horizontal = 8.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(32.dp).background(tint.copy(alpha = 0.12f), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(16.dp), tint = tint)
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(item.repoName,
                color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
                maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelSmall)
            Text(item.title,
                color = if (minFlag.value) Color.White else MaterialTheme.colorScheme.onSurface,
                maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
        }
        Spacer(modifier = Modifier.width(8.dp))
        // formatRelativeTime returns an empty string when the timestamp cannot be parsed, leaving
        // this slot blank.
        Text(formatRelativeTime(item.createdAt),
            color = if (minFlag.value) Color.Gray else MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Whole units are truncated: 59 minutes gives 59m ago, 150 minutes gives 150 / 60 = 2h ago, and
 * 3000 minutes gives 3000 / 1440 = 2d ago. A future timestamp yields negative minutes, which fall
 * into the first branch. Any string that Instant.parse rejects yields an empty string.
 */
private fun formatRelativeTime(isoDate: String): String {
    return try {
        val instant = Instant.parse(isoDate)
        val now = Instant.now()
        val minutes = ChronoUnit.MINUTES.between(instant, now)
        when {
            minutes < 60 -> "${minutes}m ago"
            minutes < 1440 -> "${minutes / 60}h ago"
            else -> "${minutes / 1440}d ago"
        }
    } catch (e: Exception) { "" }
}

/**
 * Converts the instant to the device's zone before taking the date, so the same release can show
 * different days in different zones. The pattern gives an abbreviated month name in the default
 * locale, an unpadded day and a four-digit year; null or unparsable input gives an empty string.
 */
private fun formatReleaseDate(isoDate: String?): String {
    if (isoDate == null) return ""
    return try {
        Instant.parse(isoDate).atZone(ZoneId.systemDefault()).toLocalDate()
            .format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault()))
    } catch (e: Exception) { "" }
}

/**
 * lowercase() makes matching case-insensitive, and js and ts are accepted as aliases. Any other
 * name, including the empty string, gets the same fallback color that ActivityRow uses for
 * unmapped types.
 */
private fun getLanguageColor(language: String, @Suppress("UNUSED_PARAMETER") index: Int): Color = when (language.lowercase()) {
    "kotlin" -> Color(0xFFA97BFF); "java" -> Color(0xFFB07219); "python" -> Color(0xFF3572A5)
    "javascript", "js" -> Color(0xFFF1E05A); "typescript", "ts" -> Color(0xFF2B7489)
    "go" -> Color(0xFF00ADD8); "rust" -> Color(0xFFDEA584); "swift" -> Color(0xFFFFAC45)
    "c++" -> Color(0xFFF34B7D); "c" -> Color(0xFF555555); "html" -> Color(0xFFE34C26)
    "css" -> Color(0xFF563D7C); "dart" -> Color(0xFF00B4AB); "shell" -> Color(0xFF89E051)
    else -> Color(0xFF6E7681)
}
