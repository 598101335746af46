/*
 * Produces a launcher icon bitmap for a package and user profile by trying sources in a fixed
 * priority: a per-app custom icon from the repository, the selected icon pack, a themed adaptive
 * icon, a force-themed system icon and finally the plain system icon. The first source that yields
 * a bitmap wins. Each result is stored in IconCache under a key built from the settings, the
 * custom icon entry, the Lawnicons colors and the profile serial. The repository is shared state
 * set through init, and until it is set, custom icons are never looked up.
 */
package com.welrovan.hype.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Process
import android.os.UserHandle
import android.os.UserManager
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.repository.CustomIconRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves app icons from custom icons, icon packs, themed icons and system icons,
 * caching the resulting base bitmaps.
 */
object IconLoader {

    /**
     * Volatile so that a repository assigned by init on one thread is seen by load running on IO
     * threads; while it is null, the lookup at the start of load yields no custom icon.
     */
    @Volatile
    internal var customIconRepository: CustomIconRepository? = null

    /**
     * Calling init again replaces the repository used by later loads.
     */
    fun init(repository: CustomIconRepository) {
        customIconRepository = repository
    }

    /**
     * Runs on Dispatchers.IO and returns null only when every step below fails, including the
     * system icon from any profile.
     */
    suspend fun load(
        context: Context,
        packageName: String,
        sizePx: Int,
        settings: IconSettings,
        themedColors: Pair<Int, Int>?,
        userHandle: UserHandle = Process.myUserHandle(),
        isMaterialYou: Boolean = false,
        materialFg: Int = 0,
        materialBg: Int = 0
    ): Bitmap? = withContext(Dispatchers.IO) {
        val repo = customIconRepository
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // The profile serial is used both to look up the custom icon and, for profiles other than
        // the calling one, as part of the cache key.
        val userSerial = userManager.getSerialNumberForUser(userHandle)
        val customIcon = repo?.getCustomIcon(packageName, userSerial)

        // Lawnicons (selected pack or custom icon from it) need foreground/background colors
        val extractedColors = if (IconPackLoader.isBundledLawnicons(settings.selectedIconPack) ||
                                 (customIcon?.iconType == "icon_pack" && IconPackLoader.isBundledLawnicons(customIcon.iconPackPackage))) {
            // The colors are computed before the cache key so that they become part of it. If the
            // palette changes, for example from fg 1 to fg 2, the extra key changes from
            // "lawnicons:1:…" to "lawnicons:2:…" and the old cached bitmap is no longer hit.
            ThemedIconGenerator.getColorsForLawnicons(themedColors, materialFg, materialBg)
        } else null

        // Cache Key Generation
        // Includes the icon settings, the custom icon entry, the Lawnicons colors and the user
        // serial of another profile
        val baseCacheKey = IconCache.baseKey(
            packageName = packageName,
            iconPack = settings.selectedIconPack,
            themedPreset = settings.themedIconPreset,
            customFg = settings.customForegroundColor,
            customBg = settings.customBackgroundColor,
            forceThemed = settings.forceThemed,
            customIconType = customIcon?.iconType,
            customIconPack = customIcon?.iconPackPackage,
            customDrawable = customIcon?.drawableName,
            extraKey = extractedColors?.let { "lawnicons:${it.first}:${it.second}" },
            otherUserSerial = userSerial.takeIf { userHandle != Process.myUserHandle() }
        )

        // L1 CHECK: Base Icon Cache
        // Skipped for Material You
        if (!isMaterialYou) {
            // return@withContext leaves the whole lambda, so a cache hit skips every generation
            // step; Material You icons always regenerate.
            IconCache.getBase(baseCacheKey)?.let { return@withContext it }
        }

        var generatedIcon: Bitmap? = null

        // Step 1: Check for custom icon from repository
        if (customIcon != null && customIcon.iconType != "none") {
            // An iconType other than these three leaves generatedIcon null, so loading falls
            // through to the icon pack step.
            when (customIcon.iconType) {
                "icon_pack" -> {
                    val iconPackPkg = customIcon.iconPackPackage
                    val drawableName = customIcon.drawableName
                    generatedIcon = if (iconPackPkg != null && drawableName != null) {
                        // If the pack lacks the drawable, the result is null and the later steps
                        // run instead of failing.
                        IconPackLoader.getIconFromPack(context, iconPackPkg, drawableName)?.let { d ->
                            val isLawnicons = IconPackLoader.isBundledLawnicons(iconPackPkg)
                            if (isLawnicons) {
                                val currentColors = extractedColors ?: ThemedIconGenerator.getColorsForLawnicons(themedColors, materialFg, materialBg)
                                 ThemedIconGenerator.createThemedForegroundBitmap(d, sizePx, currentColors.first, currentColors.second)
                            } else {
                                 BitmapUtils.drawableToBitmap(d, sizePx)
                            }
                        }
                    } else null
                }
                "system_default" -> {
                    generatedIcon = loadSystemIcon(context, packageName, sizePx, userHandle)
                }
                "force_themed" -> {
                    // For Material You the background colour goes first and the foreground second,
                    // while themedColors is passed in its given order.
                    val colors = if (isMaterialYou) Pair(materialBg, materialFg) else themedColors
                    val systemIcon = loadSystemIcon(context, packageName, sizePx, userHandle)
                    // Without any colour pair, the untinted system icon is used as the
                    // force-themed result.
                    generatedIcon = if (systemIcon != null && colors != null) {
                        ThemedIconGenerator.createForceThemedBitmap(systemIcon, sizePx, colors.first, colors.second)
                    } else systemIcon
                }
            }
        }

        // Step 2: Check current icon pack if no custom icon
        if (generatedIcon == null && settings.selectedIconPack != "default") {
            // This step also runs when a custom icon was set but produced nothing, such as a
            // missing pack drawable; "default" means no pack is selected.
            generatedIcon = loadFromIconPack(context, packageName, sizePx, settings.selectedIconPack, extractedColors)
        }

        // Step 3: Try themed icon (Adaptive) with fallback for Force Themed
        if (generatedIcon == null && themedColors != null) {
            // The same Material You colour order as in the force_themed case.
            val colors = if (isMaterialYou) Pair(materialBg, materialFg) else themedColors
            // Returns null below API 33 or when the app icon has no monochrome layer.
            generatedIcon = loadThemedIcon(context, packageName, sizePx, colors, userHandle)
            
            // If themed load returned null but Force Themed is ON, apply Force Theme logic to system icon
            if (generatedIcon == null && settings.forceThemed) {
                 val systemIcon = loadSystemIcon(context, packageName, sizePx, userHandle)
                 if (systemIcon != null) {
                     generatedIcon = ThemedIconGenerator.createForceThemedBitmap(
                         systemIcon, 
                         sizePx, 
                         colors.first, 
                         colors.second
                     )
                 }
            }
        }

        // Step 4: System default fallback
        if (generatedIcon == null) {
            generatedIcon = loadSystemIcon(context, packageName, sizePx, userHandle)
        }

        // Step 5: Cache the base icon if created
        generatedIcon?.let {
            // Only successful results are cached, so a failed lookup is retried on every call.
            IconCache.putBase(baseCacheKey, it, isMaterialYou)
        }

        return@withContext generatedIcon
    }

