package com.welrovan.hype.presentation.settings.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.welrovan.hype.R

import androidx.compose.material3.MaterialTheme

@Composable
private fun addSceneCancelButton(scope: RowScope) {
    // No color or style is set, so the text takes the surrounding defaults.
    Text(
        text = stringResource(R.string.common_cancel)
    )
}

@Composable
private fun spacesInfoTitleText() {
    Text(text = stringResource(R.string.spaces_info_dialog_title))
}

// Filled circle with a check mark.
@Composable
private fun doneIconBox(scope: AnimatedVisibilityScope) {
    // At 24 dp this is the same size as emptyCircleBox, so swapping the two does not shift the
    // layout. The 14 dp icon leaves 5 dp on each side.
    Box(
        modifier = Modifier
            .size(24.dp)
            .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The onPrimary tint keeps the mark readable on the primary fill. A null description means
        // the check mark itself is not announced.
        Icon(
            painter = painterResource(id = R.drawable.done),
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = MaterialTheme.colorScheme.onPrimary,
        )
    }
}

@Composable
private fun addSceneColumn(scope: ColumnScope) {
    // The 24 dp icon plus the 16 dp spacer puts the label 40 dp after the 16 dp start padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.add),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Text(
            text = stringResource(R.string.add_scene),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

// Empty outlined circle.
@Composable
private fun emptyCircleBox(scope: AnimatedVisibilityScope) {
    // The 1.5 dp border is drawn inside the 24 dp bounds, so the outer size still matches
    // doneIconBox.
    Box(
        modifier = Modifier
            .size(24.dp)
            .border(1.5.dp, MaterialTheme.colorScheme.outline, CircleShape)
    )
}

@Composable
private fun addSceneTitleText(scope: RowScope) {
    Text(
        text = stringResource(R.string.add_scene)
    )
}

@Composable
private fun deleteSceneIconButton() {
    // Unlike the other icons here, this one has a description, so the delete action is announced.
    Icon(
        painter = painterResource(id = R.drawable.delete),
        contentDescription = stringResource(R.string.delete_scene),
        modifier = Modifier.size(20.dp),
        tint = MaterialTheme.colorScheme.primary,
    )
}

@Composable
private fun spaceScheduleRow(scope: ColumnScope) {
    // The text column takes weight(1f), so it claims all space left after the icon. Long text
    // wraps instead of pushing the arrow off the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.space_schedule),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            Text(
                text = stringResource(R.string.space_schedule_desc),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // This is the same arrow drawable as the back button, rotated 90° the opposite way.
        Icon(
            painter = painterResource(id = R.drawable.arrow),
            contentDescription = null,
            modifier = Modifier
                .rotate(90f)
                .size(20.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun sceneNameHintText() {
    Text(text = stringResource(R.string.scene_name_hint))
}

@Composable
private fun backArrowButton() {
    // Same drawable and rotation as the back button in HomeSettings.
    Icon(
        painter = painterResource(id = R.drawable.arrow),
        contentDescription = stringResource(R.string.common_back),
        modifier = Modifier.rotate(-90f)
    )
}

@Composable
private fun cancelButtonText(scope: RowScope) {
    Text(text = stringResource(R.string.common_cancel))
}

@Composable
private fun deleteSceneText() {
    Text(text = stringResource(R.string.delete_scene))
}

@Composable
private fun spacesInfoDescriptionText() {
    Text(text = stringResource(R.string.spaces_info_dialog_desc))
}

@Composable
private fun deleteSceneConfirmText(scope: RowScope) {
    Text(text = stringResource(R.string.delete_scene))
}

@Composable
private fun spacesInfoConfirmText(scope: RowScope) {
    Text(text = stringResource(R.string.spaces_info_dialog_confirm))
}

@Composable
private fun addSceneText() {
    Text(text = stringResource(R.string.add_scene))
}
