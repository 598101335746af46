/*
 * Draws one launcher app icon in Compose by choosing a per-user custom icon, working out theme
 * colours, building cache keys, loading and shaping the bitmap off the main thread, and drawing it
 * with an optional animated shape and badges. UnifiedAppIcon makes two keys: a base key that
 * leaves out shape, and a shaped key derived from it. A LaunchedEffect keyed on one of them checks
 * the shared IconCache, takes a render lock for the base key, checks again, then loads through
 * IconLoader and masks the result. A new entry in IconCache's packageVersions flow changes the
 * keys, which forces a reload. AppIconBasic wraps the icon with an explicit dp size, and
 * NotificationBadge draws the dot or count overlay.
 */
package com.welrovan.hype.icon

import android.content.Context
import android.graphics.Bitmap
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welrovan.hype.R
import com.welrovan.hype.data.local.model.BadgeStyle
import com.welrovan.hype.data.local.model.IconContext
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.local.model.ThemedIconPreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

/**
 * While loading, a blank spacer holds the icon's space; a failed load shows the label's first
 * letter instead. onBitmapLoaded is called with the unshaped bitmap only when the non-animated
 * path has to load from scratch, never on cache hits or in animated mode.
 */
@Composable
fun UnifiedAppIcon(
    packageName: String,
    label: String,
    settings: IconSettings,
    modifier: Modifier = Modifier,
    context: IconContext = IconContext.DRAWER,
    userHandle: UserHandle? = null,
    isWork: Boolean = false,
    isClone: Boolean = false,
    badgeCount: Int = 0,
    holder: CustomIconStateHolder = koinInject(),
    onBitmapLoaded: ((Bitmap) -> Unit)? = null
) {
    val ctx = LocalContext.current
    val density = LocalDensity.current
    val animateShape = settings.animateShape
    val isMaterialYou = settings.themedIconPreset == ThemedIconPreset.MATERIAL_YOU
    val materialPrimary = MaterialTheme.colorScheme.primary.toArgb()
    val materialSurface = MaterialTheme.colorScheme.surfaceContainerHighest.toArgb()
    val cache = IconCache
    val packageVersions by cache.packageVersions.collectAsState()
    // A package missing from the map counts as version 0, which leaves the key without a version
    // suffix.
    val packageVersion = packageVersions[packageName] ?: 0

    val customIcons by holder.customIcons.collectAsState()
    // Custom icons are keyed by package and user serial.
    val userSerial = remember(userHandle) {
        // A null handle falls back to the calling process's user, so the lookup key always has a
        // serial.
        val userManager = ctx.getSystemService(Context.USER_SERVICE) as UserManager
        userManager.getSerialNumberForUser(userHandle ?: Process.myUserHandle())
    }
    // The lookup string has the form "packageName:serial", so the same package can carry a
    // different custom icon for each profile.
    val customIcon = customIcons["$packageName:$userSerial"]

    // The remember keys include the resolved Material colours, so a dynamic theme change
    // recomputes the preset colours.
    val themedColors = remember(
        settings.themedIconPreset,
        settings.customForegroundColor,
        settings.customBackgroundColor,
        materialPrimary,
        materialSurface
    ) {
        ThemedIconGenerator.getColorsForPreset(
            settings.themedIconPreset,
            settings.customForegroundColor,
            settings.customBackgroundColor,
            materialPrimary,
            materialSurface
        )
    }
    // These colours are used when either the global pack or this app's custom icon pack is the
    // bundled Lawnicons. Because they feed the base key, a theme change re-renders those icons.
    val lawniconsColors = if (
        IconPackLoader.isBundledLawnicons(settings.selectedIconPack) ||
        (customIcon?.iconType == "icon_pack" &&
            IconPackLoader.isBundledLawnicons(customIcon.iconPackPackage))
    ) {
        ThemedIconGenerator.getColorsForLawnicons(themedColors, materialPrimary, materialSurface)
    } else {
        null
    }
    // Base key excludes shape; the shaped key is derived from it below.
    val baseKey = remember(
        packageName,
        settings.selectedIconPack,
        settings.themedIconPreset.id,
        settings.customForegroundColor,
        settings.customBackgroundColor,
        settings.forceThemed,
        packageVersion,
        customIcon,
        lawniconsColors,
        userSerial
    ) {
        // The last argument is non-null only for a handle other than the caller's own, so icons of
        // the current user get the same key whether userHandle was passed or left null.
        val key = cache.baseKey(
            packageName,
            settings.selectedIconPack,
            settings.themedIconPreset,
            settings.customForegroundColor,
            settings.customBackgroundColor,
            settings.forceThemed,
            customIcon?.iconType,
            customIcon?.iconPackPackage,
            customIcon?.drawableName,
            lawniconsColors?.let { "lawnicons:${it.first}:${it.second}" },
            userSerial.takeIf { userHandle != null && userHandle != Process.myUserHandle() }
        )
        // Example: a base key K with package version 3 becomes "K|pv:3"; version 0 leaves K
        // unchanged.
        if (packageVersion > 0) "$key|pv:$packageVersion" else key
    }
    // Shape and corner radius enter only here, so changing the shape reuses the cached base and
    // only remasks it.
    val shapedKey = remember(baseKey, settings.shape, settings.cornerRadiusPercent) {
        cache.shapedKey(baseKey, settings.shape.id, settings.cornerRadiusPercent)
    }

    // Animated shapes are clipped while drawing, so they track the unshaped base bitmap.
    var iconBitmap by remember(if (animateShape) baseKey else shapedKey) { mutableStateOf<Bitmap?>(null) }
    // Both states are remembered on the active key, so a key change resets them to null and false
    // and never shows the previous icon or error.
    var loadFailed by remember(if (animateShape) baseKey else shapedKey) { mutableStateOf(false) }
    // Example: at density 2.0 a 48dp icon is 96px, so the base loads at max(200, 96) = 200px; a
    // 120dp icon loads at 240px.
    val iconSizePx = with(density) { settings.iconSizeDp.dp.roundToPx() }
    // Base bitmaps are loaded at no less than 100dp.
    val baseLoadSizePx = maxOf(with(density) { 100.dp.roundToPx() }, iconSizePx)

    // A change of the active key cancels the running effect and starts a new one. The finally
    // blocks below still release the lock on cancellation.
    LaunchedEffect(if (animateShape) baseKey else shapedKey) {
        if (animateShape) {
            // This is a fast path that skips the lock when the base is already cached and not
            // recycled.
            val cachedBase = IconCache.getBase(baseKey)
            if (cachedBase != null && !cachedBase.isRecycled) {
                iconBitmap = cachedBase
                return@LaunchedEffect
            }
            // The lock is taken per base key, so renders of the same icon wait for each other. The
            // check is repeated after acquiring because another composable may have filled the
            // cache while this one waited.
            val renderLock = IconCache.getRenderLock(baseKey)
            renderLock.acquire()
            try {
                val base = IconCache.getBase(baseKey)
                if (base != null && !base.isRecycled) {
                    iconBitmap = base
                    return@LaunchedEffect
                }
                // Loading runs on the IO dispatcher at baseLoadSizePx. A null handle again
                // resolves to the caller's own user.
                val loaded = withContext(Dispatchers.IO) {
                    com.welrovan.hype.icon.IconLoader.load(
                        ctx,
                        packageName,
                        baseLoadSizePx,
                        settings,
                        themedColors,
                        userHandle ?: Process.myUserHandle(),
                        isMaterialYou,
                        materialPrimary,
                        materialSurface
                    )
                }
                // Nothing is cached on failure, so a later key change retries the load.
                if (loaded == null) {
                    loadFailed = true
                } else {
                    IconCache.putBase(baseKey, loaded)
                    iconBitmap = loaded
                }
            } finally {
                renderLock.release()
            }
        } else {
            // The non-animated path prefers a finished shaped bitmap. It still locks on the base
            // key so that every shape variant of one base shares a single load.
            val cachedShaped = IconCache.getShaped(shapedKey)
            if (cachedShaped != null && !cachedShaped.isRecycled) {
                iconBitmap = cachedShaped
                return@LaunchedEffect
            }
            val renderLock = IconCache.getRenderLock(baseKey)
            renderLock.acquire()
            try {
                val shapedNow = IconCache.getShaped(shapedKey)
                if (shapedNow != null && !shapedNow.isRecycled) {
                    iconBitmap = shapedNow
                    return@LaunchedEffect
                }
                // When only the base is cached, just the CPU-bound masking runs, on the Default
                // dispatcher.
                val baseBitmap = IconCache.getBase(baseKey)
                if (baseBitmap != null && !baseBitmap.isRecycled) {
                    val shaped = withContext(Dispatchers.Default) {
                        // With enforceShape set, a legacy icon is first adapted to the adaptive
                        // layout at its own width, then masked like any other icon.
                        val adaptified = if (settings.enforceShape && LegacyIconTransformer.isLegacyIcon(baseBitmap)) {
                            LegacyIconTransformer.adaptifyLegacyIcon(baseBitmap, baseBitmap.width)
                        } else {
                            baseBitmap
                        }
                        applyShapeMaskAntiAliased(adaptified, settings.shape, settings.cornerRadiusPercent)
                    }
                    IconCache.putShaped(shapedKey, shaped)
                    iconBitmap = shaped
                } else {
                    // Neither bitmap is cached here. Only the shaped result is stored below; the
                    // freshly loaded base does not go into the base cache on this path.
                    val loaded = withContext(Dispatchers.IO) {
                        com.welrovan.hype.icon.IconLoader.load(
                            ctx,
                            packageName,
                            baseLoadSizePx,
                            settings,
                            themedColors,
                            userHandle ?: Process.myUserHandle(),
                            isMaterialYou,
                            materialPrimary,
                            materialSurface
                        )
                    }
                    if (loaded == null) {
                        loadFailed = true
                    } else {
                        // The callback gets the raw loaded bitmap before any legacy adaptation or
                        // masking.
                        onBitmapLoaded?.invoke(loaded)
                        val shaped = withContext(Dispatchers.Default) {
                            val adaptified = if (settings.enforceShape && LegacyIconTransformer.isLegacyIcon(loaded)) {
                                LegacyIconTransformer.adaptifyLegacyIcon(loaded, loaded.width)
                            } else {
                                loaded
                            }
                            applyShapeMaskAntiAliased(adaptified, settings.shape, settings.cornerRadiusPercent)
                        }
                        IconCache.putShaped(shapedKey, shaped)
                        iconBitmap = shaped
                    }
                }
            } finally {
                renderLock.release()
            }
        }
    }

    // The transition exists only while animating. The else branches give constant states so that
    // both delegates keep one type, with rotation 0 and scale 1.
    val shapeTransition = if (animateShape) rememberInfiniteTransition(label = "shape_anim") else null
    val shapeRotation by if (animateShape && shapeTransition != null) {
        // Rotation runs from 0 to 360 degrees over 10 seconds and then back. Scale breathes
        // between 0.97 and 1.03 over 6 seconds.
        shapeTransition.animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(tween(10000, easing = LinearEasing), RepeatMode.Reverse),
            label = "shape_rotation"
        )
    } else {
        remember { mutableFloatStateOf(0f) }
    }
    val shapeScale by if (animateShape && shapeTransition != null) {
        shapeTransition.animateFloat(
            initialValue = 0.97f,
            targetValue = 1.03f,
            animationSpec = infiniteRepeatable(tween(6000, easing = EaseInOut), RepeatMode.Reverse),
            label = "shape_scale"
        )
    } else {
        remember { mutableFloatStateOf(1f) }
    }
    // The static clip is remembered per shape. The rotating clip below is rebuilt on each
    // recomposition as the rotation value changes.
    val shapeClip = remember(settings.shape, settings.cornerRadiusPercent) {
        IconShapeClip(settings.shape, settings.cornerRadiusPercent)
    }

    Box(modifier = modifier.size(settings.iconSizeDp.dp), contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Scale is set only when animating, so static icons keep the layer's default
                    // scale of 1.
                    if (animateShape) {
                        scaleX = shapeScale
                        scaleY = shapeScale
                    }
                }
                .clip(
                    if (animateShape) {
                        RotatingIconShapeClip(settings.shape, settings.cornerRadiusPercent, shapeRotation)
                    } else {
                        shapeClip
                    }
                ),
            contentAlignment = Alignment.Center
        ) {
            // Copying the state to a local value allows the smart cast. A recycled bitmap is
            // skipped because Android cannot draw one.
            val currentBitmap = iconBitmap
            if (currentBitmap != null && !currentBitmap.isRecycled) {
                Image(
                    bitmap = currentBitmap.asImageBitmap(),
                    contentDescription = label,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit
                )
            } else if (loadFailed) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    contentAlignment = Alignment.Center
                ) {
                    // An empty label gives "?"; otherwise the first character is shown in upper
                    // case, for example "maps" becomes "M".
                    Text(
                        text = label.firstOrNull()?.uppercase() ?: "?",
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            } else {
                // The spacer keeps the icon's full size while the load is still running.
                Spacer(Modifier.fillMaxSize())
            }
        }

        // Notification badge overlay (drawn for every render path, cached or not)
        if (badgeCount > 0 && settings.badgeStyle != BadgeStyle.NONE) {
            // The badge sits outside the clipped inner box, so the shape mask and the animation
            // scale do not cut it.
            NotificationBadge(
                count = badgeCount,
                style = settings.badgeStyle,
                sizeDp = settings.iconSizeDp.dp,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }

        // Work/Clone Badge
        val badgeRes = when {
            // When both flags are set, isWork wins and the work badge is drawn.
            isWork -> R.drawable.work_badge
            isClone -> R.drawable.clone
            else -> null
        }
        if (badgeRes != null) {
            // The profile strip is clipped with the static shape even in animated mode, so it
            // follows the resting outline at the bottom edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(shapeClip),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The strip is a quarter of the icon size tall and padded by a 25th of it, so a
                // 48dp icon gets a 12dp strip with about 1.92dp of padding.
                Icon(
                    painter = painterResource(id = badgeRes),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .size(settings.iconSizeDp.dp / 4f)
                        .background(MaterialTheme.colorScheme.tertiary)
                        .padding(settings.iconSizeDp.dp / 25f),
                    tint = MaterialTheme.colorScheme.onTertiary
                )
            }
        }
    }
}