    // Overload taking a user serial number instead of a UserHandle
    suspend fun load(
        context: Context,
        packageName: String,
        userSerial: Long,
        sizePx: Int,
        settings: IconSettings,
        themedColors: Pair<Int, Int>?,
        isMaterialYou: Boolean = false,
        materialFg: Int = 0,
        materialBg: Int = 0
    ): Bitmap? {
        // An unknown serial resolves to the calling user's handle, so the icon comes from the
        // calling profile and the cache key carries no other-user serial.
        val userHandle = resolveUserHandle(context, userSerial)
        return load(context, packageName, sizePx, settings, themedColors, userHandle, isMaterialYou, materialFg, materialBg)
    }
    
    private fun resolveUserHandle(context: Context, userSerial: Long): UserHandle {
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // Matches the serial against the profiles that UserManager reports for the calling user;
        // the first match wins.
        return userManager.userProfiles.firstOrNull { 
            userManager.getSerialNumberForUser(it) == userSerial 
        } ?: Process.myUserHandle()
    }

    private fun loadFromIconPack(
        context: Context,
        packageName: String,
        sizePx: Int,
        selectedIconPack: String,
        lawniconsColors: Pair<Int, Int>?
    ): Bitmap? {
        // Try to get launcher activity name
        val activityName = try {
            // The launcher activity class lets the pack match per-activity entries; a missing
            // launch intent or a thrown exception passes a null activity name on.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName)
            launchIntent?.component?.className
        } catch (e: Exception) {
            null
        }
        
        // selectedIconPack is not passed to this lookup; it only decides the Lawnicons theming
        // below.
        val icon = IconPackLoader.getIcon(packageName, activityName) ?: return null
        
        // Check if icon pack is bundled Lawnicons (needs theming)
        val isLawnicons = IconPackLoader.isBundledLawnicons(selectedIconPack)
        
        if (isLawnicons) {
            // A Lawnicons drawable is never returned untinted; null sends load on to the themed
            // and system steps.
            if (lawniconsColors == null) return null
            return ThemedIconGenerator.createThemedForegroundBitmap(
                icon,
                sizePx,
                lawniconsColors.first,
                lawniconsColors.second
            )
        }
        
        return BitmapUtils.drawableToBitmap(icon, sizePx)
    }

