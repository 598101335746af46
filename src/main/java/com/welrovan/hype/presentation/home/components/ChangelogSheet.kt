/*
 * Shows the changelog in a modal bottom sheet with a header, a scrolling list of entries and a
 * full-width OK button. The header holds a title and, when a version is given, a version badge.
 * ChangelogBottomSheet builds the layout and passes the caller's sheetState and onDismiss to
 * phiModalBottomSheet. The list has one ChangelogEntryRow per item of CURRENT_CHANGELOG. Each row
 * resolves its title, description and tag label from string resources, and its tag chip is
 * coloured by ChangelogTag.
 */
package com.welrovan.hype.presentation.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.components.home.phiModalBottomSheet
import com.welrovan.hype.presentation.home.utility.CURRENT_CHANGELOG
import com.welrovan.hype.presentation.home.utility.ChangelogEntry
import com.welrovan.hype.presentation.home.utility.ChangelogTag

/**
 * The caller owns sheetState and decides when the sheet appears; onDismiss is handed to the sheet
 * and is also the OK button's action, so both paths run the same close logic.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChangelogBottomSheet(
    versionName: String,
    onDismiss: () -> Unit,
    sheetState: SheetState,
) {
    phiModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLowest,
    ) {
        val typography = MaterialTheme.typography
        val colors = MaterialTheme.colorScheme

        // navigationBarsPadding keeps the header, list and button clear of the system navigation
        // bar.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(
                    start = 24.dp,
                    top = 4.dp,
                    end = 20.dp,
                    bottom = 12.dp,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the free width, which pushes the version badge to
                // the end of the row.
                Text(
                    text = stringResource(R.string.changelog),
                    modifier = Modifier.weight(1f),
                    color = colors.onSurface,
                    style = typography.headlineSmall,
                )
                // A blank versionName skips the badge; for "2.4.1" the badge reads "v2.4.1".
                if (versionName.isNotBlank()) {
                    // Version badge
                    Text(
                        text = "v$versionName",
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(colors.secondaryContainer)
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        color = colors.onSecondaryContainer,
                        fontWeight = FontWeight.SemiBold,
                        style = typography.labelMedium,
                    )
                }
            }

            // Modifier order matters: clip comes after verticalScroll, so the 20 dp corners round
            // the whole stacked content (the top of the first row and the bottom of the last)
            // rather than the viewport, and the 3 dp gaps separate the rows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp)
                    .clip(RoundedCornerShape(20.dp)),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // Entries render in CURRENT_CHANGELOG's order; an empty list leaves only the
                // header and the button.
                CURRENT_CHANGELOG.forEach { entry ->
                    ChangelogEntryRow(entry = entry)
                }
            }

            // The button sits outside the scrolling column, so it does not scroll with the
            // entries.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Button(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth().height(44.dp),
                    shape = CircleShape,
                ) {
                    Text(stringResource(R.string.ok))
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * Lays out one entry with the title and description stacked on the left and a coloured tag chip on
 * the right; title, description and tag label are string resource IDs.
 */
@Composable
private fun ChangelogEntryRow(entry: ChangelogEntry) {
    val colors = MaterialTheme.colorScheme
    val typography = MaterialTheme.typography

    // Both when blocks are exhaustive expressions over ChangelogTag, so a new tag value will not
    // compile until both of them map it to colours.
    val (_, tagBackground) = when (entry.tag) {
        ChangelogTag.NEW -> colors.primary to colors.primaryContainer
        ChangelogTag.IMPROVEMENT -> colors.tertiary to colors.tertiaryContainer
        ChangelogTag.FIX -> colors.error to colors.errorContainer
    }

    // The text colour is the on-container partner of the chosen background; for example, FIX gives
    // onErrorContainer text on errorContainer.
    val tagTextColor = when (entry.tag) {
        ChangelogTag.NEW -> colors.onPrimaryContainer
        ChangelogTag.IMPROVEMENT -> colors.onTertiaryContainer
        ChangelogTag.FIX -> colors.onErrorContainer
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(colors.surfaceContainerHighest)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) sizes the text column to the width left after the chip, so long text wraps
        // instead of pushing the chip out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Text(
                text = stringResource(entry.title),
                color = colors.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = typography.bodyMedium,
            )
            Text(
                text = stringResource(entry.description),
                color = colors.onSurfaceVariant,
                style = typography.bodySmall,
            )
        }
        Text(
            text = stringResource(entry.tag.label),
            modifier = Modifier
                .clip(CircleShape)
                .background(tagBackground)
                .padding(horizontal = 7.dp, vertical = 3.dp),
            color = tagTextColor,
            style = typography.labelSmall,
        )
    }
}
