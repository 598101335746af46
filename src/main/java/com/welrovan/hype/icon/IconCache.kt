/*
 * A two-level bitmap cache for app icons, with LRU memory caches backed by compressed files whose
 * names are the SHA-256 of the cache key. Keys come from baseKey, and shapedKey extends them with
 * shape and corner radius. Reads check memory, then disk, and copy disk hits into memory. Writes
 * go to memory, then to disk unless skipped. Until initialize runs, diskFile returns null and
 * every disk step is skipped. Shaped disk entries carry the shape epoch from Prefs, and
 * evictForPackage bumps a per-package version in packageVersions.
 */
package com.welrovan.hype.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.LruCache
import com.welrovan.hype.data.local.model.ThemedIconPreset
import com.welrovan.hype.data.local.prefs.Prefs
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore

object IconCache {

    private var diskDir: File? = null
    /**
     * Heap size in KiB, matching the KiB units of sizeOf; a 256 MiB heap gives 262144, so the base
     * cache holds 32768 KiB and the shaped cache 16384 KiB.
     */
    private val maxMemory = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    // Base icon cache gets 1/8 of the heap, measured in KiB
    private val cacheSize = maxMemory / 8
    private val memoryCache = object : LruCache<String, Bitmap>(cacheSize) {
        override fun sizeOf(key: String, bitmap: Bitmap) = bitmap.byteCount / 1024
    }

    // Shaped icon cache gets half the size of the base cache
    private val shapedCache = object : LruCache<String, Bitmap>(cacheSize / 2) {
        override fun sizeOf(key: String, bitmap: Bitmap) = bitmap.byteCount / 1024
    }

    private val _packageVersions = MutableStateFlow<Map<String, Int>>(emptyMap())
    val packageVersions: StateFlow<Map<String, Int>> = _packageVersions.asStateFlow()

    /**
     * sizeOf is not overridden, so capacity is counted in entries: at most 512 keys keep a
     * semaphore.
     */
    private val renderLocks = object : LruCache<String, Semaphore>(512) {}

    /**
     * Used as the trim limit until initialize replaces it with diskMaxMb.
     */
    private var diskMaxBytes = 100L * 1024 * 1024
    private val writeCount = AtomicInteger(0)

    fun initialize(context: Context, diskMaxMb: Int = 100) {
        val dir = File(context.cacheDir, "icons_v4")
        dir.mkdirs()
        diskDir = dir
        diskMaxBytes = diskMaxMb.toLong() * 1024 * 1024
    }

    /**
     * Hashing turns any key, including its '|' and ':' characters, into a fixed 64-character hex
     * file name; the extension is .webp even when PNG is written.
     */
    internal fun diskFile(key: String): File? {
        val dir = diskDir ?: return null
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(key.toByteArray())
            .joinToString("") { "%02x".format(it) }
        return File(dir, "$hash.webp")
    }

    private suspend fun readDisk(key: String): Bitmap? = withContext(Dispatchers.IO) {
        val file = diskFile(key) ?: return@withContext null
        if (!file.exists()) return@withContext null
        // A decode that throws deletes the file so later reads do not hit it again.
        try { BitmapFactory.decodeFile(file.absolutePath) } catch (_: Exception) {
            file.delete(); null
        }
    }

    private suspend fun writeDisk(key: String, bitmap: Bitmap, lossless: Boolean = false) {
        withContext(Dispatchers.IO) {
            val file = diskFile(key) ?: return@withContext
            // An existing file is never overwritten, so putting new pixels under an old key leaves
            // the earlier disk image in place.
            if (file.exists() || bitmap.isRecycled) return@withContext

            // WEBP_LOSSLESS and WEBP_LOSSY exist only from Android R; older versions fall back to
            // PNG for lossless and the older WEBP format.
            val format = when {
                lossless && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    Bitmap.CompressFormat.WEBP_LOSSLESS
                lossless ->
                    Bitmap.CompressFormat.PNG
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ->
                    Bitmap.CompressFormat.WEBP_LOSSY
                else ->
                    Bitmap.CompressFormat.WEBP
            }

            // Any compression or I/O failure ends the write silently; the memory entry stays
            // either way.
            try {
                file.outputStream().use { out ->
                    bitmap.compress(format, 90, out)
                }
                // Trim the disk cache every 20 writes
                if (writeCount.addAndGet(1) % 20 == 0) trimDisk()
            } catch (_: Exception) {}
        }
    }

    /** Shaped disk entries carry the shape epoch; Material You shaped icons are kept in memory only. */
    private fun shapedDiskKey(key: String): String = "$key|e:${Prefs.iconShapeEpoch}"
    /**
     * Matches the "|t:material" segment that baseKey writes for MATERIAL_YOU.
     */
    private fun skipDiskForShaped(key: String): Boolean = key.contains("|t:material")

    internal fun trimDisk() {
        val dir = diskDir ?: return
        val files = dir.listFiles() ?: return
        var total = files.sumOf { it.length() }
        if (total <= diskMaxBytes) return
        // Files are removed oldest-written first until the total fits. With a 100 MiB limit and
        // 103 MiB present, files go in order until at most 100 MiB remains. Reads never touch a
        // file, so order reflects write time only.
        files.sortedBy { it.lastModified() }.forEach { file ->
            if (total <= diskMaxBytes) return
            total -= file.length()
            file.delete()
        }
    }

    /**
     * The lock makes get-then-put atomic, so concurrent callers for one key share the same
     * single-permit semaphore.
     */
    fun getRenderLock(key: String): Semaphore = synchronized(renderLocks) {
        renderLocks.get(key) ?: Semaphore(1).also { renderLocks.put(key, it) }
    }

