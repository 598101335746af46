/*
 * Builds a "recently installed" block: a heading, a vertical lazy list with one grid item per app,
 * and a faded divider below it. The public composable only sets up the column layout. It passes
 * every parameter unchanged to a LazyListScope extension, which emits the items. That extension
 * uses one string, made of package name and user serial, both as the list key and to look up the
 * badge count. So the same package installed for a personal and a work user gets its own row and
 * its own count.
 */
package com.welrovan.hype.presentation.drawer2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.dp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.DrawerSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.drawer.utils.greyscale

@Composable
fun Drawer2NewAppsSection(
    apps: List<AppEntity>,
    settings: DrawerSettingsData,
    iconSettings: IconSettings,
    badgeCounts: Map<String, Int>,
    showWorkAppsGreyscale: Boolean,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            stringResource(R.string.recently_installed),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 8.dp)
        ) {
            addNewAppItems(
                apps = apps,
                iconSettings = iconSettings,
                settings = settings,
                badgeCounts = badgeCounts,
                onAppClick = onAppClick,
                onAppLongClick = onAppLongClick,
                showWorkAppsGreyscale = showWorkAppsGreyscale
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
        )
    }
}

/**
 * The result is the package name, a colon, then the user serial, for example "pkg:10". Callers
 * that fill badgeCounts must build their map keys in exactly this format, or no badge will ever
 * match.
 */
private fun appKey(app: AppEntity): String {
    return "${app.packageName}:${app.userSerial}"
}

private fun LazyListScope.addNewAppItems(
    apps: List<AppEntity>,
    iconSettings: IconSettings,
    settings: DrawerSettingsData,
    badgeCounts: Map<String, Int>,
    onAppClick: (AppEntity) -> Unit,
    onAppLongClick: (AppEntity, IntRect) -> Unit,
    showWorkAppsGreyscale: Boolean
) {
    items(
        count = apps.size,
        key = { index -> appKey(apps[index]) },
        contentType = { null }
    ) { index ->
        val app = apps[index]
        // An app with no entry in badgeCounts gets a count of 0.
        val badge = badgeCounts[appKey(app)] ?: 0
        // Each cell is a square 28 dp larger than the icon size, so a 48 dp icon gives a 76 dp
        // cell. Greyscale is added only when the flag is on and the app belongs to a work profile;
        // otherwise the modifier chain is left as it is.
        Drawer2GridItem(
            app = app,
            iconSettings = iconSettings,
            showIcon = settings.showIcons,
            showLabel = settings.showIconLabels,
            labelScale = settings.iconLabelScale,
            maxLabelLines = settings.iconLabelMaxLines,
            showLabelBackground = settings.iconLabelBackground,
            showLabelBackgroundInverted = settings.iconLabelInvertedBackground,
            badgeCount = badge,
            onClick = onAppClick,
            onLongClick = onAppLongClick,
            modifier = Modifier
                .size((iconSettings.iconSizeDp + 28).dp)
                .then(
                    if (showWorkAppsGreyscale && app.isWorkProfile) Modifier.greyscale() else Modifier
                )
        )
    }
}
