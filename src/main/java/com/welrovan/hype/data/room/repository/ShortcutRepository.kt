/*
 * Creates, renames, re-icons and deletes home-screen shortcuts, keeping each ShortcutEntity row
 * from the DAO linked to a HomeElementEntity row, a PNG icon in the app's shortcut_icons folder,
 * an optional custom-icon record and entries in Coil's memory cache. Shortcuts arrive by two
 * paths: addFromResult reads the extras of a legacy create-shortcut result intent, and
 * addPinnedShortcut reads a ShortcutInfo. Both save the icon first, then insert the home element
 * to get its generated id, then insert the shortcut that points at it. Custom icons are keyed by
 * LegacyShortcutCustomIconKeys.packageName(id) with user 0, and each custom-icon change clears the
 * matching memory-cache keys.
 */
package com.welrovan.hype.data.room.repository

import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.os.UserManager
import coil.imageLoader
import com.welrovan.hype.data.room.dao.ShortcutDao
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.ShortcutEntity
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider
import com.welrovan.hype.data.shortcut.ShortcutIconCacheKeys
import com.welrovan.hype.icon.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Locale
import java.util.UUID
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

class ShortcutRepository(
    private val context: Context,
    private val dao: ShortcutDao,
    private val homeElementRepository: HomeElementRepository,
    private val customIconRepository: CustomIconRepository
) {

    companion object {
        /**
         * Folder under filesDir holding both the initial shortcut icons ("<id>.png") and the
         * custom bitmap files picked from images.
         */
        private const val ICON_DIR_NAME = "shortcut_icons"

        /**
         * Largest side, in pixels, of every PNG written to disk; smaller bitmaps are scaled up to
         * it and larger ones down.
         */
        private const val ICON_STORE_SIZE_PX = 512
        /**
         * Size passed to BitmapUtils.drawableToBitmap when a drawable icon is turned into a
         * bitmap.
         */
        private const val ICON_RENDER_SIZE_PX = 512
        /**
         * Works out to 512 * 3 / 8 = 192 px; a direct icon whose larger side is below this loses
         * to a resource icon when one exists.
         */
        private const val MIN_DIRECT_ICON_SIZE_PX = ICON_STORE_SIZE_PX * 3 / 8
    }

    // ==================== Read ====================

    fun getAll(): Flow<List<ShortcutEntity>> =
        dao.getAll()

    fun getByScreen(screenId: String): Flow<List<ShortcutEntity>> =
        dao.getByScreen(screenId)

    suspend fun getById(id: String): ShortcutEntity? =
        dao.getById(id)

    fun getByHomeElementId(homeElementId: Int): Flow<ShortcutEntity?> =
        dao.getByHomeElementId(homeElementId)

    /**
     * Gets the shortcut info for a home element once instead of as a Flow.
     */
    suspend fun getByHomeElementIdSync(homeElementId: Int): ShortcutEntity? =
        dao.getByHomeElementIdSync(homeElementId)

    // ==================== Write ====================

    suspend fun insert(entity: ShortcutEntity) {
        dao.insert(entity)
    }

    suspend fun update(entity: ShortcutEntity) {
        dao.update(entity)
    }

    suspend fun delete(entity: ShortcutEntity) {
        // Goes through deleteShortcut, so the icon file, custom icon and cache entries are removed
        // as well, unlike insert and update, which only touch the DAO.
        deleteShortcut(entity)
    }

    suspend fun deleteById(id: String) {
        // An unknown id is a silent no-op.
        val existing = dao.getById(id) ?: return
        deleteShortcut(existing)
    }

    suspend fun deleteByHomeElementId(homeElementId: Int) {
        val existing = dao.getByHomeElementIdSync(homeElementId) ?: return
        deleteShortcut(existing)
    }

    // ==================== Legacy Shortcut Support ====================

    /**
     * Gets all available legacy shortcut providers (apps that can create shortcuts).
     */
    fun getProviders(): List<LegacyShortcutProvider> {
        val pm = context.packageManager
        // Activities that answer ACTION_CREATE_SHORTCUT are the apps that can hand back a legacy
        // shortcut; API 33 and above need the ResolveInfoFlags overload, older versions the
        // deprecated int one.
        val intent = Intent(Intent.ACTION_CREATE_SHORTCUT)
        val resolveInfos: List<ResolveInfo> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            pm.queryIntentActivities(intent, 0)
        }

        // Entries lacking activity info, package or class name are dropped; the rest are
        // de-duplicated by "package/activity" and sorted by app name, then label, both lower-cased
        // with Locale.ROOT so ordering does not shift with the device language.
        return resolveInfos
            .mapNotNull { ri ->
                val activityInfo = ri.activityInfo ?: return@mapNotNull null
                val packageName = activityInfo.packageName ?: return@mapNotNull null
                val activityName = activityInfo.name ?: return@mapNotNull null

                val label =
                    try {
                        ri.loadLabel(pm).toString()
                    } catch (_: Throwable) {
                        // If the label cannot be loaded, the last dot segment of the class name is
                        // used, e.g. "a.b.MakeShortcut" gives "MakeShortcut"; a name with no dot
                        // is used whole.
                        activityName.substringAfterLast('.', activityName)
                    }

                val appName =
                    try {
                        val ai = pm.getApplicationInfo(packageName, 0)
                        ai.loadLabel(pm).toString()
                    } catch (_: Throwable) {
                        // Same fallback for the app name, using the package name's last segment.
                        packageName.substringAfterLast('.', packageName)
                    }

                val icon =
                    try {
                        // A failed icon load leaves the provider with a null icon instead of
                        // dropping it.
                        ri.loadIcon(pm)
                    } catch (_: Throwable) {
                        null
                    }

                LegacyShortcutProvider(
                    label = label,
                    appName = appName,
                    packageName = packageName,
                    activityName = activityName,
                    icon = icon
                )
            }
            .distinctBy { it.packageName + "/" + it.activityName }
            .sortedWith(
                compareBy({ it.appName.lowercase(Locale.ROOT) }, { it.label.lowercase(Locale.ROOT) })
            )
    }

    /**
     * Parses the result of a legacy shortcut creation intent.
     * Returns the ShortcutEntity if successful, null otherwise.
     */
    suspend fun addFromResult(
        resultData: Intent,
        screenId: String,
        pageId: Long,
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float
    ): ShortcutEntity? {
        // Without EXTRA_SHORTCUT_INTENT there is nothing to launch, so the method returns null
        // before any file or row is written.
        val shortcutIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableExtra<Parcelable>(Intent.EXTRA_SHORTCUT_INTENT) as? Intent
            }
                ?: return null

        // Name falls back from a non-blank EXTRA_SHORTCUT_NAME to the intent's target package and
        // finally to "Shortcut".
        val name = resultData.getStringExtra(Intent.EXTRA_SHORTCUT_NAME)?.takeIf { it.isNotBlank() }
            ?: shortcutIntent.getPackage()
            ?: "Shortcut"

        // The random id is both the shortcut's primary key and the base of its icon file name, so
        // it must exist before the icon is saved.
        val id = UUID.randomUUID().toString()
        val directIcon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resultData.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap::class.java)
        } else {
            @Suppress("DEPRECATION")
            resultData.getParcelableExtra<Parcelable>(Intent.EXTRA_SHORTCUT_ICON) as? Bitmap
        }
        val resourceIcon = loadResourceIcon(resultData)
        // The result intent can carry a bitmap directly, a resource reference, both or neither;
        // selectBestIconBitmap picks one.
        val bestIcon = selectBestIconBitmap(directIcon, resourceIcon)
        // A null bitmap gives a null path, and iconUpdatedAt then stays null too.
        val iconPath = saveInitialBitmap(id, bestIcon)

        // Create home element entity
        val homeElement = HomeElementEntity(
            elementType = "legacy_shortcut",
            label = name,
            positionX = positionX,
            positionY = positionY,
            width = width,
            height = height,
            zIndex = homeElementRepository.getMaxZIndex() + 1,
            minWidth = 120,
            minHeight = 120,
            sceneName = screenId,
            pageId = pageId
        )
        // The element is inserted before the shortcut because the shortcut stores the generated
        // row id; the Long id is narrowed to Int to match homeElementId.
        val homeElementId = homeElementRepository.insertElement(homeElement).toInt()

        // Create shortcut entity
        val shortcut = ShortcutEntity(
            id = id,
            homeElementId = homeElementId,
            label = name,
            intentUri = shortcutIntent.toUri(0),
            iconPath = iconPath,
            iconUpdatedAt = if (iconPath != null) System.currentTimeMillis() else null,
            shortcutType = "LEGACY"
        )
        // The intent is stored as a URI string from toUri(0), so it can later be rebuilt with
        // Intent.parseUri.
        insert(shortcut)

        return shortcut
    }

    @Suppress("DEPRECATION")
    private fun loadResourceIcon(resultData: Intent): Bitmap? {
        val resourceIcon =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultData.getParcelableExtra(
                    Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                resultData.getParcelableExtra<Parcelable>(Intent.EXTRA_SHORTCUT_ICON_RESOURCE) as? Intent.ShortcutIconResource
            }
                ?: return null
        return try {
            val packageContext = context.createPackageContext(resourceIcon.packageName, 0)
            val resources = packageContext.resources
            // The icon resource carries a full "package:type/name" string, so no type or package
            // is passed; getIdentifier returns 0 when nothing matches.
            val drawableId = resources.getIdentifier(resourceIcon.resourceName, null, null)
            if (drawableId == 0) {
                null
            } else {
                // The drawable is loaded from the other app's package context and theme, then
                // rendered at ICON_RENDER_SIZE_PX.
                resources.getDrawable(drawableId, packageContext.theme)?.let { drawable ->
                    BitmapUtils.drawableToBitmap(drawable, ICON_RENDER_SIZE_PX)
                }
            }
        } catch (_: Throwable) {
            // A missing package, resource or any rendering failure gives null, so the direct icon
            // (if any) can still be used.
            null
        }
    }

    /**
     * Prefers the direct icon when it is large enough, otherwise falls back to the
     * resource icon if there is one.
     */
    private fun selectBestIconBitmap(directIcon: Bitmap?, resourceIcon: Bitmap?): Bitmap? {
        // Worked cases: a 96 px direct icon with a resource icon yields the resource icon; the
        // same 96 px icon alone is still used; a 192 px or larger direct icon always wins.
        if (directIcon == null) return resourceIcon
        if (largestSide(directIcon) >= MIN_DIRECT_ICON_SIZE_PX) {
            return directIcon
        }
        return resourceIcon ?: directIcon
    }

    private fun largestSide(bitmap: Bitmap): Int = maxOf(bitmap.width, bitmap.height)

    /**
     * Stores a pinned shortcut as a shortcut entity together with its home element.
     */
    suspend fun addPinnedShortcut(
        shortcutInfo: ShortcutInfo,
        screenId: String,
        pageId: Long,
        positionX: Float,
        positionY: Float,
        width: Float,
        height: Float,
    ): ShortcutEntity? {
        // A pinned shortcut is only stored when it has a non-blank package and shortcut id, since
        // those two fields identify it for LauncherApps later.
        val packageName = shortcutInfo.getPackage()?.takeIf { it.isNotBlank() } ?: return null
        val shortcutId = shortcutInfo.getId().takeIf { it.isNotBlank() } ?: return null
        // Label falls back from the short label to the long label and then to "Shortcut".
        val name = shortcutInfo.getShortLabel()?.toString()?.takeIf { it.isNotBlank() }
            ?: shortcutInfo.getLongLabel()?.toString()?.takeIf { it.isNotBlank() }
            ?: "Shortcut"

        val id = UUID.randomUUID().toString()
        // The icon is rendered and saved under the new id before any database row exists; a null
        // icon leaves iconPath and iconUpdatedAt null.
        val iconPath = saveInitialBitmap(id, loadPinnedShortcutIcon(shortcutInfo))

        // Serial number of the user profile the shortcut belongs to
        val userHandle = shortcutInfo.getUserHandle()
        // The profile is stored as a UserManager serial number; a negative serial, or no user
        // handle at all, is recorded as 0.
        val userId = if (userHandle != null) {
            val um = context.getSystemService(Context.USER_SERVICE) as UserManager
            val serial = um.getSerialNumberForUser(userHandle)
            if (serial >= 0) serial else 0L
        } else {
            0L
        }

        val homeElement = HomeElementEntity(
            elementType = "legacy_shortcut",
            label = name,
            positionX = positionX,
            positionY = positionY,
            width = width,
            height = height,
            zIndex = homeElementRepository.getMaxZIndex() + 1,
            minWidth = 120,
            minHeight = 120,
            sceneName = screenId,
            pageId = pageId
        )
        val homeElementId = homeElementRepository.insertElement(homeElement).toInt()

        // Unlike the legacy path there is no intentUri; the package, user serial and shortcut id
        // are what identify the pinned shortcut.
        val shortcut = ShortcutEntity(
            id = id,
            homeElementId = homeElementId,
            label = name,
            iconPath = iconPath,
            iconUpdatedAt = if (iconPath != null) System.currentTimeMillis() else null,
            shortcutType = "PINNED",
            packageName = packageName,
            userSerial = userId,
            shortcutId = shortcutId,
        )
        dao.insert(shortcut)
        return shortcut
    }

    /**
     * Any failure, including the service call throwing or returning no drawable, becomes null
     * through runCatching.
     */
    private fun loadPinnedShortcutIcon(shortcutInfo: ShortcutInfo): Bitmap? =
        runCatching {
            val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
            val drawable = launcherApps.getShortcutIconDrawable(shortcutInfo, context.resources.displayMetrics.densityDpi)
                ?: return@runCatching null
            BitmapUtils.drawableToBitmap(drawable, ICON_RENDER_SIZE_PX)
        }.getOrNull()

    /**
     * Deletes a shortcut together with its icon file and custom icon.
     */
    suspend fun deleteShortcut(shortcut: ShortcutEntity) {
        // The order matters: resetCustomIcon reads the custom-icon record to find its bitmap file
        // before removing the record, and clearIconMemoryCache uses this entity's id and iconPath,
        // so all run before the row is deleted.
        deleteIcon(shortcut.iconPath)
        resetCustomIcon(shortcut)
        clearIconMemoryCache(shortcut)
        dao.delete(shortcut)
    }

    /**
     * Updates a shortcut's name.
     */
    suspend fun rename(shortcut: ShortcutEntity, newName: String) {
        // The label is written to both the shortcut row and its home element; if the element no
        // longer exists only the shortcut is renamed.
        dao.update(shortcut.copy(label = newName))
        // Also update the home element name
        val element = homeElementRepository.getElementById(shortcut.homeElementId)
        if (element != null) {
            homeElementRepository.updateElement(element.copy(label = newName))
        }
    }

    suspend fun setCustomIconFromIconPack(
        shortcut: ShortcutEntity,
        iconPackPackage: String,
        drawableName: String,
    ) {
        // Any previous bitmap file must go first, because the new icon-pack record replaces the
        // only record that names that file.
        deleteCustomBitmapFile(shortcut)
        // Custom icons for shortcuts reuse the custom-icon table with a key derived from the
        // shortcut id in place of a package name, and user 0.
        customIconRepository.setCustomIcon(
            CustomIconEntity(
                LegacyShortcutCustomIconKeys.packageName(shortcut.id),
                0L,
                "icon_pack",
                iconPackPackage,
                drawableName,
            )
        )
        clearIconMemoryCache(shortcut)
    }

    suspend fun setCustomIconFromImage(
        shortcut: ShortcutEntity,
        uri: Uri,
    ): Boolean {
        // A URI that cannot be decoded returns false and leaves the current custom icon untouched.
        val bitmap = decodeImageUri(uri) ?: return false
        // The timestamp gives each picked image a fresh file name, so the new file is written in
        // full before the old one, with a different name, is deleted.
        val fileName = LegacyShortcutCustomIconKeys.bitmapFileName(shortcut.id, System.currentTimeMillis())
        val bitmapPath = saveBitmapFile(fileName, bitmap, ICON_STORE_SIZE_PX) ?: return false
        deleteCustomBitmapFile(shortcut)
        customIconRepository.setCustomIcon(
            CustomIconEntity(
                LegacyShortcutCustomIconKeys.packageName(shortcut.id),
                0L,
                "bitmap_file",
                drawableName = java.io.File(bitmapPath).name,
            )
        )
        clearIconMemoryCache(shortcut)
        return true
    }

    /**
     * Also called by deleteShortcut, so it must tolerate shortcuts that never had a custom icon;
     * both the file lookup and the removal are then no-ops on the shown path.
     */
    suspend fun resetCustomIcon(shortcut: ShortcutEntity) {
        deleteCustomBitmapFile(shortcut)
        customIconRepository.removeCustomIcon(LegacyShortcutCustomIconKeys.packageName(shortcut.id), 0L)
        clearIconMemoryCache(shortcut)
    }

    private suspend fun decodeImageUri(uri: Uri): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                val source = ImageDecoder.createSource(context.contentResolver, uri)
                // A software allocator gives a bitmap whose pixels can be read for scaling and PNG
                // compression; large images are downscaled while decoding, e.g. 2000x1000 gives
                // scale 0.256 and a target of 512x256.
                ImageDecoder.decodeBitmap(source) { decoder, info, _ ->
                    decoder.allocator = ImageDecoder.ALLOCATOR_SOFTWARE

                    val width = info.size.width
                    val height = info.size.height
                    val largestSide = maxOf(width, height)
                    if (largestSide > ICON_STORE_SIZE_PX) {
                        val scale = ICON_STORE_SIZE_PX.toFloat() / largestSide.toFloat()
                        val newWidth = (width * scale).toInt().coerceAtLeast(1)
                        val newHeight = (height * scale).toInt().coerceAtLeast(1)
                        decoder.setTargetSize(newWidth, newHeight)
                    }
                }
            } catch (_: Throwable) {
                null
            }
        }
    }

    // ==================== Private Helpers ====================

    private suspend fun saveInitialBitmap(id: String, bitmap: Bitmap?): String? {
        // overwrite is false, so if "<id>.png" already exists it is returned as is and the new
        // bitmap is ignored.
        return saveBitmap(id, bitmap, ICON_STORE_SIZE_PX, overwrite = false)
    }

    private suspend fun saveBitmap(
        id: String,
        bitmap: Bitmap?,
        targetSize: Int,
        overwrite: Boolean,
    ): String? = withContext(Dispatchers.IO) {
        // A null or recycled bitmap produces no file and a null path.
        if (bitmap == null || bitmap.isRecycled) return@withContext null

        val dir = File(context.filesDir, ICON_DIR_NAME)
        val iconFile = File(dir, "$id.png")

        if (iconFile.exists() && !overwrite) {
            return@withContext iconFile.absolutePath
        }

        if (!dir.exists()) dir.mkdirs()

        // The PNG is written to a .tmp file and only then renamed into place, so the final name
        // never holds a half-written image.
        val tmpFile = File(dir, "$id.tmp")
        val scaledBitmap = bitmap.scaleLargestSideTo(targetSize)

        tmpFile.outputStream().use { out ->
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        if (iconFile.exists()) iconFile.delete()
        tmpFile.renameTo(iconFile)

        iconFile.absolutePath
    }

    /**
     * Unlike saveBitmap this always overwrites and takes the full file name, which is how custom
     * image files with timestamped names are saved.
     */
    private suspend fun saveBitmapFile(
        fileName: String,
        bitmap: Bitmap?,
        targetSize: Int,
    ): String? = withContext(Dispatchers.IO) {
        if (bitmap == null || bitmap.isRecycled) return@withContext null

        val dir = File(context.filesDir, ICON_DIR_NAME)
        if (!dir.exists()) dir.mkdirs()

        val iconFile = File(dir, fileName)
        val tmpFile = File(dir, "$fileName.tmp")
        val scaledBitmap = bitmap.scaleLargestSideTo(targetSize)

        tmpFile.outputStream().use { out ->
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        }

        if (iconFile.exists()) iconFile.delete()
        tmpFile.renameTo(iconFile)
        iconFile.absolutePath
    }

    /**
     * Scales up as well as down, e.g. 96x64 to 512 gives ratio 5.333 and 512x341; an image already
     * at the target size is returned unscaled.
     */
    private fun Bitmap.scaleLargestSideTo(targetSize: Int): Bitmap {
        val largestSide = maxOf(width, height)
        if (largestSide == targetSize) return this

        val ratio = targetSize.toFloat() / largestSide.toFloat()
        val scaledWidth = (width * ratio).toInt().coerceAtLeast(1)
        val scaledHeight = (height * ratio).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(this, scaledWidth, scaledHeight, true)
    }

    private fun clearIconMemoryCache(shortcut: ShortcutEntity) {
        // With no Coil memory cache there is nothing to clear.
        val memoryCache = context.imageLoader.memoryCache ?: return
        // Keys are matched by prefix on the shortcut id and, when present, on the old icon path,
        // so every cached size or variant of this shortcut's icon is evicted.
        val relevantPrefixes = buildList {
            add(ShortcutIconCacheKeys.prefix(shortcut.id))
            shortcut.iconPath
                ?.takeIf { it.isNotBlank() }
                ?.let { add(ShortcutIconCacheKeys.legacyPathPrefix(it)) }
        }
        // The matching keys are collected first and removed afterwards, so the cache is not
        // changed while its key set is being walked.
        val keysToDelete = memoryCache.keys.filter { key ->
            relevantPrefixes.any { prefix -> key.key.startsWith(prefix) }
        }
        keysToDelete.forEach { key ->
            memoryCache.remove(key)
        }
    }

    private suspend fun deleteIcon(iconPath: String?) {
        // Null or blank paths are skipped, and any delete failure is swallowed so removal of the
        // database row still goes ahead.
        if (iconPath.isNullOrBlank()) return

        withContext(Dispatchers.IO) {
            runCatching {
                File(iconPath).delete()
            }
        }
    }

    /**
     * No custom-icon record means no file to delete.
     */
    private suspend fun deleteCustomBitmapFile(shortcut: ShortcutEntity) {
        val customIcon = customIconRepository.getCustomIcon(
            LegacyShortcutCustomIconKeys.packageName(shortcut.id),
            0L,
        ) ?: return
        deleteCustomBitmapFile(customIcon)
    }

    private suspend fun deleteCustomBitmapFile(customIcon: CustomIconEntity) {
        withContext(Dispatchers.IO) {
            // Only "bitmap_file" records own a file in shortcut_icons; icon-pack records point at
            // another app's drawable and have nothing to delete.
            if (customIcon.iconType != "bitmap_file") return@withContext
            val fileName = customIcon.drawableName?.takeIf { it.isNotBlank() } ?: return@withContext
            runCatching {
                File(context.filesDir, ICON_DIR_NAME).resolve(fileName).delete()
            }
        }
    }

}
