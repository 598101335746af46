/*
 * Loads icon packs, either installed apps or the bundled Lawnicons set, and maps app components to
 * drawables from each pack's appfilter XML. init parses the appfilter (from xml resources, else
 * from assets) into iconMap, keyed both by component strings and by bare package names, and keeps
 * the pack's Resources. getIcon then resolves a component through a chain of key forms and caches
 * resource ids. getIcon returns null until init has succeeded, and clear resets all shared state.
 * The other public functions work only on the pack they are given: listing installed packs,
 * looking up one app's icon, and collecting drawable names.
 */
package com.welrovan.hype.icon

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable
import com.welrovan.hype.R
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Single shared instance: getIcon reads its volatile fields and maps from any thread, while init
 * writes them under initMutex.
 */
object IconPackLoader {
    private const val DEFAULT_ICON_PACK = "default"
    /**
     * Sentinel used in place of a real package name; its drawables live in this app's own
     * resources, with LAWNICONS_DRAWABLE_PREFIX added to each name.
     */
    const val BUILT_IN_LAWNICONS = "builtin:lawnicons"
    private const val LAWNICONS_LABEL = "Lawnicons"
    private const val LAWNICONS_DRAWABLE_PREFIX = "lawnicon_"

    @Volatile private var loadedPackage: String? = null
    @Volatile private var loadedResources: Resources? = null
    @Volatile private var loadedResourcePackage: String? = null
    /**
     * Set false before a load and true only after every other field is written, so getIcon either
     * sees a complete pack or returns null.
     */
    @Volatile private var isReady: Boolean = false
    
    /**
     * Keys are component strings such as "ComponentInfo{pkg/activity}" plus bare package names.
     * Values are drawable names, without the Lawnicons prefix.
     */
    private val iconMap = ConcurrentHashMap<String, String>()
    /**
     * Resource ids keyed by resource name, valid only for the currently loaded pack.
     */
    private val resourceIdCache = ConcurrentHashMap<String, Int>()
    private val initMutex = Mutex()

    fun isBundledLawnicons(packageName: String?): Boolean = packageName == BUILT_IN_LAWNICONS

