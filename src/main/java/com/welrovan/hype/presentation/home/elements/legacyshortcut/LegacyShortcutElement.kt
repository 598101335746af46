/*
 * Draws a home-screen tile for a stored shortcut and launches that shortcut when tapped.
 * LegacyShortcutElementContent sizes the label from the element width and decides what a tap does.
 * It hosts LegacyShortcutIconContent, which picks an icon in this order: an icon-pack bitmap named
 * by a custom icon entry, then an image file loaded through Coil with a shape transformation, then
 * a placeholder glyph. Custom icon entries come from CustomIconStateHolder's flow and are looked
 * up by LegacyShortcutCustomIconKeys.mapKey of the shortcut id. A tap calls launchShortcut, which
 * starts PINNED shortcuts through LauncherApps and other types from a stored intent URI, and shows
 * a toast on any failure.
 */
package com.welrovan.hype.presentation.home.elements.legacyshortcut

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.os.Process
import android.os.UserManager
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.compose.LocalImageLoader
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.HomeSettingsData
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys
import com.welrovan.hype.data.shortcut.ShortcutIconCacheKeys
import com.welrovan.hype.icon.CustomIconStateHolder
import com.welrovan.hype.icon.IconShapeClip
import com.welrovan.hype.icon.BitmapUtils
import com.welrovan.hype.icon.IconPackLoader
import com.welrovan.hype.presentation.home.utility.scaleCombinedClickable
import com.welrovan.hype.ui.theme.LocalHomeLabelStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject
import java.io.File

/**
 * Share of the icon side assumed to be filled by the drawn icon; it is used only in the label size
 * formula below.
 */
private const val ICON_FILL_FRACTION = 0.82f
private const val LABEL_SCALE_FACTOR = 0.165f
private const val MIN_LABEL_SIZE_SP = 8f
private const val MAX_LABEL_SIZE_SP = 30f

/**
 * Tile content for one home element, with an optional backing shortcut; a null shortcutEntity
 * still renders, but shows the placeholder icon and the element's own label.
 */
@Composable
fun LegacyShortcutElementContent(
    element: HomeElementEntity,
    shortcutEntity: ShortcutEntity?,
    homeSettings: HomeSettingsData,
    iconSettings: IconSettings,
    isEditMode: Boolean,
    isLocked: Boolean = false,
    onEditRequest: () -> Unit = {},
    modifier: Modifier = Modifier,
    customIconStateHolder: CustomIconStateHolder = koinInject()
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val customIcons by customIconStateHolder.customIcons.collectAsStateWithLifecycle()
    // element.width is treated as pixels and converted to dp, so the label size follows the tile's
    // on-screen width.
    val iconSide = with(density) { element.width.toDp() }
    // Example: a 100 dp side gives 100 * 0.82 * 0.165 = 13.53 sp; 40 dp gives 5.41, raised to 8
    // sp; 300 dp gives 40.59, capped at 30 sp.
    val labelSize = (iconSide.value * ICON_FILL_FRACTION * LABEL_SCALE_FACTOR)
        .coerceIn(MIN_LABEL_SIZE_SP, MAX_LABEL_SIZE_SP)
        .sp
    // Resolved during composition because launchShortcut runs from a click callback, where
    // stringResource cannot be called.
    val launchFailed = stringResource(R.string.legacy_shortcut_launch_failed)
    // Keeping the clip in remember means a new IconShapeClip is built only when the shape or
    // corner radius changes.
    val shapeClip = remember(iconSettings.shape, iconSettings.cornerRadiusPercent) {
        IconShapeClip(iconSettings.shape, iconSettings.cornerRadiusPercent)
    }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // A locked tile always forwards a tap to onEditRequest, even in edit mode. Otherwise a tap
        // launches only outside edit mode and only when a shortcut is bound. An unlocked tile in
        // edit mode ignores the tap here.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .scaleCombinedClickable(
                    onClick = {
                        if (isLocked) {
                            onEditRequest()
                        } else if (!isEditMode && shortcutEntity != null) {
                            launchShortcut(context, launchFailed, shortcutEntity)
                        }
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // weight(1f) gives the icon all the height left over after the label and spacer
                // are measured.
                BoxWithConstraints(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LegacyShortcutIconContent(
                        shortcutEntity = shortcutEntity,
                        iconSettings = iconSettings,
                        // The icon fills the smaller of the available width and height
                        iconSide = if (maxWidth < maxHeight) maxWidth else maxHeight,
                        shapeClip = shapeClip,
                        customIcons = customIcons
                    )
                }
                // The shortcut's own label wins; the element's label is used only when no shortcut
                // entity is bound.
                val label = shortcutEntity?.label ?: element.label
                // A blank label is skipped along with its spacer, so the icon area takes the whole
                // height.
                if (!homeSettings.hidePhiShortcutLabel && label.isNotBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    val style = LocalHomeLabelStyle.current
                    // The label is one line, ellipsized, with its width set to 90% of the tile
                    // side computed above rather than the icon area.
                    Text(
                        text = label,
                        modifier = Modifier.width(iconSide * 0.9f),
                        color = style.color,
                        fontSize = labelSize,
                        textAlign = TextAlign.Center,
                        lineHeight = labelSize * 1.1f,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodySmall.copy(shadow = style.shadow)
                    )
                }
            }
        }
    }
}

