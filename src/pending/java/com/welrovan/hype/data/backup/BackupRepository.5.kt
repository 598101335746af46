package com.welrovan.hype.data.backup

import android.content.Context
import android.net.Uri
import com.welrovan.hype.R
import com.welrovan.hype.data.shortcut.LegacyShortcutCustomIconKeys
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.zip.ZipInputStream
import org.json.JSONArray

class BackupRepository(
    private val context: Context
) {
    private fun isPhiPackage(packageName: String): Boolean {
        // The dot keeps "com.welrovan.hypex" from matching while subpackages still do.
        return packageName == "com.welrovan.hype" ||
            packageName.startsWith("com.welrovan.hype.")
    }

    private fun isLegacyShortcutIcon(icon: CustomIconBackup): Boolean {
        return LegacyShortcutCustomIconKeys.isLegacyShortcutIcon(
            icon.packageName,
            icon.userSerial
        )
    }

    private fun intValueOrUnsafe(
        entry: PreferenceBackupEntry?,
        featureTag: Int,
        unsafeFeatures: MutableList<Int>
    ): Int? {
        // A missing entry is not flagged. An entry whose value is null or not an integer is
        // flagged.
        if (entry == null) return null
        val parsed = entry.value?.toIntOrNull()
        if (parsed == null) {
            addFeature(unsafeFeatures, featureTag)
        }
        return parsed
    }

    private fun inspectSettingsBackup(
        prefs: List<PreferenceBackupEntry>,
        unsafeFeatures: MutableList<Int>
    ): Boolean {
        val sceneListJson = entry(prefs, "scene_list_json")?.value
        val sceneCount = sceneListJson?.let {
            jsonArraySizeOrUnsafe(it, FEATURE_MORE_HOME_SPACES, unsafeFeatures)
        }
        // Up to two scenes pass. Three or more, or an unreadable list, flag the feature.
        if (sceneCount != null && sceneCount > 2) {
            addFeature(unsafeFeatures, FEATURE_MORE_HOME_SPACES)
        }

        // Locale.US keeps lowercasing the same on every device locale, so key matching does not
        // change with language.
        val selectedFont = entry(prefs, "selected_font")?.value?.lowercase(Locale.US)
        if (selectedFont != null && PRO_FONT_KEYS.contains(selectedFont)) {
            addFeature(unsafeFeatures, FEATURE_PRO_FONTS)
        }

        val scrollBarType = entry(prefs, "scroll_bar_type")?.value?.lowercase(Locale.US)
        // A missing, blank or "minimal" scroll bar needs no flag.
        if (!scrollBarType.isNullOrBlank() && scrollBarType != "minimal") {
            addFeature(unsafeFeatures, FEATURE_DRAWER_SCROLLBAR)
        }

        return booleanValueOrUnsafe(
            entry(prefs, "old_radial_wheel"),
            FEATURE_ADVANCED_PINNED_APPS,
            unsafeFeatures
        ) == true
    }

    private fun jsonArraySizeOrUnsafe(json: String, featureTag: Int, unsafeFeatures: MutableList<Int>): Int? {
        // A blank list counts as zero scenes and is not flagged. Only text that fails to parse
        // flags the feature and yields null.
        if (json.isBlank()) return 0
        return runCatching {
            JSONArray(json).length()
        }.getOrElse {
            addFeature(unsafeFeatures, featureTag)
            null
        }
    }

    private fun readZipEntries(uri: Uri): Map<String, ByteArray> {
        val input = context.contentResolver.openInputStream(uri)
            ?: error(string(R.string.backup_error_open_file))
        return input.use { source ->
            ZipInputStream(source).use { zipInput ->
                val result = LinkedHashMap<String, ByteArray>()
                var entry = zipInput.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        val bytes = ByteArrayOutputStream()
                        zipInput.copyTo(bytes)
                        // A later entry with the same name replaces the earlier one, while the map
                        // keeps first-seen archive order.
                        result[entry.name] = bytes.toByteArray()
                    }
                    zipInput.closeEntry()
                    entry = zipInput.nextEntry
                }
                result
            }
        }
    }

    // Finds the page that legacy widgets are restored into, creating a "Widgets" page when none exists.
    suspend fun resolveLegacyWidgetPageId(isBasicWidget: Boolean): Long {
        val sceneName = "Default"
        // The scene is seeded before any page lookup.
        pageRepository.ensureSceneSeeded(sceneName)
        if (isBasicWidget) {
            val builtinPage = pageRepository.getBuiltinPage(sceneName, "APP_WIDGETS")
            if (builtinPage != null) {
                return builtinPage.id
            }
        }
        val existingPage = pageRepository.getPagesBySceneSnapshot(sceneName).firstOrNull {
            !it.isBuiltin && it.type == "widget_list" && it.name == "Widgets"
        }
        if (existingPage != null) {
            return existingPage.id
        }
        return pageRepository.addPage(sceneName, "widget_list", "Widgets")
    }
}