    /**
     * Looks up a drawable by name without touching the loaded state. Any failure, such as a pack
     * that is not installed, returns null. For the bundled pack, "camera" is looked up as
     * "lawnicon_camera" in this app's package.
     */
    fun getIconFromPack(context: Context, packPackageName: String, drawableName: String): Drawable? {
        return try {
            val isLawnicons = isBundledLawnicons(packPackageName)
            val res = if (isLawnicons) context.resources else context.packageManager.getResourcesForApplication(packPackageName)
            val resourcePkg = if (isLawnicons) context.packageName else packPackageName
            val resId = res.getIdentifier(
                toResourceDrawableName(packPackageName, drawableName),
                "drawable",
                resourcePkg
            )
            if (resId != 0) res.getDrawable(resId, null) else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * The bundled entry is always present. A package matched by several intent actions appears
     * once, taking the label and icon from the first match. An action whose query throws is
     * skipped.
     */
    suspend fun getInstalledIconPacks(context: Context): List<IconPackInfo> = withContext(Dispatchers.IO) {
        val pm = context.packageManager
        val packs = linkedMapOf<String, IconPackInfo>()
        packs[BUILT_IN_LAWNICONS] = getBundledLawniconsInfo(context)

        for (intent in ICON_PACK_INTENTS) {
            try {
                val activities = pm.queryIntentActivities(Intent(intent), PackageManager.GET_META_DATA)
                for (resolveInfo in activities) {
                    val packageName = resolveInfo.activityInfo.packageName
                    if (packs.containsKey(packageName)) continue
                    val label = resolveInfo.loadLabel(pm).toString()
                    // A failing icon load leaves the icon null but keeps the pack in the list.
                    val icon = try { resolveInfo.loadIcon(pm) } catch (_: Throwable) { null }
                    packs[packageName] = IconPackInfo(
                        packageName = packageName,
                        label = label,
                        icon = icon
                    )
                }
            } catch (_: Exception) {
                // Intent query failed, continue
            }
        }
        
        // Sorting by label places the bundled entry by "Lawnicons", not necessarily first.
        packs.values.sortedBy { it.label }
    }

    private fun getBundledLawniconsInfo(context: Context): IconPackInfo {
        val res = context.resources
        // getIdentifier returns 0 when the drawable is absent, which gives a null icon.
        val iconResId = res.getIdentifier("lawnicon_lawnicons", "drawable", context.packageName)
        return IconPackInfo(
            packageName = BUILT_IN_LAWNICONS,
            label = LAWNICONS_LABEL,
            icon = if (iconResId != 0) context.getDrawable(iconResId) else null
        )
    }

    /**
     * Returns true when the pack is loaded, already loaded, or when "default" is asked for, which
     * only clears. The mutex serializes concurrent loads so their map writes cannot interleave.
     */
    suspend fun init(context: Context, packageName: String): Boolean = withContext(Dispatchers.IO) {
        initMutex.withLock {
            if (packageName == DEFAULT_ICON_PACK) {
                clear()
                return@withLock true
            }
            if (packageName == loadedPackage && isReady) return@withLock true
            
            // Stops getIcon from serving the old pack's icons while the new one loads.
            isReady = false
            try {
                val isLawnicons = isBundledLawnicons(packageName)
                val res = if (isLawnicons) context.resources else context.packageManager.getResourcesForApplication(packageName)
                val resourcePackage = if (isLawnicons) context.packageName else packageName
                
                // Parsing fills a local map, so iconMap is replaced only after parsing ends. The
                // parse helpers catch their own errors, so a malformed appfilter still counts as
                // success with the entries read before the error.
                val newMap = HashMap<String, String>()

                if (isLawnicons) {
                    val parser = res.getXml(R.xml.lawnicons_appfilter)
                    parseAppFilterXml(parser, newMap)
                } else {
                    parseAppFilter(res, packageName, newMap)
                }
                
                iconMap.clear()
                iconMap.putAll(newMap)
                // Ids cached for the previous pack would point into the wrong Resources.
                resourceIdCache.clear()
                
                loadedPackage = packageName
                loadedResourcePackage = resourcePackage
                loadedResources = res
                isReady = true
                true
            } catch (e: Exception) {
                e.printStackTrace()
                clear()
                false
            }
        }
    }

    /**
     * Does not suspend and uses only the state set by init. Returns null when no pack is ready, no
     * key matches, or the drawable is missing.
     */
    fun getIcon(packageName: String, activityName: String? = null): Drawable? {
        if (!isReady) return null
        
        val res = loadedResources ?: return null
        val pack = loadedPackage ?: return null
        val resourcePack = loadedResourcePackage ?: pack

        val drawableName = resolveDrawableName(packageName, activityName) ?: return null
        val resourceName = toResourceDrawableName(pack, drawableName)
        
        return loadDrawable(res, resourcePack, resourceName)
    }

    /**
     * Only found ids are cached, so a missing name is looked up again on every call. Keying by
     * name alone works because the cache is cleared whenever the pack changes.
     */
    private fun loadDrawable(res: Resources, pack: String, name: String): Drawable? {
        return try {
            var resId = resourceIdCache[name] ?: 0
            if (resId == 0) {
                resId = res.getIdentifier(name, "drawable", pack)
                if (resId != 0) resourceIdCache[name] = resId
            }
            if (resId != 0) res.getDrawable(resId, null) else null
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Not guarded by initMutex itself; init calls it while holding the lock.
     */
    fun clear() {
        isReady = false
        loadedPackage = null
        loadedResources = null
        loadedResourcePackage = null
        iconMap.clear()
        resourceIdCache.clear()
    }

    /**
     * Parses the whole appfilter on every call and leaves shared state untouched. Returns (null,
     * null) when nothing matches or on any error, and (name, null) when a mapping exists but its
     * drawable does not.
     */
    suspend fun getAppIconFromPackSafe(context: Context, packPackageName: String, appPackageName: String, activityName: String? = null): Pair<String?, Drawable?> = withContext(Dispatchers.IO) {
        try {
            val isLawnicons = isBundledLawnicons(packPackageName)
            val res = if (isLawnicons) context.resources else context.packageManager.getResourcesForApplication(packPackageName)
            val resourcePkg = if (isLawnicons) context.packageName else packPackageName
            val tempMap = HashMap<String, String>()
            if (isLawnicons) parseAppFilterXml(res.getXml(R.xml.lawnicons_appfilter), tempMap)
            else parseAppFilter(res, packPackageName, tempMap)
            
            val drawableName = if (activityName != null) {
                // When the name has no dot, the whole name is used: "com.a.Main" gives "Main", and
                // "Main" stays "Main".
                val shortActivity = activityName.substringAfterLast('.', activityName)
                tempMap["ComponentInfo{$appPackageName/$activityName}"]
                    ?: tempMap["ComponentInfo{$appPackageName/.$shortActivity}"]
                    ?: tempMap["ComponentInfo{$appPackageName/$appPackageName.$shortActivity}"]
                    ?: tempMap["$appPackageName/$activityName"]
                    ?: tempMap["$appPackageName/.$shortActivity"]
                    ?: tempMap[appPackageName]
            } else {
                tempMap[appPackageName]
            }
            
            if (drawableName == null) return@withContext Pair(null, null)
            
            val resId = res.getIdentifier(toResourceDrawableName(packPackageName, drawableName), "drawable", resourcePkg)
            val icon = if (resId != 0) res.getDrawable(resId, null) else null
            Pair(drawableName, icon)
        } catch (e: Exception) {
            Pair(null, null)
        }
    }

    /**
     * Collects the drawable and name attributes of item tags in drawable.xml, then the drawable
     * attributes from the appfilter. The set removes duplicates and keeps first-seen order. An
     * error partway through returns what was collected so far.
     */
    suspend fun getAllDrawableNames(context: Context, packPackageName: String): List<String> = withContext(Dispatchers.IO) {
        val names = mutableSetOf<String>()
        try {
            val isLawnicons = isBundledLawnicons(packPackageName)
            val res = if (isLawnicons) context.resources else context.packageManager.getResourcesForApplication(packPackageName)
            
            val drawableXmlId = if (isLawnicons) R.xml.lawnicons_drawable else res.getIdentifier("drawable", "xml", packPackageName)
            if (drawableXmlId != 0) {
                val parser = res.getXml(drawableXmlId)
                try {
                    // The event type is checked before advancing, so the first event is examined
                    // too.
                    while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                            parser.getAttributeValue(null, "drawable")?.let { names.add(it) }
                            parser.getAttributeValue(null, "name")?.let { names.add(it) }
                        }
                        parser.next()
                    }
                } finally {
                    parser.close()
                }
            }
            
            val appFilterXmlId = if (isLawnicons) R.xml.lawnicons_appfilter else res.getIdentifier("appfilter", "xml", packPackageName)
            if (appFilterXmlId != 0) {
                val parser = res.getXml(appFilterXmlId)
                try {
                    while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                        if (parser.eventType == XmlPullParser.START_TAG && parser.name == "item") {
                            parser.getAttributeValue(null, "drawable")?.let { names.add(it) }
                        }
                        parser.next()
                    }
                } finally {
                    parser.close()
                }
            }
        } catch (_: Exception) { }
        names.toList()
    }

    /**
     * "ComponentInfo{com.a/com.a.Main}" gives "com.a", "com.a/.Main" gives "com.a", and a string
     * without a slash gives null.
     */
    private fun extractPackageName(component: String): String? {
        val brace = component.indexOf('{')
        val start = if (brace != -1) brace + 1 else 0
        val slash = component.indexOf('/', start)
        if (slash == -1) return null
        return component.substring(start, slash)
    }

    /**
     * The exact component key is always overwritten, but putIfAbsent makes the first component
     * seen for a package its package-only fallback.
     */
    private fun indexComponent(component: String, drawable: String, output: HashMap<String, String>) {
        output[component] = drawable
        extractPackageName(component)?.let { packageName ->
            output.putIfAbsent(packageName, drawable)
        }
    }

    /**
     * Queried in this order; the first action that finds a package supplies its label and icon.
     */
    private val ICON_PACK_INTENTS = listOf(
        "com.novalauncher.THEME",
        "org.adw.launcher.THEMES",
        "org.adw.launcher.icons.ACTION_PICK_ICON",
        "com.dlto.atom.launcher.THEME",
        "com.anddoes.launcher.THEME",
        "com.teslacoilsw.launcher.THEME",
        "com.gau.go.launcherex.theme",
        "ginlemon.smartlauncher.THEME",
        "com.lge.launcher2.THEME",
        "net.oneplus.launcher.icons.ACTION_PICK_ICON",
        "app.flavor.iconpack.FLAVOR_ACTION",
        "org.niccobon.iconpack.FLAVOR_ACTION",
        "com.flavor.flavor.FLAVOR",
        "ch.deletescape.lawnchair.ICONPACK",
        "is.shortcut.THEME"
    )



    /**
     * Stops at the first error but keeps the entries already added. The parser is closed in every
     * case.
     */
    private fun parseAppFilterXml(xpp: XmlResourceParser, output: HashMap<String, String>) {
        try {
            while (xpp.eventType != XmlPullParser.END_DOCUMENT) {
                if (xpp.eventType == XmlPullParser.START_TAG && xpp.name == "item") {
                    val comp = xpp.getAttributeValue(null, "component")
                    val draw = xpp.getAttributeValue(null, "drawable")
                    if (comp != null && draw != null) {
                        indexComponent(comp, draw, output)
                    }
                }
                xpp.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            xpp.close()
        }
    }

    /**
     * Stream variant used for assets/appfilter.xml. The caller's use block closes the stream.
     */
    private fun parseAppFilterStream(inputStream: InputStream, output: HashMap<String, String>) {
        try {
            val xpp = XmlPullParserFactory.newInstance().newPullParser()
            xpp.setInput(inputStream, "UTF-8")
            var event = xpp.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && xpp.name == "item") {
                    val comp = xpp.getAttributeValue(null, "component")
                    val draw = xpp.getAttributeValue(null, "drawable")
                    if (comp != null && draw != null) {
                        indexComponent(comp, draw, output)
                    }
                }
                event = xpp.next()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Prefers res/xml/appfilter and falls back to assets. If neither exists, the map stays empty
     * and no error is raised.
     */
    private fun parseAppFilter(res: Resources, packageName: String, output: HashMap<String, String>) {
        var parserSource = res.getIdentifier("appfilter", "xml", packageName)
        if (parserSource != 0) {
            parseAppFilterXml(res.getXml(parserSource), output)
        } else {
            try {
                val inputStream = res.assets.open("appfilter.xml")
                inputStream.use { stream ->
                    parseAppFilterStream(stream, output)
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * Tried in order: exact component, relative short name, package-qualified short name, the same
     * two forms without the ComponentInfo wrapper, then the package. For com.a and com.a.ui.Main
     * this checks ComponentInfo{com.a/com.a.ui.Main}, ComponentInfo{com.a/.Main},
     * ComponentInfo{com.a/com.a.Main}, com.a/com.a.ui.Main, com.a/.Main and finally com.a.
     */
    private fun resolveDrawableName(packageName: String, activityName: String?): String? {
        if (activityName != null) {
            val shortActivity = activityName.substringAfterLast('.', activityName)
            return iconMap["ComponentInfo{$packageName/$activityName}"]
                ?: iconMap["ComponentInfo{$packageName/.$shortActivity}"]
                ?: iconMap["ComponentInfo{$packageName/$packageName.$shortActivity}"]
                ?: iconMap["$packageName/$activityName"]
                ?: iconMap["$packageName/.$shortActivity"]
                ?: iconMap[packageName]
        }
        return iconMap[packageName]
    }

    /**
     * Only the bundled pack's names get the prefix; names from other packs are used unchanged.
     */
    private fun toResourceDrawableName(iconPackPackage: String, drawableName: String): String {
        return if (isBundledLawnicons(iconPackPackage)) {
            LAWNICONS_DRAWABLE_PREFIX + drawableName
        } else {
            drawableName
        }
    }
}