    fun baseKey(
        packageName: String,
        iconPack: String,
        themedPreset: ThemedIconPreset,
        customFg: Int = 0,
        customBg: Int = 0,
        forceThemed: Boolean = false,
        customIconType: String? = null,
        customIconPack: String? = null,
        customDrawable: String? = null,
        extraKey: String? = null,
        otherUserSerial: Long? = null,
    ): String = buildString {
        // The package name comes first and is followed by '|', so evictForPackage's prefix
        // "com.a|" never matches keys for "com.ab".
        append(packageName)
        append("|pack:").append(iconPack)
        append("|t:")
        when (themedPreset) {
            ThemedIconPreset.MATERIAL_YOU   -> append("material")
            ThemedIconPreset.BLACK_ON_WHITE -> append("bow")
            ThemedIconPreset.WHITE_ON_BLACK -> append("wob")
            ThemedIconPreset.TRANSPARENT    -> append("trans")
            // Custom colours are part of the key, so changing either one produces a separate
            // entry.
            ThemedIconPreset.CUSTOM         -> append("custom|fg:$customFg|bg:$customBg")
            ThemedIconPreset.DISABLED       -> append("off")
        }
        if (forceThemed) append("|ft")
        if (customIconType != null)
            // The pack and drawable are appended even when null and then appear as the text
            // "null".
            append("|ci:$customIconType|cp:$customIconPack|cd:$customDrawable")
        if (!extraKey.isNullOrBlank()) append("|x:$extraKey")
        // Only another profile's icons name their user, so own-profile keys stay as before.
        if (otherUserSerial != null) append("|u:$otherUserSerial")
    }

    /**
     * For example, base "com.x|pack:none|t:off" with shape 3 and radius 12 becomes
     * "com.x|pack:none|t:off|sh:3_12".
     */
    fun shapedKey(baseKey: String, shapeId: Int, cornerRadius: Int): String =
        "$baseKey|sh:${shapeId}_$cornerRadius"

    suspend fun getBase(key: String): Bitmap? {
        // A recycled bitmap still in memory counts as a miss and falls through to disk.
        memoryCache.get(key)?.takeIf { !it.isRecycled }?.let { return it }
        val bitmap = readDisk(key) ?: return null
        memoryCache.put(key, bitmap)
        return bitmap
    }

    suspend fun putBase(key: String, bitmap: Bitmap, skipDisk: Boolean = false) {
        if (bitmap.isRecycled) return
        memoryCache.put(key, bitmap)
        if (!skipDisk) writeDisk(key, bitmap, lossless = false)
    }

    suspend fun getShaped(key: String): Bitmap? {
        shapedCache.get(key)?.takeIf { !it.isRecycled }?.let { return it }
        // Material You shaped icons are held in memory only, so a memory miss is final.
        if (skipDiskForShaped(key)) return null
        val bitmap = readDisk(shapedDiskKey(key)) ?: return null
        shapedCache.put(key, bitmap)
        return bitmap
    }

    suspend fun putShaped(key: String, bitmap: Bitmap) {
        if (bitmap.isRecycled) return
        shapedCache.put(key, bitmap)
        // Shaped icons are stored lossless, while base icons are stored lossy.
        if (!skipDiskForShaped(key)) writeDisk(shapedDiskKey(key), bitmap, lossless = true)
    }

    fun clearShaped() {
        shapedCache.evictAll()
        // Bumping the epoch changes every shapedDiskKey, so older shaped files are no longer read;
        // they stay on disk until trimDisk or clearAll removes them.
        Prefs.bumpIconShapeEpoch()
    }

    /** Removes Material You entries from both memory caches. */
    fun clearMaterialYou() {
        memoryCache.snapshot().keys.filter { it.contains("|t:material") }.forEach { memoryCache.remove(it) }
        shapedCache.snapshot().keys.filter { it.contains("|t:material") }.forEach { shapedCache.remove(it) }
    }

    fun clearMemory() {
        memoryCache.evictAll()
        shapedCache.evictAll()
        // Locks are cleared too, so later callers get fresh semaphores.
        synchronized(renderLocks) { renderLocks.evictAll() }
    }

    fun evictForPackage(packageName: String) {
        val prefix = "$packageName|"
        // Disk files are found through keys that are in memory at this point.
        val keysToRemove = memoryCache.snapshot().keys.filter { it.startsWith(prefix) }
        val diskFilesToDelete = mutableListOf<File>()

        keysToRemove.forEach { key ->
            diskFile(key)?.let { diskFilesToDelete.add(it) }
            memoryCache.remove(key)
        }

        // shaped disk files use "|e:epoch" suffix — must delete via shapedDiskKey
        val shapedKeysToRemove = shapedCache.snapshot().keys.filter { it.startsWith(prefix) }
        shapedKeysToRemove.forEach { key ->
            diskFile(shapedDiskKey(key))?.let { diskFilesToDelete.add(it) }
            shapedCache.remove(key)
        }

        synchronized(renderLocks) {
            renderLocks.snapshot().keys.filter { it.startsWith(prefix) }.forEach { renderLocks.remove(it) }
        }

        // Files are deleted only after the memory and lock entries are gone.
        diskFilesToDelete.forEach { file ->
            try { file.delete() } catch (_: Exception) {}
        }

        // update applies the increment atomically; a package seen for the first time goes from 0
        // to 1.
        _packageVersions.update { current ->
            val nextVersion = (current[packageName] ?: 0) + 1
            current + (packageName to nextVersion)
        }
    }

    suspend fun clearAll() {
        // The shape epoch is left unchanged; every file in the cache directory is deleted on the
        // IO dispatcher.
        clearMemory()
        withContext(Dispatchers.IO) {
            diskDir?.listFiles()?.forEach {
                try { it.delete() } catch (_: Exception) {}
            }
        }
    }
}