/**
 * Chooses and draws the icon for one shortcut inside a square of iconSide, clipped to the user's
 * icon shape.
 */
@Composable
private fun LegacyShortcutIconContent(
    shortcutEntity: ShortcutEntity?,
    iconSettings: IconSettings,
    iconSide: Dp,
    shapeClip: IconShapeClip,
    customIcons: Map<String, CustomIconEntity>
) {
    val context = LocalContext.current
    // Pixel size used when rasterizing an icon-pack drawable, so the bitmap matches the on-screen
    // square.
    val iconSidePx = with(LocalDensity.current) { iconSide.roundToPx() }
    val placeholderSide = iconSide * 0.52f
    val customEntity = if (shortcutEntity != null) {
        customIcons[LegacyShortcutCustomIconKeys.mapKey(shortcutEntity.id)]
    } else null
    // Keyed on the same values as the LaunchedEffect below, so a key change discards the old
    // bitmap holder before the effect reloads.
    val iconPackBitmap = remember(
        customEntity?.iconType,
        customEntity?.iconPackPackage,
        customEntity?.drawableName,
        iconSidePx
    ) { mutableStateOf<Bitmap?>(null) }

    LaunchedEffect(
        customEntity?.iconType,
        customEntity?.iconPackPackage,
        customEntity?.drawableName,
        iconSidePx
    ) {
        // Clearing first stops a stale pack icon from showing while loading, or after the custom
        // entry stops being icon_pack.
        iconPackBitmap.value = null
        if (customEntity?.iconType == "icon_pack") {
            val packPackage = customEntity.iconPackPackage
            val drawableName = customEntity.drawableName
            // Both the pack package and the drawable name must be non-blank; otherwise the bitmap
            // stays null and the file or placeholder path is used.
            if (packPackage != null && packPackage.isNotBlank() && drawableName != null && drawableName.isNotBlank()) {
                // The icon-pack lookup and rasterizing run on the IO dispatcher; a missing
                // drawable leaves the value null.
                iconPackBitmap.value = withContext(Dispatchers.IO) {
                    IconPackLoader
                        .getIconFromPack(context, packPackage, drawableName)
                        ?.let { drawable ->
                            BitmapUtils.drawableToBitmap(drawable, iconSidePx)
                        }
                }
            }
        }
    }

    // Set when the image request fails so the placeholder is shown instead
    val iconLoadFailed = remember(
        shortcutEntity?.id,
        shortcutEntity?.iconPath,
        shortcutEntity?.iconUpdatedAt,
        customEntity,
        iconSettings.shape,
        iconSettings.cornerRadiusPercent
    ) {
        // Resets to false whenever a key changes, so a new path, timestamp, custom entry or shape
        // retries a load that failed earlier.
        mutableStateOf(false)
    }
    // For a bitmap_file custom icon, drawableName holds a file name under filesDir/shortcut_icons.
    // It is used only if that path exists as a regular file.
    val customImageFile = customEntity
        ?.takeIf { it.iconType == "bitmap_file" }
        ?.drawableName
        ?.takeIf { it.isNotBlank() }
        ?.let { File(context.filesDir, "shortcut_icons").resolve(it) }
        ?.takeIf { it.isFile && it.exists() }
    // Falls back to the shortcut's own icon path when there is no usable custom file; a blank or
    // missing path leaves iconFile null.
    val iconFile = customImageFile ?: shortcutEntity?.iconPath
        ?.takeIf { it.isNotBlank() }
        ?.let { File(it) }
        ?.takeIf { it.isFile && it.exists() }
    // The custom file's modification time, or else the shortcut's iconUpdatedAt, feeds both the
    // remember keys and the cache key. Replacing an icon therefore yields a new request.
    val lastModified = if (customImageFile != null) {
        customImageFile.lastModified()
    } else {
        shortcutEntity?.iconUpdatedAt
    }
    // The request is null when there is no shortcut or no readable file, which sends rendering to
    // the placeholder.
    val imageRequest = remember(
        iconFile?.absolutePath,
        lastModified,
        shortcutEntity?.id,
        iconSettings.shape,
        iconSettings.cornerRadiusPercent
    ) {
        if (shortcutEntity == null || iconFile == null) null else {
            // The memory cache key combines id, timestamp, shape id and corner radius. If it comes
            // back null, no explicit memory key is set.
            val cacheKey = ShortcutIconCacheKeys.key(
                shortcutEntity.id,
                lastModified,
                iconSettings.shape.id.toString(),
                iconSettings.cornerRadiusPercent
            )
            // The disk cache is off, and the shape is applied to the decoded bitmap by the
            // transformation as well as clipped by the box.
            ImageRequest.Builder(context)
                .data(iconFile)
                .memoryCacheKey(cacheKey?.let { MemoryCache.Key(it) })
                .diskCachePolicy(CachePolicy.DISABLED)
                .transformations(
                    listOf(
                        ShortcutIconShapeTransformation(
                            shape = iconSettings.shape,
                            cornerRadiusPercent = iconSettings.cornerRadiusPercent
                        )
                    )
                )
                .build()
        }
    }

    Box(
        modifier = Modifier
            .size(iconSide)
            .clip(shapeClip),
        contentAlignment = Alignment.Center
    ) {
        val bitmap = iconPackBitmap.value
        // The icon-pack bitmap takes priority, but a recycled bitmap is skipped, since drawing it
        // would fail.
        if (bitmap != null && !bitmap.isRecycled) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else if (imageRequest != null && !iconLoadFailed.value) {
            // onError flips iconLoadFailed, so the next recomposition drops this image and shows
            // the placeholder.
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                imageLoader = LocalImageLoader.current,
                modifier = Modifier.fillMaxSize(),
                onError = { iconLoadFailed.value = true },
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
        } else {
            // Generic shortcut glyph on a tinted background
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colorScheme.surfaceContainerHighest.copy(alpha = 0.64f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.shortcut),
                    contentDescription = null,
                    modifier = Modifier.size(placeholderSide),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Every exception from either launch path is caught and reported with the same toast, so a broken
 * shortcut never crashes the tile.
 */
private fun launchShortcut(
    context: Context,
    launchFailed: String,
    shortcutEntity: ShortcutEntity
) {
    try {
        // Only the exact string PINNED goes through LauncherApps; any other type value is launched
        // from intentUri.
        if (shortcutEntity.shortcutType == "PINNED") {
            launchPinnedShortcut(context, shortcutEntity)
        } else {
            // A null or blank URI throws IllegalStateException, which the generic catch below
            // turns into the toast.
            val intentUri = shortcutEntity.intentUri?.takeIf { it.isNotBlank() }
                ?: throw IllegalStateException("Legacy shortcut intent missing")
            // NEW_TASK is added because starting an activity from a non-Activity context requires
            // it.
            val launchIntent = Intent.parseUri(intentUri, 0).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(launchIntent)
        }
    } catch (_: ActivityNotFoundException) {
        Toast.makeText(context, launchFailed, Toast.LENGTH_SHORT).show()
    } catch (_: Exception) {
        Toast.makeText(context, launchFailed, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Starts a pinned shortcut through LauncherApps. A missing package or shortcut id makes error()
 * throw IllegalStateException, which the caller catches.
 */
private fun launchPinnedShortcut(
    context: Context,
    shortcutEntity: ShortcutEntity
) {
    val packageName = shortcutEntity.packageName?.takeIf { it.isNotBlank() }
        ?: error("Pinned shortcut package missing")
    val shortcutId = shortcutEntity.shortcutId?.takeIf { it.isNotBlank() }
        ?: error("Pinned shortcut id missing")
    val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
    val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
    // Serial 0 means the current user. An unknown serial also falls back to the current user
    // instead of failing.
    val userHandle = if (shortcutEntity.userSerial == 0L) {
        Process.myUserHandle()
    } else {
        userManager.getUserForSerialNumber(shortcutEntity.userSerial) ?: Process.myUserHandle()
    }
    // Null source bounds and options are passed; any exception thrown here is caught in
    // launchShortcut.
    launcherApps.startShortcut(packageName, shortcutId, null, null, userHandle)
}
