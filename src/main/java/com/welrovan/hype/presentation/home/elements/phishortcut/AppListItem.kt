/*
 * Renders one clickable row of a lazy list of apps, looked up by index in a fixed list, with the
 * app's icon, its label and an optional work or clone tag. The shared selectedTab state decides
 * both what a tap does and whether a trailing arrow is drawn. On tab 1 a tap writes the app into
 * the shared selectedAppForShortcuts state. On any other tab the app goes to the onAppSelected
 * callback. Inputs are held as constructor fields, so one instance serves every index.
 */
package com.welrovan.hype.presentation.home.elements.phishortcut

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.icon.AppIconBasic

class AppListItem(
    private val items: List<SimpleApp>,
    private val onAppSelected: (SimpleApp) -> Unit,
    private val selectedTab: MutableIntState,
    private val selectedAppForShortcuts: MutableState<SimpleApp?>,
    private val iconSettings: IconSettings
) {
    /**
     * The operator form lets a caller write item(scope, index). The index must lie in 0 until
     * items.size, or items[index] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val app = items[index] // Get the item at the current index
        // Modifier order matters here. The clip comes before the background, so the fill gets
        // rounded corners. The clickable comes before the padding, so the whole padded row takes
        // taps and its ripple stays inside the rounded shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerHighest)
                .clickable {
                    // The tab is read when the tap happens, not when the row is composed, so a tab
                    // change applies to the next click.
                    if (selectedTab.intValue == 1) {
                        selectedAppForShortcuts.value = app
                    } else {
                        onAppSelected(app)
                    }
                }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AppIconBasic(
                app.packageName,
                app.label,
                32.dp,
                settings =  iconSettings,
                isWork = app.isWorkProfile,
                isClone = app.isClonedApp
            )

            // The weight of 1f lets the text column take the width left over after the icon, which
            // keeps the arrow pinned to the right edge.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f)
            ) {
                Text(
                    text = app.label,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                
                // Show status labels for work profile and cloned apps
                when {
                    // The combined case must be tested first, or an app that is both work and
                    // clone would match the work branch and show only "Work". Apps with neither
                    // flag get no second line.
                    app.isWorkProfile && app.isClonedApp -> {
                        Text(
                            text = "Work • Clone",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    app.isWorkProfile -> {
                        Text(
                            text = "Work",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    app.isClonedApp -> {
                        Text(
                            text = "Clone",
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            // This repeats the tab-1 check from the click handler, so the arrow shows exactly on
            // rows whose tap fills selectedAppForShortcuts. The rotation of 90f turns the drawable
            // a quarter turn clockwise, and a null contentDescription marks it as decorative.
            if (selectedTab.intValue == 1) {
                Icon(
                    painter = painterResource(R.drawable.arrow),
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(90f),
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