    /**
     * Tries the requested profile first, then any profile that has the package, so a package
     * installed only in another profile still gets an icon.
     */
    private fun loadSystemIcon(
        context: Context,
        packageName: String,
        sizePx: Int,
        userHandle: UserHandle
    ): Bitmap? {
        // 1. Try loading for the given profile
        val iconForProfile = WorkProfileIconLoader.loadIconForProfile(
            context,
            packageName,
            userHandle,
            sizePx
        )
        if (iconForProfile != null) return iconForProfile

        // 2. Try loading from any available profile
        val iconAnyProfile = WorkProfileIconLoader.loadIconAnyProfile(
            context,
            packageName,
            sizePx
        )
        if (iconAnyProfile != null) return iconAnyProfile

        // 3. If everything fails, return null
        return null
    }

    private fun loadThemedIcon(
        context: Context,
        packageName: String,
        sizePx: Int,
        colors: Pair<Int, Int>,
        userHandle: UserHandle
    ): Bitmap? {
        // AdaptiveIconDrawable.getMonochrome exists from API 33, and any exception while resolving
        // or theming is swallowed into a null result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                // If the app icon is adaptive and has a monochrome layer, theme it
                val drawable = resolveDrawableForUser(context, packageName, userHandle)
                val adaptiveIcon = drawable as? AdaptiveIconDrawable
                // An adaptive icon without a monochrome layer, or a non-adaptive drawable, falls
                // through to null.
                if (adaptiveIcon?.monochrome != null) {
                    return ThemedIconGenerator.createThemedBitmap(
                        adaptiveIcon,
                        sizePx,
                        colors.first,
                        colors.second
                    )
                }
            } catch (_: Exception) {}
        }
        
        // Fallback: if no monochrome, return null
        return null
    }

    /**
     * Returns the first drawable found, looking first in the requested profile, then, when the
     * calling profile was asked for, in the profile where the package is installed, and finally in
     * the calling user's PackageManager.
     */
    private fun resolveDrawableForUser(
        context: Context,
        packageName: String,
        userHandle: UserHandle
    ): Drawable? {
        WorkProfileIconLoader.getDrawableForProfile(context, packageName, userHandle)?.let {
            return it
        }

        if (userHandle == Process.myUserHandle()) {
            val actualHandle = WorkProfileIconLoader.getPackageUserHandle(context, packageName)
            // Skips the second lookup when the package lives in the same profile already tried.
            if (actualHandle != null && actualHandle != userHandle) {
                WorkProfileIconLoader.getDrawableForProfile(context, packageName, actualHandle)?.let {
                    return it
                }
            }
        }

        return try {
            // Throws NameNotFoundException for a package the calling user lacks, which becomes
            // null here.
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {
            null
        }
    }
}
