/*
 * Routes one argument to one of many behaviours chosen by the integer tag fixed at construction,
 * casting the three captured values and the argument to the types that behaviour expects. Most
 * tags forward straight to an extension or top-level function, while the rest hold inline logic.
 * That logic covers lifecycle observer registration, animation-driven scroll steps, border and
 * outline drawing that chooses between filling, clipping and stroking, text highlight and
 * paragraph drawing, context-menu building, and offset placement of a draggable. Any tag outside 0
 * to 28 falls through to the ignore-apps filtering call. The secondary constructors fix tags 13,
 * 16 and 28, reordering or dropping one argument.
 */
package unnamed

import android.app.RemoteAction
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.room.support.AutoClosingRoomOpenHelper
import com.welrovan.hype.components.drawer.addCategoryItems
import com.welrovan.hype.data.local.model.IconSettings
import com.welrovan.hype.data.room.model.AppEntity
import com.welrovan.hype.data.room.model.AppGroupEntity
import com.welrovan.hype.icon.addPickerModeRow
import com.welrovan.hype.presentation.drawer2.Drawer2PagerPageData
import com.welrovan.hype.presentation.drawer2.DrawerViewModel2
import com.welrovan.hype.presentation.drawer2.onFolderRename
import com.welrovan.hype.presentation.drawer2.pagerPageContent
import com.welrovan.hype.presentation.globalsearch.GlobalSearchViewModel
import com.welrovan.hype.presentation.globalsearch.QuickSearchAction
import com.welrovan.hype.presentation.globalsearch.marqueeChipRow
import com.welrovan.hype.presentation.home.components.placePopup
import com.welrovan.hype.presentation.home.elements.appgroup.applySelectedApps
import com.welrovan.hype.presentation.home.placement.HomeGridSnapResult
import com.welrovan.hype.presentation.settings.about.aboutContent
import com.welrovan.hype.presentation.settings.about.updateCarbonAtoms
import com.welrovan.hype.presentation.settings.dev.DevSettingsViewModel
import com.welrovan.hype.presentation.settings.dev.DialogConfig
import com.welrovan.hype.presentation.settings.dev.confirmFriendAddition
import com.welrovan.hype.presentation.settings.focus.FocusModeViewModel
import com.welrovan.hype.presentation.settings.focus.buildAppList
import com.welrovan.hype.presentation.settings.home.grid.showSnapResult
import com.welrovan.hype.presentation.settings.ignoreapps.IgnoreAppsViewModel
import com.welrovan.hype.presentation.settings.ignoreapps.populateFilteredApps
import com.welrovan.hype.presentation.settings.gestures.onShortcutPickerSelect
import com.welrovan.hype.presentation.settings.gestures.showShortcutPickerSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Random
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

/**
 * Shared single-argument function whose behaviour is selected by [tag]; the captured values
 * are held in [first], [second] and [third].
 */
class DispatchLambda2(val first: Any?, val second: Any?, val third: Any?, val tag: Int) : y92 {

