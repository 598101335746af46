/*
 * Packs many small callbacks into one one-argument function: caseId picks the behaviour, first and
 * second are values captured when the object is built, and the argument to invoke supplies the
 * rest. Each case casts these three to the types it needs, so a caseId must be paired with
 * captures of matching types or the casts fail. Some cases do their work inline, such as state
 * updates, property setup, drawing and cache upkeep, while others forward straight to another
 * function and return its result. Cases 13 and 22 build further instances for cases 14 and 24,
 * which ties those pairs together.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.net.Uri
import androidx.work.impl.model.SystemIdInfo
import com.welrovan.hype.data.local.model.SpaceScheduleSlot
import com.welrovan.hype.SpaceDao_Impl
import com.welrovan.hype.StackedWidgetDao_Impl
import com.welrovan.hype.data.room.model.HomeElementEntity
import com.welrovan.hype.data.room.model.SpaceEntity
import com.welrovan.hype.data.room.model.StackedWidgetItemEntity
import com.welrovan.hype.presentation.home.components.wheels.WheelKt
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarKt
import com.welrovan.hype.presentation.home.pages.WidgetListPageKt
import com.welrovan.hype.presentation.home.pages.WidgetListViewModel
import com.welrovan.hype.presentation.settings.home.ScenesScreenKt
import com.welrovan.hype.presentation.settings.home.ScenesViewModel
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleScreenKt
import com.welrovan.hype.presentation.settings.home.schedule.SpaceScheduleViewModel
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class MultiActionFunction(
    val caseId: Int,
    val first: Any?,
    val second: Any?
) : OneArgFunction {

    /**
     * Builds case 15 from the factor function and the size state; owner is not used.
     */
    constructor(owner: ScaleModifier?, first: ZeroArgFunction?, second: StateBox?) : this(15, first, second)

    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                // Case 0 records, under the engine's lock, why it shut down. The captured
                // throwable wins, and the argument's throwable is attached to it as suppressed
                // unless it is a CancellationException. With no captured throwable, the close
                // cause is null even if the argument is not. Example: a captured IOException and
                // an argument IllegalStateException give closeCause IOException, carrying the
                // IllegalStateException as suppressed.
                val param0 = first as EngineState
                val throwable1 = second as Throwable?
                val throwable2 = value as Throwable?

                synchronized(param0.lock) {
                    var finalThrowable: Throwable? = null

                    if (throwable1 != null) {
                        if (throwable2 != null) {
                            val suppressedThrowable = throwable2
                            if (suppressedThrowable !is CancellationException) {
                                finalThrowable = suppressedThrowable
                            }
                            if (finalThrowable != null) {
                                ExceptionUtils.addSuppressed(throwable1, finalThrowable)
                            }
                        }
                        finalThrowable = throwable1
                    }

                    param0.closeCause = finalThrowable
                    param0.status.value = EngineStatus.ShutDown
                }
                return UnitValue.INSTANCE
            }
            1 -> {
                // Case 1 stores the captured previous bounds and the new bounds together as one
                // change in the state cell.
                val param0 = first as StateHolder
                val previous = second as BoundsInfo?
                val current = value as BoundsInfo?
                val change = BoundsChange(previous, current)
                (param0.state as StateCell).value = change
                return UnitValue.INSTANCE
            }
            // Cases 2, 5 to 10, 27, 28 and any other id forward the two captures and the argument,
            // in that order, to the named function and return its result.
            2 -> return ScenesScreenKt.onSceneImageSelected(
                first as ScenesViewModel?,
                second as String?,
                value as Uri?
            )
            3 -> {
                // Case 3 fills a property set: weight 1, a description only when text is captured,
                // and a click action wrapping the captured function.
                val param0 = first as String?
                val param1 = second as ZeroArgFunction?
                val properties = value as PropertySet

                Properties.setWeight(properties, 1.0f)
                if (param0 != null) {
                    Properties.setDescription(properties, param0)
                }

                val callback = IndexedCallback(29, param1)
                properties.put(Actions.click, ActionEntry(null, callback))
                return UnitValue.INSTANCE
            }
            4 -> {
                // Case 4: the direction is -1 when reversed and 1 otherwise. The offset is copied
                // with one component set to 0, with the flag passed to copy depending on
                // orientation, then scaled by the direction and dispatched.
                val param0 = first as ScrollTarget
                val param1 = second as ScrollConfig
                val param2 = value as FlingInput
                val flingDirection: Float = if (param2.reversed) -1.0f else 1.0f
                val position = param2.offset
                val orientation = param1.orientation
                val result = if (orientation == Axis.Horizontal) {
                    Offsets.copy(position, 0.0f, 1)
                } else {
                    Offsets.copy(position, 0.0f, 2)
                }
                param0.dispatch(1, Offsets.times(flingDirection, result))
                return UnitValue.INSTANCE
            }
            5 -> return SearchBarKt.handleSearchInput(
                first as ZeroArgFunction?,
                second as SearchFocus?,
                value as KeyInput?
            )
            6 -> return SpaceDao_Impl.writeSpace(
                first as SpaceDao_Impl?,
                second as SpaceEntity?,
                value as DbConnection?
            )
            7 -> return SpaceScheduleScreenKt.onSlotTextChanged(
                first as SpaceScheduleViewModel?,
                second as SpaceScheduleSlot?,
                value as String?
            )
            8 -> return StackedWidgetDao_Impl.writeStackedItem(
                first as StackedWidgetDao_Impl?,
                second as StackedWidgetItemEntity?,
                value as DbConnection?
            )
            9 -> return StackedWidgetDao_Impl.writeStackedItems(
                first as StackedWidgetDao_Impl?,
                second as List<*>?,
                value as DbConnection?
            )
            10 -> return StackedWidgetDao_Impl.writeHomeElement(
                first as StackedWidgetDao_Impl?,
                second as HomeElementEntity?,
                value as DbConnection?
            )
            11 -> {
                // Case 11 visits nodes and collects the LayoutNodeRef ones; it returns true for
                // every node, including skipped ones and nodes of other types.
                val param0 = first as ResultHolder
                val param1 = second as LayoutNodeRef
                val input = value as TraversalNode?
                if (input is LayoutNodeRef) {
                    // Nodes without these flags and without children are skipped
                    if ((input.info.flags and 0x60) == 0) {
                        val children = input.children
                        // A null child list is treated like an empty one.
                        if (children == null || children.count <= 0) {
                            return true
                        }
                    }
                    // The list is created on the first collected node and stored both in the
                    // holder and on the captured node; later nodes are appended to that same list.
                    var pointerList = param0.value as NodeList?
                    if (pointerList == null) {
                        pointerList = NodeList()
                        param0.value = pointerList
                        param1.collected = pointerList
                    }
                    pointerList.add(input)
                }
                return true
            }
            12 -> {
                // Case 12 inserts the captured id info through the DAO's insert adapter on the
                // given connection.
                val param0 = first as IdInfoDao
                val param1 = second as SystemIdInfo?
                val param2 = value as DbConnection?
                param0.insertAdapter.insert(param2, param1)
                return UnitValue.INSTANCE
            }
            13 -> {
                val param0 = first as ShapeSource
                val param1 = second as BrushSource?
                val param2 = value as CacheScope
                // Case 13 builds the outline once from the target's size and layout direction,
                // then registers a draw step that reuses it through case 14.
                val childrenSize = param2.target.size()
                val layoutDirection = param2.target.layoutDirection
                val outline = param0.createOutline(childrenSize, layoutDirection, param2)
                val drawCallback = MultiActionFunction(14, outline, param1)
                return param2.onDraw(DrawAction(8, drawCallback))
            }
            14 -> {
                val param0 = first as OutlineShape?
                val param1 = second as BrushSource
                // The brush is fetched from its source on each draw.
                val param2 = value as PaintScope?
                OutlineDrawing.draw(param2, param0, param1.brush())
                return UnitValue.INSTANCE
            }
            15 -> {
                // Case 15 scales a size packed as two floats, the first in the high 32 bits and
                // the second in the low 32, by the factor function's value; for example, 2.0 by
                // 3.0 with factor 0.5 becomes 1.0 by 1.5.
                val param0 = first as ZeroArgFunction
                val param1 = second as StateBox
                val value1 = value as PackedSize
                val floatValue = (param0.invoke() as Number).toFloat()
                val x = Float.fromBits((value1.packed shr 32).toInt()) * floatValue
                val newY = Float.fromBits((value1.packed and 0xFFFFFFFFL).toInt()) * floatValue
                val changed = Float.fromBits(((param1.value as PackedSize).packed shr 32).toInt()) != x
                        || Float.fromBits(((param1.value as PackedSize).packed and 0xFFFFFFFFL).toInt()) != newY

                // The state is written only when a component differs, so an unchanged result
                // causes no write.
                if (changed) {
                    val high = x.toRawBits().toLong()
                    // Masking the low half is needed because toLong sign-extends a negative bit
                    // pattern, which would otherwise overwrite the high 32 bits.
                    val packed = (newY.toRawBits().toLong() and 0xFFFFFFFFL) or (high shl 32)
                    param1.value = PackedSize(packed)
                }

                return UnitValue.INSTANCE
            }
            16 -> {
                // Cases 16, 20, 21 and 23 return a dispose action over the same two values; cases
                // 20 and 23 first add the second value to the host's children or animations.
                val param0 = first as StateBox?
                val param1 = second as StateSource?
                return DisposeAction(6, param0, param1)
            }
            17 -> {
                // Case 17 draws a dial; its center is the dial position in pixels, packed with x
                // in the high 32 bits and y in the low 32.
                val param0 = first as DialState
                val param1 = second as DialColors
                val param2 = value as DrawReceiver
                val centerX = DpOffsets.xOf(Geometry.positionOf(param0))
                val drawScope = param2 as LayoutDrawScope
                val pixelX = drawScope.toPixels(centerX)
                val pixelY = drawScope.toPixels(DpOffsets.yOf(Geometry.positionOf(param0)))

                val center = (pixelX.toRawBits().toLong() shl 32) or
                        (pixelY.toRawBits().toLong() and 0xFFFFFFFFL)

                val baseRadius = drawScope.toPixels(Dimens.outerSize) / 2.0f
                val level = param0.level()
                val canvas = drawScope.canvas
                // The radius is half the outer size, scaled by the ratio of the canvas scale at
                // the current level to the canvas scale at the base size.
                val radiusScale = baseRadius * canvas.scale(level) / canvas.scale(Dimens.baseSize)

                val startColor = param1.accent
                val paintScope: PaintScope = canvas

                // Drawing goes in this order: the base disc, the inner content, the accent disc,
                // the handle line and dot, and finally the track disc.
                PaintScope.drawDisc(drawScope, Palette.base, radiusScale, center, 0.0f, null, 0, 56)
                drawScope.drawInner()
                PaintScope.drawDisc(drawScope, startColor, radiusScale, center, 0.0f, null, 11, 56)

                val strokeWidth2 = drawScope.toPixels(Dimens.strokeSize)
                // The angle is used as radians, so the handle sits on the circle of radius
                // radiusScale around the center.
                val startX = Math.cos((param0.angle.current() as Number).toFloat().toDouble()).toFloat() * radiusScale
                val startY = Math.sin((param0.angle.current() as Number).toFloat().toDouble()).toFloat() * radiusScale

                val highBits = startX.toRawBits().toLong()
                val handle = Offsets.plus(center, (0xFFFFFFFFL and startY.toRawBits().toLong()) or (highBits shl 32))

                PaintScope.drawSegment(drawScope, startColor, OffsetMath.center(paintScope.size()), handle,
                    strokeWidth2, 0, 240)
                PaintScope.drawDisc(drawScope, startColor, drawScope.toPixels(Dimens.dotSize) / 2.0f,
                    OffsetMath.center(paintScope.size()), 0.0f, null, 0, 120)
                PaintScope.drawDisc(drawScope, param1.track, radiusScale, center, 0.0f, null, 4, 56)

                return UnitValue.INSTANCE
            }
            18 -> {
                // Case 18 adds a click action and marks the set as selected from the captured
                // boolean state.
                val param0 = first as ZeroArgFunction?
                val param1 = second as ReadableState
                val properties = value as PropertySet

                val action = IndexedAction(4, param0)
                properties.put(Actions.click, ActionEntry(null, action))
                Properties.setSelected(properties, param1.value as Boolean)

                return UnitValue.INSTANCE
            }
            19 -> {
                // Case 19 starts the task undispatched, so it runs on the calling thread until its
                // first suspension, and then returns a disposable.
                val scope = first as CoroutineScope
                val param1 = second as TransitionHost?

                @Suppress("UNCHECKED_CAST")
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SubscriptionTask(param1, null) as suspend CoroutineScope.() -> Unit
                )
                return NoOpDisposable(3)
            }
            20 -> {
                val param0 = first as TransitionHost
                val param1 = second as TransitionHost?
                param0.children.add(param1)
                return DisposeAction(7, param0, param1)
            }
            21 -> {
                val param0 = first as TransitionHost?
                val owner = second as ChildTransition?
                return DisposeAction(8, param0, owner)
            }
            22 -> {
                // Case 22 captures the thread it runs on in a case 24 scheduler, installs that
                // scheduler on the source, and returns a remove action for the source.
                val param0 = first as ObserverSource
                val param1 = second as CoroutineScope?
                val currentThread = Thread.currentThread()
                val scheduler = Scheduler(MultiActionFunction(24, currentThread, param1))
                (param0 as ObserverSourceImpl).setScheduler(scheduler)
                return RemoveAction(12, param0)
            }
            23 -> {
                val param0 = first as TransitionHost
                val param1 = second as TransitionAnimation?

                param0.animations.add(param1)
                return DisposeAction(9, param0, param1)
            }
            24 -> {
                // Case 24 compares against the thread captured by case 22.
                val param0 = first
                val param1 = second as CoroutineScope
                val callback = value as ZeroArgFunction

                // Run directly on the owning thread, otherwise post through the scope
                if (param0 !== Thread.currentThread()) {
                    @Suppress("UNCHECKED_CAST")
                    param1.launch(block = CallbackTask(callback, null, 5) as suspend CoroutineScope.() -> Unit)
                } else {
                    callback.invoke()
                }

                return UnitValue.INSTANCE
            }
            25 -> {
                // Case 25 updates the cache under its lock: a valid value is stored under the key,
                // and an invalid one removes the key.
                val param0 = first as CacheHolder
                val param1 = second as CacheKey?
                val event = value as CacheValue

                val lock = param0.lock as LockObject
                synchronized(lock) {
                    val valid = event.isValid()
                    val entries = param0.entries as EntryMap
                    if (valid) {
                        entries.put(param1, event)
                    } else {
                        entries.remove(param1)
                    }
                }

                return UnitValue.INSTANCE
            }
            26 -> {
                // Case 26 resets the accumulated amount before passing it on, so amounts added
                // during the callback start from zero; for example, 3.5 pending is delivered as
                // 3.5 and leaves 0.
                val param0 = first as DeltaAccumulator
                val param1 = second as OneArgFunction

                val pending = param0.pending
                param0.pending = 0.0f
                param1.invoke(pending)
                return UnitValue.INSTANCE
            }
            27 -> return WheelKt.onWheelLayout(
                first as WheelValue?,
                second as WheelValue?,
                value as WheelScope?
            )
            28 -> return WidgetListPageKt.onWidgetIdResult(
                first as AppWidgetManager?,
                second as WidgetListViewModel?,
                value as Int?
            )
            else -> return WidgetListPageKt.onWidgetProviderSelected(
                first as WidgetListViewModel?,
                second as WidgetPickerState?,
                value as AppWidgetProviderInfo?
            )
        }
    }
}
