/*
 * Shows a bottom sheet with a scene's wallpaper, theme and icon pack, each as a card with its
 * current value and a clear button when set. Only the wallpaper can be changed here, through the
 * system photo picker. The picked image goes to onWallpaperPicked, and each clear goes to its own
 * callback, so the sheet itself never writes the properties. A thumbnail of the stored wallpaper
 * file is decoded in the background whenever its name changes, and a missing or undecodable file
 * is reported as missing. The theme and icon pack labels are resolved from built-in themes, custom
 * presets and the package manager.
 */
package com.welrovan.hype.presentation.settings.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrovan.hype.R
import androidx.compose.material3.MaterialTheme
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.welrovan.hype.data.local.model.SpaceProperties
import com.welrovan.hype.icon.IconPackLoader
import com.welrovan.hype.spaces.SpaceWallpaperStore
import com.welrovan.hype.ui.theme.BuiltInThemes
import com.welrovan.hype.ui.theme.ThemePreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clear label in the theme's error colour, shaped for a button's RowScope slot.
 */
@Composable
private fun spacePropertiesClearContent(scope: RowScope) {
    Text(
        text = stringResource(R.string.space_prop_clear),
        color = MaterialTheme.colorScheme.error,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpacePropertiesSheet(
    spaceName: String,
    properties: SpaceProperties,
    customPresets: List<ThemePreset>,
    onWallpaperPicked: (Uri) -> Unit,
    onClearWallpaper: () -> Unit,
    onClearTheme: () -> Unit,
    onClearIconPack: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    val sheetState = rememberModalBottomSheetState()
    // A null uri, which the picker returns when closed without a choice, is ignored, so nothing
    // changes.
    val pickWallpaper = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            onWallpaperPicked(uri)
        }
    }
    // The thumbnail and the missing flag are set only by the effect below and are read when
    // building the wallpaper card.
    var thumbnail by remember { mutableStateOf<ImageBitmap?>(null) }
    var wallpaperMissing by remember { mutableStateOf(false) }

    // Keyed on the file name, so the decode restarts when the name changes, and a run still in
    // progress for the old name is cancelled.
    LaunchedEffect(properties.wallpaperFile) {
        val name = properties.wallpaperFile
        // With no wallpaper stored, any previous preview and the missing flag are cleared and the
        // decode is skipped.
        if (name == null) {
            thumbnail = null
            wallpaperMissing = false
            return@LaunchedEffect
        }
        // Decode a downsampled preview (about 256px) off the main thread
        val loaded = withContext(Dispatchers.IO) {
            try {
                val file = SpaceWallpaperStore.file(context, name)
                if (!file.exists()) return@withContext null
                // This first pass only reads the image size, without allocating pixels.
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(file.path, bounds)
                // The sample factor is the smaller of the two ratios to 256, never below 1. A 1080
                // by 2400 image gives min(4, 9) = 4, about 270 by 600 pixels. A 200 by 300 image
                // gives min(0, 1) = 0, raised to 1, so it is decoded at full size.
                val sample = maxOf(1, minOf(bounds.outWidth / 256, bounds.outHeight / 256))
                BitmapFactory.decodeFile(file.path, BitmapFactory.Options().apply { inSampleSize = sample })
                    ?.asImageBitmap()
            } catch (e: Exception) {
                null
            }
        }
        thumbnail = loaded
        // Null covers a missing file, a failed decode and an exception alike, and the card shows
        // each of them as missing.
        wallpaperMissing = loaded == null
    }

    val notSet = stringResource(R.string.space_prop_not_set)
    // themeSet false means no theme at all, and themeSet true with a null preset id means the
    // system theme. Otherwise the id is looked up in the built-in themes, then in the custom
    // presets, falling back to the not-set text when neither has it.
    val themeLabel = when {
        !properties.themeSet -> notSet
        properties.themePresetId == null -> stringResource(R.string.theme_presets_system)
        else -> {
            val presetId = properties.themePresetId
            BuiltInThemes.byId(presetId)?.name
                ?: customPresets.firstOrNull { it.id == presetId }?.name
                ?: notSet
        }
    }
    val iconPack = properties.iconPack
    // A null pack shows as not set. The value default maps to the system default label, and the
    // bundled pack maps to a fixed name. Any other package name is looked up through
    // PackageManager, remembered per name. If that lookup throws, for example because the package
    // is not installed, the raw package name is shown instead.
    val iconPackLabel = iconPack?.let { pkg ->
        when {
            pkg == "default" -> stringResource(R.string.system_default)
            IconPackLoader.isBundledLawnicons(pkg) -> "Lawnicons"
            else -> remember(pkg) {
                try {
                    val packageManager = context.packageManager
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, 0)).toString()
                } catch (e: Exception) {
                    pkg
                }
            }
        }
    } ?: notSet

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = spaceName,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.headlineSmall,
            )
            Text(
                text = stringResource(R.string.space_properties),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(2.dp))

            // Three states: no file stored, a stored file whose preview could not be loaded, or a
            // stored file that loaded.
            val wallpaperValue = when {
                properties.wallpaperFile == null -> notSet
                wallpaperMissing -> stringResource(R.string.space_wallpaper_missing)
                else -> stringResource(R.string.space_wallpaper_applied_on_switch)
            }
            // Copied to a local val so it can be used inside the let lambda; the leading image
            // slot is passed only when a thumbnail exists.
            val currentThumbnail = thumbnail
            PropertyCard(
                title = stringResource(R.string.space_prop_wallpaper),
                value = wallpaperValue,
                isSet = properties.wallpaperFile != null,
                onClear = onClearWallpaper,
                actionLabel = stringResource(
                    if (properties.wallpaperFile == null) R.string.space_prop_pick_wallpaper
                    else R.string.space_prop_change_wallpaper
                ),
                onAction = {
                    pickWallpaper.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                },
                leading = currentThumbnail?.let { bitmap ->
                    {
                        // A 44 by 72 dp preview, cropped to fill the rounded frame.
                        Image(
                            bitmap = bitmap,
                            contentDescription = null,
                            modifier = Modifier
                                .size(width = 44.dp, height = 72.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            contentScale = ContentScale.Crop,
                        )
                    }
                },
            )
            // The theme and icon pack cards pass no action, so they offer only the clear button.
            PropertyCard(
                title = stringResource(R.string.space_prop_theme),
                value = themeLabel,
                isSet = properties.themeSet,
                onClear = onClearTheme,
            )
            PropertyCard(
                title = stringResource(R.string.space_prop_icon_pack),
                value = iconPackLabel,
                isSet = properties.iconPack != null,
                onClear = onClearIconPack,
            )
        }
    }
}

/**
 * Card row used by the three properties; the weight on the text column keeps the buttons at the
 * right end.
 */
@Composable
private fun PropertyCard(
    title: String,
    value: String,
    isSet: Boolean,
    onClear: () -> Unit,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
    leading: (@Composable () -> Unit)? = null,
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainer),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The leading slot and its 14 dp spacer are added together, so there is no gap when no
            // leading content is given.
            if (leading != null) {
                leading()
                Spacer(Modifier.width(14.dp))
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The value is drawn in primary when set and in onSurfaceVariant otherwise.
                Text(
                    text = value,
                    color = if (isSet) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Both the label and the callback must be present for the action button to appear.
            if (onAction != null && actionLabel != null) {
                TextButton(onClick = onAction) {
                    Text(actionLabel)
                }
            }
            // The close icon clears the value through onClear; it is hidden when nothing is set,
            // so clear is never offered for an empty property.
            if (isSet) {
                TextButton(onClick = onClear) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}
