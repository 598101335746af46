/*
 * Implements a one-argument function whose behaviour is chosen by an integer case id fixed at
 * construction, with two captured values supplying whatever that case needs. invoke casts the
 * captured values and the argument to the types the chosen case expects, runs that case, and
 * returns its result cast to R. The cases cover node event and signal traversal, draw callbacks,
 * database writes, settings and drawer callbacks, drag deltas, font resolution through a shared
 * typeface cache, and lazy-grid line measurement. nearestWeight is the only helper, and only the
 * font resolution case uses it.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.work.impl.model.Dependency
import com.welrovan.hype.components.settings.FeatureCardKt
import com.welrovan.hype.data.local.model.FeatureItem
import com.welrovan.hype.data.room.dao.CustomIconDao_Impl
import com.welrovan.hype.data.room.dao.FolderDao_Impl
import com.welrovan.hype.data.room.dao.HomeElementDao_Impl
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.CustomIconEntity
import com.welrovan.hype.data.room.model.FolderAppEntity
import com.welrovan.hype.presentation.drawer2.Drawer2DragState
import com.welrovan.hype.presentation.drawer2.Drawer2GridItemKt
import com.welrovan.hype.presentation.drawer2.Drawer2ScreenKt
import com.welrovan.hype.presentation.drawer2.Drawer2SearchBarMenuKt
import com.welrovan.hype.presentation.phiWidgets.PhiViewModel
import com.welrovan.hype.presentation.phiWidgets.finance.FinanceTrackerKt
import com.welrovan.hype.presentation.phiWidgets.finance.SpendingEntry
import com.welrovan.hype.presentation.settings.dialogs.DelaySelectionDialogKt
import com.welrovan.hype.presentation.settings.focus.FocusSettingsKt
import com.welrovan.hype.presentation.settings.focus.FocusSettingsViewModel
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsKt
import com.welrovan.hype.presentation.settings.gestures.GestureSettingsViewModel
import com.welrovan.hype.presentation.wrapped.screens.DataScreenKt
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.mp.KoinPlatform

/**
 * Instances hold no mutable state of their own. caseId must agree with the runtime types of first,
 * second and the argument, or a cast throws ClassCastException. The final cast to R is unchecked,
 * so a mismatch there surfaces only where the caller uses the value.
 */
