/*
 * Keeps imported wallpaper images as private files with random UUID names. import copies a picked
 * URI's bytes in and returns only the file name, which a space stores and later passes back to
 * file or delete.
 */
package com.welrovan.hype.spaces

import android.content.Context
import android.net.Uri
import com.welrovan.hype.data.local.model.SpaceProperties
import java.io.File
import java.util.UUID

/**
 * The spaces' own wallpaper images, kept as files under filesDir/space_wallpapers; a space's
 * properties name its file.
 */
object SpaceWallpaperStore {
    fun file(context: Context, fileName: String): File =
        File(File(context.filesDir, SpaceProperties.WALLPAPER_DIR), fileName)

    /** Copies the picked image into the store; returns the new file's name, or null if it can't be read. */
    fun import(context: Context, uri: Uri): String? = runCatching {
        // A random name gives each import its own file, so two spaces that pick the same image do
        // not share one file.
        val fileName = "${UUID.randomUUID()}.img"
        val target = file(context, fileName).apply { parentFile?.mkdirs() }
        // A provider that gives no stream makes import return null; because runCatching is inline,
        // this return leaves import itself.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { source -> target.outputStream().use { source.copyTo(it) } }
        fileName
    }.getOrNull()

    fun delete(context: Context, fileName: String?) {
        // Null or blank names are ignored, so a space without a wallpaper can be passed straight
        // in; the Boolean result of File.delete is dropped, so a missing file is not an error.
        if (!fileName.isNullOrBlank()) file(context, fileName).delete()
    }
}
