package com.welrovan.hype.presentation.home.elements.folders

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.presentation.home.elements.appplacement.HomeAppSelectorSheet

/**
 * Picks the apps of a folder or app group, starting from its current apps; onApply gets the
 * whole new selection.
 */
@Composable
fun FolderAppSelectorSheet(
    apps: List<AppEntity>,
    currentItems: List<AppEntity>,
    iconSettings: IconSettings,
    onApply: (List<AppEntity>) -> Unit,
    onDismiss: () -> Unit,
) {
    HomeAppSelectorSheet(
        apps = apps,
        iconSettings = iconSettings,
        onConfirm = onApply,
        onDismiss = onDismiss,
        initiallySelected = currentItems,
        confirmContent = { Text(stringResource(R.string.done)) },
    )
}