class SwitchDispatch<in T, out R>(
    val caseId: Int,
    val first: Any,
    val second: Any,
) : (T) -> R {
    /**
     * Ids 0 through 28 have their own branches. Every other id, negative or larger, goes to the
     * else branch, which measures one grid item.
     */
    override fun invoke(p1: T): R =
        (when (caseId) {
            0 -> {
                val event = first as NodeEvent
                // The same holder is shared by every call on this instance. The OR makes handling
                // sticky: later nodes are still dispatched to, but once one reports true, every
                // call after it returns false.
                val handled = second as BooleanHolder
                val dispatched = (p1 as EventNode).dispatchEvent(event)
                handled.value = handled.value || dispatched
                // keep traversing until some node handled it
                !handled.value
            }
            // Uses the same sticky traversal pattern as case 0, but dispatches a NodeSignal
            // instead of a NodeEvent.
            1 -> {
                val signal = first as NodeSignal
                val handled = second as BooleanHolder
                val dispatched = (p1 as EventNode).dispatchSignal(signal)
                handled.value = handled.value || dispatched
                !handled.value
            }
            2 -> {
                val overlay = first as OverlayState
                val brush = second as FillBrush
                val scope = p1 as NodePaintScope
                // The content is drawn first so that the rectangle paints over it. The rectangle
                // appears while the overlay is either visible or pinned, and it is skipped only
                // when both flags are false.
                scope.drawContent()
                if (overlay.overlayVisible.value || overlay.overlayPinned.value) {
                    scope.drawRect(brush)
                }
                Unit
            }
            3 ->
                CustomIconDao_Impl.writeIcon(
                    first as CustomIconDao_Impl, second as CustomIconEntity, p1 as DbConnection
                )
            4 -> DataScreenKt.drawDataScreen(first as DataScreenState, second as ObservedValue, p1 as PaintScope)
            5 ->
                (p1 as List<*>).run {
                    // The list is read by position: entries 0 and 1 are nullable Longs, entries 2
                    // and 3 are the Int bounds passed to IntSpan with 1 as its third argument, and
                    // entry 4 is an Int. A shorter list throws IndexOutOfBoundsException.
                    DateSelectionState(
                        this[0] as Long?,
                        this[1] as Long?,
                        IntSpan(this[2] as Int, this[3] as Int, 1),
                        this[4] as Int,
                        first as DateFilter,
                        second as Locale,
                    )
                }
            6 ->
                DelaySelectionDialogKt.onDelayInput(
                    first as MutableState<*>, second as DelayInputState, p1 as String
                )
            7 -> {
                val store = first as DependencyStore
                val connection = p1 as DbConnection
                // The dependency is inserted through the store's adapter on the connection passed
                // in. The branch yields Unit so that it still produces a value for R.
                store.dependencyAdapter.insert(connection, second as Dependency)
                Unit
            }
            8 -> {
                val callback = first as DeltaCallback
                val node = second as DragNode
                val delta = (p1 as DragDelta).packedValue
                // A factor of -1 negates both packed components when reverseDirection is set. For
                // example, a delta of (3, -4) becomes (-3, 4) before a single axis is extracted.
                val scaled = PointOffset.scaled(if (node.reverseDirection) -1.0f else 1.0f, delta)
                // the packed offset keeps x in the high and y in the low 32 bits
                val axisValue =
                    Float.fromBits(
                        (if (node.orientation == Axis.Vertical) scaled and 0xffffffffL else scaled shr 32).toInt()
                    )
                // Kind 0 treats the target as a lambda target. Any other kind value is cast to a
                // scroll target, so an unexpected kind throws at that cast.
                when (callback.kind) {
                    0 -> (callback.target as LambdaDeltaTarget).onDelta.invoke(axisValue)
                    else -> (callback.target as ScrollDeltaTarget).dispatchDelta(axisValue)
                }
                Unit
            }
            9 -> Drawer2GridItemKt.onGridItemOffset(first as AppEntity, second as MutableState<*>, p1 as PointOffset)
            10 -> Drawer2ScreenKt.onDrawerDragOffset(first as Drawer2DragState, second as PositionSource, p1 as PointOffset)
            11 ->
                Drawer2SearchBarMenuKt.onSearchMenuResult(
                    first as SearchMenuState, second as MutableState<*>, p1
                )
            12 ->
                FeatureCardKt.onFeatureToggle(
                    first as FeatureItem, second as FeatureToggleHandler, p1 as Boolean
                )
            13 ->
                FinanceTrackerKt.onSpendingEntry(
                    first as PhiViewModel, second as MutableState<*>, p1 as SpendingEntry
                )
            14 ->
                FocusSettingsKt.onFocusSliderChange(
                    first as FocusSettingsViewModel, second as SliderValueState, p1 as Float
                )
            15 ->
                FocusSettingsKt.onFocusTextChange(
                    first as FocusSettingsViewModel, second as Context, p1 as String
                )
            16 ->
                FocusSettingsKt.onFocusSwitchChange(
                    first as FocusSettingsViewModel, second as ObservedValue, p1 as Boolean
                )
            17 -> {
                (first as DefaultResourcePool).release(second as PooledResource)
                Unit
            }
            18 ->
                FolderDao_Impl.writeFolderApp(
                    first as FolderDao_Impl, second as FolderAppEntity, p1 as DbConnection
                )
            19 ->
                FolderDao_Impl.writeFolderApps(first as FolderDao_Impl, second as List<*>, p1 as DbConnection)
            20 -> {
                val resolver = first as FontResolver
                val request = second as TypefaceQuery
                // The completion callback is used only when a pending font load is created. A
                // ready result never calls it.
                val onAsyncCompletion = p1 as (Any?) -> Unit
                val adapter = resolver.adapter
                val fontLoader = resolver.fontLoader
                val fallbackFactory = resolver.fallbackFactory
                val family = request.family
                var resolved: Any? = null
                // Only list-based families go through weight and style matching. Any other family
                // leaves resolved null and is handled after this block.
                if (family is FontListFamily) {
                    var fonts: List<*> = family.fonts
                    val weight = request.weight
                    val style = request.style
                    // The first pass requires both weight and style to match exactly. The fallback
                    // search below runs only when that pass finds nothing.
                    var matched: List<*> =
                        fonts.filter { (it as ResourceFontEntry).weight == weight && it.style == style }
                    if (matched.isEmpty()) {
                        // When no font has the requested style this is empty and the search below
                        // runs over all fonts.
                        val styleMatched = fonts.filter { (it as ResourceFontEntry).style == style }
                        if (styleMatched.isNotEmpty()) {
                            fonts = styleMatched
                        }
                        // The requested weight picks the search direction: below Regular searches
                        // lighter first, above Medium searches heavier first, and anything in
                        // between uses a two-step search.
                        val target = weight.value
                        matched =
                            if (weight.compareTo(TextWeight.Regular) < 0) {
                                // light requests look for lighter weights first
                                val chosen = nearestWeight(fonts, target, false) { true }
                                fonts.filter { (it as ResourceFontEntry).weight == chosen }
                            } else if (weight.compareTo(TextWeight.Medium) > 0) {
                                // bold requests look for heavier weights first
                                val chosen = nearestWeight(fonts, target, true) { true }
                                fonts.filter { (it as ResourceFontEntry).weight == chosen }
                            } else {
                                // between regular and medium: weights up to medium first, then heavier ones
                                val medium = TextWeight.Medium
                                // Only weights at or below Medium are considered here. If none
                                // qualify, chosen is null, the filter matches no font, and the
                                // heavier search runs instead.
                                val chosen = nearestWeight(fonts, target, true) { it.value <= medium.value }
                                val inRange = fonts.filter { (it as ResourceFontEntry).weight == chosen }
                                if (inRange.isEmpty()) {
                                    val floor = TextWeight.Medium
                                    // The second step considers only weights at or above Medium
                                    // and prefers the one nearest the target.
                                    val heavier = nearestWeight(fonts, target, true) { it.value >= floor.value }
                                    fonts.filter { (it as ResourceFontEntry).weight == heavier }
                                } else {
                                    inRange
                                }
                            }
                    }
                    val cache = adapter.typefaceCache
                    val result: Pair<List<*>?, Any?>
                    // When several fonts share the chosen weight, the first in list order is used.
                    if (matched.size > 0) {
                        val font = matched[0] as ResourceFontEntry
                        // Both cache tiers are checked under one lock, so a concurrent store
                        // cannot slip in between the two lookups.
                        val cached =
                            synchronized(cache.lock) {
                                val key = FontCacheKey(font)
                                cache.recentEntries.get(key) as CacheEntry?
                                    ?: cache.permanentEntries.get(key) as CacheEntry?
                            }
                        // A cache hit whose stored value is null records an earlier failed load.
                        // typeface stays null in that case, and the fallback is used below without
                        // retrying the load.
                        val typeface: Any?
                        if (cached != null) {
                            typeface = cached.value
                        } else {
                            typeface =
                                try {
                                    val context = fontLoader.context
                                    if (font is ResourceFontEntry) {
                                        TypefaceVariations.applySettings(
                                            FontResources.loadTypeface(font, context), font.settings, context
                                        )
                                    } else {
                                        null
                                    }
                                } catch (e: Exception) {
                                    // A load that throws is replaced by the fallback for the
                                    // request. That result is non-null unless the factory returns
                                    // null, so it is usually cached in the recent tier under this
                                    // font's key.
                                    fallbackFactory.invoke(request)
                                }
                            val key = FontCacheKey(font)
                            synchronized(cache.lock) {
                                // failed loads are remembered permanently, loaded ones in the LRU part
                                if (typeface == null) {
                                    cache.permanentEntries.set(key, CacheEntry(null))
                                } else {
                                    cache.recentEntries.put(key, CacheEntry(typeface))
                                }
                            }
                        }
                        // Both a remembered failure and a fresh null load end here, so a null
                        // typeface always turns into the fallback before synthesis is applied.
                        val loaded = typeface ?: fallbackFactory.invoke(request)
                        result =
                            Pair(
                                null,
                                TypefaceSynthesis.apply(request.synthesis, loaded, font, request.weight, request.style),
                            )
                    } else {
                        // When no font survives matching, the fallback is returned as is, without
                        // synthesis.
                        result = Pair(null, fallbackFactory.invoke(request))
                    }
                    val pending = result.first
                    val value = result.second
                    resolved =
                        if (pending == null) {
                            ReadyTypeface(value, true)
                        } else {
                            val load =
                                PendingFontLoad(
                                    pending, value, request, adapter.typefaceCache, onAsyncCompletion, fontLoader
                                )
                            adapter.scope.launch(start = CoroutineStart.UNDISPATCHED) { load.load() }
                            PendingTypeface(load)
                        }
                }
                // This block is reached for non-list families, and also whenever the list path
                // left resolved null.
                if (resolved == null) {
                    val weight = request.weight
                    val style = request.style
                    resolved =
                        when {
                            // A null or system-default family asks the platform for a typeface
                            // with a null name. A named family passes its name. Any other family
                            // type throws.
                            family == null || family is SystemDefaultFamily ->
                                ReadyTypeface(PlatformTypefaces.createTypeface(null, weight, style), true)
                            family is NamedFamily ->
                                ReadyTypeface(PlatformTypefaces.createTypeface(family.familyName, weight, style), true)
                            else -> throw IllegalStateException("Could not load font")
                        }
                }
                resolved
            }
            21 ->
                FutureKt.b(first as CompletableFuture<*>, second as Deferred<*>, p1 as Throwable?)
            22 ->
                GestureSettingsKt.onGestureIntent(
                    first as GestureSettingsViewModel, second as MutableState<*>, p1 as Intent
                )
            23 ->
                HandlerContext.f(
                    first as HandlerContext,
                    second as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
                    p1 as Throwable?,
                )
            24 ->
                HomeElementDao_Impl.writeHomeElements(
                    first as HomeElementDao_Impl, second as List<*>, p1 as DbConnection
                )
            25 -> {
                val path = first as DrawPath
                val node = second as ColorNode
                val scope = p1 as NodePaintScope
                scope.drawContent()
                val color = (node.colorAnimation.currentValue() as PackedColor).packed
                scope.drawPath(path, SolidFill(color))
                Unit
            }
            26 -> {
                val registry = first as ListenerRegistry
                val listener = second as RegisteredListener
                registry.listeners.add(listener)
                // The listener is added before the active flag is set, so anything that reacts to
                // the flag already sees the listener in the list.
                registry.isActive.value = true
                DisposeAction(2, registry, listener)
            }
            27 ->
                KoinPlatform.a(
                    first as Level, second as List<*>, p1 as KoinApplication
                )
            28 -> {
                val spanProvider = first as SpanLayoutProvider
                val measurer = second as LineMeasurer
                // For example, a line starting at item 5 with spans [2, 1] yields (5, constraints
                // at offset 0, span 2) and then (6, constraints at offset 2, span 1). The offset
                // accumulates the spans of the items before each one.
                val line = spanProvider.lineConfiguration(p1 as Int)
                var index = line.firstItemIndex
                val spans = line.spans
                val items = ArrayList<Pair<Int, ConstraintsBox>>(spans.size)
                var offset = 0
                for (i in 0 until spans.size) {
                    val span = (spans[i] as ItemSpan).packedValue.toInt()
                    items.add(Pair(index, ConstraintsBox(measurer.childConstraints(offset, span))))
                    index++
                    offset += span
                }
                items
            }
            else -> {
                // Each item in this branch is measured alone. It always starts at offset 0 and
                // uses the span that the provider reports for its index.
                val measurer = first as LineMeasurer
                val itemMeasurer = second as ItemMeasurer
                val index = p1 as Int
                val spanProvider = measurer.spanProvider as SpanLayoutProvider
                val span = spanProvider.spanOf(index)
                val constraints = measurer.childConstraints(0, span)
                itemMeasurer.measureItem(index, 0, span, itemMeasurer.slotConfig, constraints)
            }
        }) as R

    // Nearest weight to the target among accepted fonts; an exact match wins outright.
    private fun nearestWeight(
        fonts: List<*>,
        target: Int,
        preferHeavier: Boolean,
        accepts: (TextWeight) -> Boolean,
    ): TextWeight? {
        // lighter tracks the heaviest accepted weight below the target, and heavier tracks the
        // lightest accepted weight above it.
        var lighter: TextWeight? = null
        var heavier: TextWeight? = null
        for (font in fonts) {
            val weight = (font as ResourceFontEntry).weight
            if (!accepts(weight)) {
                continue
            }
            val value = weight.value
            if (value < target) {
                if (lighter == null || value > lighter.value) {
                    lighter = weight
                }
            } else if (value > target) {
                if (heavier == null || value < heavier.value) {
                    heavier = weight
                }
            } else {
                // On an exact match both candidates become that weight, so the preference at the
                // return no longer matters.
                lighter = weight
                heavier = weight
                break
            }
        }
        // For example, with weights 300, 500 and 700 and a target of 400, lighter is 300 and
        // heavier is 500. preferHeavier true returns 500 and false returns 300. A missing side
        // falls back to the other side. If no font is accepted, the result is null.
        return if (preferHeavier) heavier ?: lighter else lighter ?: heavier
    }
}