/**
 * The Dp size is truncated to whole dp, so 47.9dp becomes 47. The copied settings are remembered
 * per settings and size. The context and holder are left at their defaults, DRAWER and the
 * injected holder.
 */
@Composable
fun AppIconBasic(
    appPackage: String,
    label: String,
    iconSizeDp: Dp,
    modifier: Modifier = Modifier,
    settings: IconSettings = IconSettings(),
    userHandle: UserHandle = Process.myUserHandle(),
    isWork: Boolean = false,
    isClone: Boolean = false,
    badgeCount: Int = 0
) {
    val sizedSettings = remember(settings, iconSizeDp) {
        settings.copy(iconSizeDp = iconSizeDp.value.toInt())
    }
    UnifiedAppIcon(
        packageName = appPackage,
        label = label,
        settings = sizedSettings,
        modifier = modifier,
        userHandle = userHandle,
        isWork = isWork,
        isClone = isClone,
        badgeCount = badgeCount
    )
}

/**
 * The caller already filters out NONE and zero counts. The NONE branch here draws nothing in case
 * it is reached directly.
 */
@Composable
private fun NotificationBadge(
    count: Int,
    style: BadgeStyle,
    sizeDp: Dp,
    modifier: Modifier = Modifier
) {
    val badgeColor = MaterialTheme.colorScheme.error
    val badgeContentColor = MaterialTheme.colorScheme.onError
    when (style) {
        BadgeStyle.NONE -> {}
        BadgeStyle.DOT -> {
            // Example for a 48dp icon: a 12dp dot, moved 2.4dp right and 2.4dp up past the corner,
            // with a 0.48dp ring in onError colour.
            val dotOffset = sizeDp / 20f
            Box(
                modifier = modifier
                    .size(sizeDp / 4f)
                    .offset(x = dotOffset, y = -dotOffset)
                    .clip(CircleShape)
                    .background(badgeColor)
                    .border(sizeDp / 100f, badgeContentColor, CircleShape)
            )
        }
        BadgeStyle.COUNT -> {
            // Example for a 48dp icon: a circle of about 21.3dp, offset 4.8dp, with 9.6sp text. A
            // count of 150 shows "99+", which keeps the text at no more than three characters.
            val badgeOffset = sizeDp / 10f
            val displayText = if (count > 99) "99+" else "$count"
            val fontSizeValue = 0.2f * sizeDp.value
            Box(
                modifier = modifier
                    .size((sizeDp.value / 2.25).dp)
                    .offset(x = badgeOffset, y = -badgeOffset)
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .background(badgeColor)
                    .border(1.dp, badgeContentColor, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // Font padding is turned off, and the line height equals the font size with both
                // ends trimmed, so the digits sit centred in the small circle.
                Text(
                    text = displayText,
                    color = badgeContentColor,
                    fontSize = fontSizeValue.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = fontSizeValue.sp,
                    style = TextStyle(
                        platformStyle = PlatformTextStyle(includeFontPadding = false),
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.Both
                        )
                    )
                )
            }
        }
    }
}