    /**
     * Casts happen only here, so captured values that don't match the tag's expected types fail
     * with ClassCastException when invoked, not when the object is built.
     */
    override fun invoke(input: Any?): Any? {
        // Every inline branch that has no result of its own returns this same value.
        val unit = y26.a
        when (tag) {
            // Tags 0, 1, 4, 5, 12, 15, 18 and 21 through 28 only cast and forward, returning the
            // callee's result unchanged.
            0 -> return (first as String).aboutContent(second as Context, third as yu3, input as w63);
            1 -> return (first as List<*>).updateCarbonAtoms(second as ci5, third as Random, input as si1);
            2 -> {
                val owner = first as x93
                val onEvent = second as y92
                val onDispose = third as w92
                // The observer wraps onEvent and is added to the owner's lifecycle right away. The
                // returned n3 keeps onDispose, the owner and that same observer instance, so later
                // teardown can refer to exactly what was added.
                val observer = m3(0, onEvent)
                owner.lifecycle.a(observer)
                return n3(onDispose, owner, observer, 0)
            }
            3 -> {
                val previousValue = first as oq4
                val scrollState = second as sx5
                val velocity = third as oq4
                val animation = input as th
                // The delta is the animated value's change since the previous frame. For example,
                // a previous value of 10 and a current value of 25 give 15.
                val delta = ((animation.e as tf5<*>).value as Number).toFloat() - previousValue.e
                val before = scrollState.b()
                scrollState.c(before + delta)
                // The consumed amount is measured by reading scrollState back after setting it, so
                // any part of the delta that scrollState.c does not apply shows up as a shortfall.
                val consumed = scrollState.b() - before
                // Storing the current value makes the next frame's delta count only new movement.
                // The velocity is copied out for the caller.
                previousValue.e = ((animation.e as tf5<*>).value as Number).toFloat()
                velocity.e = (animation.b() as Number).toFloat()
                // The animation is stopped through animation.a() once more than 0.5 goes
                // unconsumed. Delta 15 with 14.6 consumed keeps running, while 14 consumed stops
                // it.
                if (abs(delta - consumed) > 0.5f) {
                    animation.a()
                }
                return unit
            }
            4 -> return (first as SnapshotStateList<AppEntity>).applySelectedApps(second as AppGroupEntity, third as st3<List<AppEntity>>, input as List<AppEntity>);
            5 -> return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.h(first as String, second as String, third as Array<Any?>, input as em5);
            6 -> {
                val onValueChange = first as y92
                val valueState = second as st3<bs5>
                val textState = third as st3<String>
                val newValue = input as bs5
                // The whole new value is stored first. The text state is then overwritten, and the
                // callback runs only when tv2.j on the old and new text returns false, after both
                // states already hold the new value.
                valueState.value = newValue
                val unchanged = tv2.j(textState.value, newValue.a.n)
                val annotatedText = newValue.a
                textState.value = annotatedText.n
                if (!unchanged) {
                    onValueChange.invoke(annotatedText.n)
                }
                return unit
            }
            7 -> {
                val scope = first as CoroutineScope
                val state = second as st3<*>
                val textLayout = third as lx5
                val event = input as b42
                // The coroutine is started and not awaited, so this handler returns before the
                // launched work runs.
                scope.launch(block = h0(event, state, textLayout, null, 7) as suspend CoroutineScope.() -> Unit)
                return unit
            }
            8 -> {
                val label = first as String
                val scope = second as CoroutineScope
                val textLayout = third as lx5
                val semantics = input as v65
                val onAction = k3(9, scope, textLayout)
                // Sets semantics key g65.c to a q2 built from the label and a tag-9 k3 action that
                // captures the scope and text layout.
                semantics.a(g65.c, q2(label, onAction))
                return unit
            }
            9 -> {
                val cache = first as hm0
                val outline = second as px4
                val brush = third as f90
                val draw = input as si1
                val widthHolder = cache.b as ds3
                var strokeWidth = widthHolder.n
                // A negative width is clamped to zero so every later offset and size stays
                // non-negative.
                if (strokeWidth < 0.0f) {
                    strokeWidth = 0.0f
                }
                val halfStroke = strokeWidth / 2.0f
                val doubleStroke = 2.0f * strokeWidth
                val minDimension = min(abs(outline.b()), abs(outline.a()))
                val left = outline.a
                val top = outline.b
                // The shape is filled instead of stroked when twice the stroke exceeds the smaller
                // side. A stroke of 30 on a 50 by 100 outline gives 60 > 50, so it fills.
                val fillShape = doubleStroke > minDimension
                val cornerRadius = outline.e
                val stroke = fk5(strokeWidth, 0.0f, 0, 0, 30)
                if (fillShape) {
                    // Offsets and sizes are two floats packed into one long: x or width high, y or height low.
                    val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val width = outline.b()
                    val height = outline.a()
                    si1.C0(draw, brush, topLeft,
                        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                        cornerRadius, 0.0f, null, null, 240)
                } else if (Float.fromBits((cornerRadius shr 32).toInt()) < halfStroke) {
                    // This branch runs when the corner radius's x is below half the stroke. Each
                    // edge moves in by the full stroke, so a 0,0 to 100,60 outline with stroke 4
                    // gives bounds 4,4 to 96,56 for the zd2.n call.
                    val insetLeft = left + strokeWidth
                    val insetTop = top + strokeWidth
                    val insetRight = outline.c - strokeWidth
                    val insetBottom = outline.d - strokeWidth
                    val drawContext = draw.i0()
                    // The previous size is read before drawing so the finally block can hand it
                    // back through xy0.s even if drawing throws.
                    val previousSize = drawContext.D()
                    drawContext.x().f()
                    try {
                        (drawContext.e as zd2).n(insetLeft, insetTop, insetRight, insetBottom, 0)
                        val topLeft = (left.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                        val width = outline.b()
                        val height = outline.a()
                        si1.C0(draw, brush, topLeft,
                            (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                            cornerRadius, 0.0f, null, null, 240)
                    } finally {
                        xy0.s(drawContext, previousSize)
                    }
                } else {
                    // Strokes are centred on their path, so the rect is shifted by half the stroke
                    // and shrunk by the full stroke to keep the outer edge on the outline. At left
                    // 0 with stroke 4, it starts at 2 with width w minus 4.
                    val topLeft = ((left + halfStroke).toRawBits().toLong() shl 32) or
                        ((top + halfStroke).toRawBits().toLong() and 0xffffffffL)
                    val width = outline.b() - strokeWidth
                    val height = outline.a() - strokeWidth
                    si1.C0(draw, brush, topLeft,
                        (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL),
                        yd2.H(halfStroke, cornerRadius), 0.0f, stroke, null, 208)
                }
                return unit
            }
            10 -> {
                val border = first as nk
                val shape = second as d74
                val brush = third as ig5
                val draw = input as si1
                val widthProvider = border.c as w92
                val borderWidth = (widthProvider.invoke() as eg1).e
                // A border width that eg1.b matches to zero becomes 1. Any other width is
                // converted with draw.f0 and rounded up, so 1.5 gives 2.
                val widthPx = if (eg1.b(borderWidth, 0.0f)) 1.0f else ceil(draw.f0(borderWidth))
                val shortSide = gc5.c(draw.h())
                val insetProvider = border.d as w92
                // The stroke is capped by the xy0.B result computed from the rounded inset, the
                // short side of draw.h() and 2, then rounded up.
                var strokeWidth = min(widthPx,
                    ceil(xy0.B(ceil(draw.f0((insetProvider.invoke() as eg1).e)), 2.0f, shortSide, 2.0f)))
                if (strokeWidth < 0.0f) {
                    strokeWidth = 0.0f
                }
                val insetSource = border.d as w92
                val inset = ceil(draw.f0((insetSource.invoke() as eg1).e))
                val halfStroke = strokeWidth / 2.0f
                // One value serves as both x and y of the top-left corner. A stroke of 4 and an
                // inset of 2 give 4,4.
                val edge = halfStroke + inset
                val topLeft = (edge.toRawBits().toLong() shl 32) or (edge.toRawBits().toLong() and 0xffffffffL)
                val innerWidth = Float.fromBits((draw.h() shr 32).toInt()) - strokeWidth
                val doubleInset = inset * 2.0f
                // Width and height each lose the stroke and twice the inset. A 100 by 50 area with
                // stroke 4 and inset 2 gives 92 by 42.
                val innerHeight = Float.fromBits((draw.h() and 0xffffffffL).toInt()) - strokeWidth - doubleInset
                val size = ((innerWidth - doubleInset).toRawBits().toLong() shl 32) or
                    (innerHeight.toRawBits().toLong() and 0xffffffffL)
                // Filling is chosen only when there is no inset and twice the stroke exceeds the
                // short side. Any non-zero inset always takes one of the other two paths.
                val fillShape = inset == 0.0f && 2.0f * strokeWidth > gc5.c(draw.h())
                val cornerRadius = od2.c0(inset, shape.a.e)
                val stroke = fk5(strokeWidth, 0.0f, 0, 0, 30)
                if (fillShape) {
                    si1.C0(draw, brush, 0L, 0L, cornerRadius, 0.0f, null, null, 246)
                } else if (Float.fromBits((cornerRadius shr 32).toInt()) < halfStroke) {
                    // The clip path passes zd2.n bounds running from the stroke width to the full
                    // size minus the stroke, then draws the filled shape within the saved and
                    // restored state.
                    val right = Float.fromBits((draw.h() shr 32).toInt()) - strokeWidth
                    val bottom = Float.fromBits((draw.h() and 0xffffffffL).toInt()) - strokeWidth
                    val drawContext = draw.i0()
                    val previousSize = drawContext.D()
                    drawContext.x().f()
                    try {
                        (drawContext.e as zd2).n(strokeWidth, strokeWidth, right, bottom, 0)
                        si1.C0(draw, brush, 0L, 0L, cornerRadius, 0.0f, null, null, 246)
                    } finally {
                        xy0.s(drawContext, previousSize)
                    }
                } else {
                    // The stroke path uses the inset corner and size computed above, with the
                    // corner radius adjusted by half the stroke through od2.c0.
                    si1.C0(draw, brush, topLeft, size, od2.c0(halfStroke, cornerRadius), 0.0f, stroke, null, 208)
                }
                return unit
            }
            11 -> {
                val cache = first as hm0
                val rect = second as jq4
                val top = rect.b
                val bottom = rect.d
                val left = rect.a
                val right = rect.c
                val brush = third as f90
                val draw = input as si1
                val widthHolder = cache.b as ds3
                var strokeWidth = widthHolder.n
                if (strokeWidth < 0.0f) {
                    strokeWidth = 0.0f
                }
                // The rect is filled when twice the stroke exceeds its smaller side. A 10 by 40
                // rect with stroke 6 gives 12 > 10, so it draws rect.e() and rect.d() unchanged
                // with zv1.a.
                val fillRect = strokeWidth * 2.0f > min(abs(right - left), abs(bottom - top))
                val topLeft: Long
                if (fillRect) {
                    topLeft = rect.e()
                } else {
                    val halfStroke = strokeWidth / 2.0f
                    // Otherwise the origin moves in by half the stroke and the size shrinks by the
                    // full stroke. A 100 by 40 rect with stroke 4 draws at 2,2 with size 96 by 36.
                    topLeft = ((left + halfStroke).toRawBits().toLong() shl 32) or
                        ((halfStroke + top).toRawBits().toLong() and 0xffffffffL)
                }
                si1.w(draw, brush, topLeft,
                    if (fillRect) rect.d()
                    else ((right - left - strokeWidth).toRawBits().toLong() shl 32) or
                        ((bottom - top - strokeWidth).toRawBits().toLong() and 0xffffffffL), 0.0f,
                    if (fillRect) zv1.a else fk5(strokeWidth, 0.0f, 0, 0, 30), null, 104)
                return unit
            }
            12 -> return (first as List<AppEntity>).addCategoryItems(second as List<AppEntity>, third as ma2, input as w63);
            13 -> {
                val node = first as xw0
                val job = second as Job
                val scrollScope = third as b45
                val delta = input as Float
                // node.C decides the sign, so a reversed node sends the delta through logic
                // negated.
                val multiplier = if (node.C) 1.0f else -1.0f
                val scaled = multiplier * delta
                val logic = node.B
                val offset = logic.e(logic.h(scaled))
                val scopeLogic = scrollScope.a
                // The consumed amount is converted back through logic and multiplied by the same
                // sign, making it comparable with the raw delta.
                val consumed = logic.g(logic.e(scopeLogic.c(scopeLogic.k, offset, 1))) * multiplier
                // Consuming less than requested in magnitude cancels the job. A delta of 20 with
                // 12 consumed cancels it with a message holding both numbers.
                if (abs(consumed) < abs(delta)) {
                    job.cancel("Scroll animation cancelled because scroll was not consumed ($consumed < $delta)")
                }
                return unit
            }
            14 -> {
                val state = first as y83
                val value = second as bs5
                val offsetMapping = third as f24
                val draw = input as si1
                val layoutResult = state.d()
                // With no layout result yet, nothing is drawn at all.
                if (layoutResult != null) {
                    val canvas = draw.i0().x()
                    val selection = ((state.A as tf5<*>).value as ys5).a
                    val deletion = ((state.B as tf5<*>).value as ys5).a
                    val layout = layoutResult.a
                    val paragraph = layout.b
                    val layoutInput = layout.a
                    val highlightPaint = state.y
                    val highlightColor = state.z
                    // Only one range is highlighted, checked in order: selection, then deletion,
                    // then value.b. A range is skipped when ys5.c returns true for it.
                    if (!ys5.c(selection)) {
                        highlightPaint.e(highlightColor)
                        // Range ends pass through offsetMapping.t before use, and equal mapped
                        // ends draw nothing.
                        val start = offsetMapping.t(ys5.f(selection))
                        val end = offsetMapping.t(ys5.e(selection))
                        if (start != end) {
                            canvas.c(layout.i(start, end), highlightPaint)
                        }
                    } else if (!ys5.c(deletion)) {
                        val textColor = layoutInput.b.c()
                        val boxedColor = fm0(textColor)
                        var color: fm0? = null
                        // The text colour is used unless it equals 16L, in which case fm0.b is
                        // used. Its fm0.e component is then scaled to 20 percent for the deletion
                        // highlight.
                        if (textColor != 16L) {
                            color = boxedColor
                        }
                        val resolved = if (color != null) color.a else fm0.b
                        highlightPaint.e(fm0.c(fm0.e(resolved) * 0.2f, resolved))
                        val start = offsetMapping.t(ys5.f(deletion))
                        val end = offsetMapping.t(ys5.e(deletion))
                        if (start != end) {
                            canvas.c(layout.i(start, end), highlightPaint)
                        }
                    } else if (!ys5.c(value.b)) {
                        highlightPaint.e(highlightColor)
                        val range = value.b
                        val start = offsetMapping.t(ys5.f(range))
                        val end = offsetMapping.t(ys5.e(range))
                        if (start != end) {
                            canvas.c(layout.i(start, end), highlightPaint)
                        }
                    }
                    // Clipping applies only when layout.d() is true and layoutInput.f is not 3.
                    val clip = layout.d() && layoutInput.f != 3
                    if (clip) {
                        // The layout size holds two ints; they are turned into a float size for the clip bounds.
                        val layoutSize = layout.c
                        // The bounds run from the origin to the layout size, with both int halves
                        // converted to floats and repacked.
                        val bounds = r90.c(0L,
                            ((layoutSize shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                                ((layoutSize and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL))
                        canvas.f()
                        td0.r(canvas, bounds)
                    }
                    val spanStyle = layoutInput.b.a
                    val decorationSource = spanStyle.m
                    val foreground = spanStyle.a
                    // Missing decoration, shadow and draw style fall back to fq5.b, n95.d and
                    // zv1.a.
                    val decoration = decorationSource ?: fq5.b
                    val shadowSource = spanStyle.n
                    val shadow = shadowSource ?: n95.d
                    var drawStyle: ti1? = spanStyle.p
                    if (drawStyle == null) {
                        drawStyle = zv1.a
                    }
                    try {
                        val textBrush = foreground.b()
                        val unspecified = cs5.a
                        if (textBrush != null) {
                            // When a brush exists, its value from foreground.c() is used unless
                            // foreground equals cs5.a, which gives 1.0f instead.
                            paragraph.j(canvas, textBrush, if (foreground != unspecified) foreground.c() else 1.0f,
                                shadow, decoration, drawStyle)
                        } else {
                            // Without a brush, the text is drawn with foreground.a(), or with
                            // fm0.b when the foreground equals cs5.a.
                            val textColor = if (foreground != unspecified) foreground.a() else fm0.b
                            paragraph.i(canvas, textColor, shadow, decoration, drawStyle)
                        }
                    } finally {
                        // canvas.o() runs in finally and only when clip is true, so it stays
                        // paired with the earlier canvas.f() even if paragraph drawing throws.
                        if (clip) {
                            canvas.o()
                        }
                    }
                }
                return unit
            }
            15 -> return addPickerModeRow(first as st3<Int>, second as ps3, third as ps3, input as Int);
            16 -> {
                val previousValue = first as oq4
                val scrollScope = second as y25
                val velocity = third as oq4
                val animation = input as th
                val delta = ((animation.e as tf5<*>).value as Number).toFloat() - previousValue.e
                // This matches tag 3, except scrollScope.a reports the consumed amount directly
                // instead of it being read back.
                val consumed = scrollScope.a(delta)
                previousValue.e = ((animation.e as tf5<*>).value as Number).toFloat()
                velocity.e = (animation.b() as Number).toFloat()
                if (abs(delta - consumed) > 0.5f) {
                    animation.a()
                }
                return unit
            }
            17 -> {
                val items = first as pp5
                val context = second as Context?
                val session = third as bq5
                val menu = input as px0
                val components = items.a
                val size = components.size
                // Components are visited in list order, so menu entries keep that order.
                for (i in 0 until size) {
                    val component = components[i]
                    if (component is wp5) {
                        val label = fd(9, component)
                        // A wp5 entry gets an icon only when its c is non-zero. Its click action
                        // is a tag-16 k3 holding the component and the session.
                        val icon = if (component.c == 0) {
                            null
                        } else {
                            lq0(-1930700965, true, y81(0, component))
                        }
                        px0.b(menu, label, icon, k3(16, component, session), 6)
                    } else if (component is cq5) {
                        // cq5 entries are skipped entirely when no Context was captured.
                        if (context != null) {
                            val index = component.c
                            val classification: TextClassification = component.b
                            // A negative index uses the classification's own label and icon. Any
                            // other index selects that RemoteAction from its actions list.
                            if (index < 0) {
                                val label = mr3(11, classification)
                                val drawable: Drawable? = classification.icon
                                val icon = if (drawable != null) {
                                    lq0(-1123224187, true, y81(1, drawable))
                                } else {
                                    null
                                }
                                px0.b(menu, label, icon, o94(15, context, classification), 6)
                            } else {
                                val action: RemoteAction = classification.actions[index]
                                // The action at index 0 always gets an icon. Later actions get one
                                // only when shouldShowIcon() returns true.
                                val primary = index == 0
                                val label = mr3(12, action)
                                val icon = if (!primary && !action.shouldShowIcon()) {
                                    null
                                } else {
                                    lq0(-1261173016, true, y81(2, action))
                                }
                                px0.b(menu, label, icon, rk5(1, action), 6)
                            }
                        }
                    } else if (component is aq5) {
                        // aq5 entries add lg0.f straight into menu.a rather than going through
                        // px0.b.
                        menu.a.add(lg0.f)
                    }
                }
                return unit
            }
            18 -> return (first as DialogConfig).confirmFriendAddition(second as DevSettingsViewModel, third as st3<Boolean>, input as String);
            19 -> {
                val listeners = first as SnapshotStateList<tu3>
                val listener = second as tu3
                val onDispose = third as hd1
                // The listener is added immediately. The returned n3 keeps the disposer, the
                // listener and the list it was added to.
                listeners.add(listener)
                return n3(onDispose, listener, listeners, 2)
            }
            20 -> {
                val node: lv2 = first as gk3
                val draggable = second as yh1
                val placeable = third as if4
                val placementScope = input as hf4
                // node.c0() picks the offset source: g9.c().f applied to the o value when true,
                // and g9.d() otherwise.
                val lookingAhead = node.c0()
                val anchorsState = draggable.A
                val offset = if (lookingAhead) {
                    (anchorsState.n as g9).c().f((draggable.A.o as tb1).value)
                } else {
                    (anchorsState.n as g9).d()
                }
                val lookingAheadNow = node.c0()
                // A NaN offset throws h9 with the current c0() result, draggable.D, the g9 value
                // and the o value, instead of placing anything.
                if (offset.isNaN()) {
                    throw h9(lookingAheadNow, draggable.D, (draggable.A.n as g9).c(), (draggable.A.o as tb1).value)
                }
                val layoutDirection = t21.W(draggable).L
                val rtl = o13.Rtl
                val horizontal = m64.Horizontal
                // The offset is negated only for horizontal orientation in right-to-left layout.
                // Vertical offsets never flip.
                val direction = if (layoutDirection == rtl && draggable.C == horizontal) -1.0f else 1.0f
                val orientation = draggable.C
                // Only the axis matching the orientation moves, and the other coordinate stays 0.
                val x = if (orientation == horizontal) direction * offset else 0.0f
                val y = if (orientation != m64.Vertical) 0.0f else offset
                // placementScope.e is true only for the duration of this one f call and is reset
                // afterwards.
                placementScope.e = true
                placementScope.f(placeable, cj3.B(x), cj3.B(y), 0.0f)
                placementScope.e = false
                return unit
            }
            21 -> return (first as DrawerViewModel2).onFolderRename(second as st3<AppGroupEntity?>, third as st3<Boolean>, input as String);
            22 -> return (first as CoroutineScope).pagerPageContent(second as aa4, third as Drawer2PagerPageData, input as Int);
            23 -> return (first as dw0).placePopup(second as if4, third as vt2, input as hf4);
            24 -> return (first as ci5).buildAppList(second as FocusModeViewModel, third as ci5, input as w63);
            25 -> return showShortcutPickerSheet(first as List<AppEntity>, second as IconSettings, third as st3<Boolean>, input as w63);
            26 -> return (first as List<LauncherActivityInfo>).onShortcutPickerSelect(second as ma2, third as AppEntity, input as w63);
            27 -> return (first as GlobalSearchViewModel).marqueeChipRow(second as q22, third as w92, input as QuickSearchAction);
            // This is the only tag whose receiver is the second captured value, matching the
            // argument order of the three-argument constructor.
            28 -> return (second as Context).showSnapResult(first as CoroutineScope, third as je5, input as HomeGridSnapResult);
        }
        // Every tag from 0 to 28 returns inside the when, so only other tags reach this call.
        return populateFilteredApps(first as ci5, second as IgnoreAppsViewModel, third as ci5, input as w63);
    }

    /**
     * The c46 argument is accepted but not stored. The tag is fixed at 13.
     */
    constructor(first: xw0, unused: c46, second: Job, third: b45) : this(first, second, third, 13)
    /**
     * The j71 argument is accepted but not stored. The tag is fixed at 16.
     */
    constructor(first: oq4, second: y25, third: oq4, unused: j71) : this(first, second, third, 16)
    /**
     * The Context comes first here but is stored as second, which is where tag 28 reads it.
     */
    constructor(second: Context, first: CoroutineScope, third: je5) : this(first, second, third, 28)

}
