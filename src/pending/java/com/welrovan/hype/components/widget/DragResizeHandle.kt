package com.welrovan.hype.components.widget

import com.welrovan.hype.R
import kotlinx.coroutines.CoroutineScope
import unnamed.bb1
import unnamed.bj3
import unnamed.c75
import unnamed.cj3
import unnamed.d80
import unnamed.db
import unnamed.dn2
import unnamed.dt2
import unnamed.eg1
import unnamed.h80
import unnamed.hb2
import unnamed.i16
import unnamed.i80
import unnamed.ip3
import unnamed.ix6
import unnamed.j80
import unnamed.ji1
import unnamed.k7
import unnamed.m64
import unnamed.mk0
import unnamed.ms0
import unnamed.no0
import unnamed.pc5
import unnamed.pd2
import unnamed.pi2
import unnamed.s70
import unnamed.ts0
import unnamed.tv6
import unnamed.u75
import unnamed.vs0
import unnamed.wf4
import unnamed.wt0
import unnamed.xh2
import unnamed.zi3
import unnamed.zx4

fun DragResizeHandle(
    axis: ResizeAxis?,
    alignment: k7?,
    minWidth: Float,
    minHeight: Float,
    maxWidth: Float,
    maxHeight: Float,
    width: Float,
    height: Float,
    onResize: (eg1, eg1) -> Unit,
    onResizeStopped: (() -> Unit)?,
    composer: vs0,
    changed: Int,
    defaults: Int,
) {
    // Each parameter owns two bits of `changed` and `dirty`: axis mask 6, alignment 0x30, minWidth
    // 0x180, minHeight 0xc00, maxWidth 0x6000, maxHeight 0x30000, width 0x180000, height 0xc00000,
    // onResize 0x6000000, onResizeStopped 0x30000000. A pair left at zero by the caller is filled
    // here with the higher value (4, 32, 256…) when the check returns true, the lower value
    // otherwise.
    var dirty = changed
    val composerImpl = composer as hb2
    composerImpl.f0(1781848675)
    // `defaults` bits pick the parameters that fall back to defaults: 1 axis, 2 alignment, 4
    // minWidth, 8 minHeight, 0x10 maxWidth, 0x20 maxHeight, 0x200 onResizeStopped. width, height
    // and onResize have no default bit and must always be passed.
    val axisDefault = defaults and 1
    if (axisDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (composerImpl.d(axis?.ordinal ?: -1)) 4 else 2) or changed
    }
    val alignmentDefault = defaults and 2
    var currentAlignment = alignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(alignment)) 32 else 16)
    }
    var minW = minWidth
    val minWidthDefault = defaults and 4
    if (minWidthDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.c(minWidth)) 256 else 128)
    }
    var minH = minHeight
    val minHeightDefault = defaults and 8
    if (minHeightDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.c(minHeight)) 2048 else 1024)
    }
    var maxW = maxWidth
    val maxWidthDefault = defaults and 0x10
    if (maxWidthDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.c(maxWidth)) 16384 else 8192)
    }
    var maxH = maxHeight
    val maxHeightDefault = defaults and 0x20
    if (maxHeightDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composerImpl.c(maxHeight)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composerImpl.c(width)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composerImpl.c(height)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onResize)) 67108864 else 33554432)
    }
    val stoppedDefault = defaults and 0x200
    if (stoppedDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composerImpl.h(onResizeStopped)) 536870912 else 268435456)
    }
    val resolvedAxis: ResizeAxis?
    val resolvedOnResizeStopped: (() -> Unit)?
    if (composerImpl.U(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        // Defaults: axis Both, alignment pi2.o, minimums 0, maximums unbounded, and a no-op stop
        // callback.
        resolvedAxis = if (axisDefault != 0) ResizeAxis.Both else axis
        if (alignmentDefault != 0) {
            currentAlignment = pi2.o
        }
        if (minWidthDefault != 0) {
            minW = 0.0f
        }
        if (minHeightDefault != 0) {
            minH = 0.0f
        }
        if (maxWidthDefault != 0) {
            maxW = Float.POSITIVE_INFINITY
        }
        if (maxHeightDefault != 0) {
            maxH = Float.POSITIVE_INFINITY
        }
        if (stoppedDefault != 0) {
            var remembered = com.welrovan.hype.R()
            // When the slot still holds ts0.a, a no-op is stored once, so the default stop
            // callback stays the same instance across runs.
            if (remembered === ts0.a) {
                val noOp: () -> Unit = {}
                remembered = noOp
                composerImpl.n0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            resolvedOnResizeStopped = remembered as () -> Unit
        } else {
            resolvedOnResizeStopped = onResizeStopped
        }
        // These copies let the content lambda capture fixed values rather than the vars above.
        val contentMaxWidth = maxW
        val contentMaxHeight = maxH
        val contentMinWidth = minW
        val contentMinHeight = minH
        val contentAlignment = currentAlignment
        val contentAxis = resolvedAxis
        val contentOnResizeStopped = resolvedOnResizeStopped
        // onResizeStopped must be non-null unless its default bit is set, because the content call
        // below applies `!!` to it.
        dt2.s(
            pc5.e(ip3.a, 1.0f), null, false,
            db.A(-1264937799, composerImpl) { scope: i80, innerComposer: vs0, innerChanged: Int ->
                DragResizeHandleContent(
                    contentMaxWidth, contentMaxHeight, contentMinWidth, contentMinHeight, width, height,
                    contentAlignment, contentAxis, onResize, contentOnResizeStopped!!, scope, innerComposer,
                    innerChanged,
                )
            },
            composerImpl, 3078, 6,
        )
    } else {
        composerImpl.X()
        resolvedAxis = axis
        resolvedOnResizeStopped = onResizeStopped
    }
    val restartScope = composerImpl.v()
    if (restartScope != null) {
        val restartAlignment = currentAlignment
        val restartMinWidth = minW
        val restartMinHeight = minH
        val restartMaxWidth = maxW
        val restartMaxHeight = maxH
        // `defaults` is passed on unchanged, so default-flagged parameters take their default
        // values again on the restarted call.
        restartScope.d = { nextComposer: vs0, _: Int ->
            DragResizeHandle(
                resolvedAxis, restartAlignment, restartMinWidth, restartMinHeight, restartMaxWidth,
                restartMaxHeight, width, height, onResize, resolvedOnResizeStopped, nextComposer,
                no0.U(changed or 1), defaults,
            )
        }
    }
}

/**
 * Parameter order differs from DragResizeHandle: maximums come before minimums.
 */
private fun DragResizeHandleContent(
    maxWidth: Float,
    maxHeight: Float,
    minWidth: Float,
    minHeight: Float,
    width: Float,
    height: Float,
    alignment: k7?,
    axis: ResizeAxis?,
    onResize: (eg1, eg1) -> Unit,
    onResizeStopped: () -> Unit,
    scope: i80,
    composer: vs0,
    changed: Int,
) {
    val center = pi2.r
    var dirty = changed
    if ((dirty and 6) == 0) {
        dirty = dirty or (if ((composer as hb2).f(scope)) 4 else 2)
    }
    val composerImpl = composer as hb2
    if (composerImpl.U(dirty and 1, (dirty and 0x13) != 18)) {
        val constraints = scope as j80
        val constraintWidth = constraints.c()
        val constraintHeight = constraints.b()
        // A finite limit only applies when it is tighter than the available space.
        val boxMaxWidth =
            if (!eg1.b(maxWidth, Float.POSITIVE_INFINITY) && !(maxWidth > constraintWidth)) maxWidth else constraintWidth
        val boxMaxHeight =
            if (!eg1.b(maxHeight, Float.POSITIVE_INFINITY) && !(maxHeight > constraintHeight)) maxHeight else constraintHeight
        // Keeps each minimum at or below its box maximum, e.g. minWidth 400 with boxMaxWidth 250
        // gives 250. This keeps the lower bound of every range passed below no greater than the
        // upper bound.
        val clampedMinWidth = if (minWidth > boxMaxWidth) boxMaxWidth else minWidth
        val clampedMinHeight = if (minHeight > boxMaxHeight) boxMaxHeight else minHeight
        val density = composerImpl.j(wt0.h) as bb1
        val hapticFeedback = composerImpl.j(wt0.l) as xh2
        // The width and height are fitted between the adjusted minimum and box maximum before
        // sizing the box.
        val clampedWidth = tv6.n(width, clampedMinWidth, boxMaxWidth)
        val modifier = ip3.a
        val sizedModifier = pc5.i(pc5.u(modifier, clampedWidth), tv6.n(height, clampedMinHeight, boxMaxHeight))
        val boxScope = h80.a
        val borderedModifier = pd2.h(
            boxScope.a(sizedModifier, alignment), 1.0f, cj3.r(composerImpl).a,
            (composerImpl.j(bj3.a) as zi3).c.c,
        )
        val topStart = pi2.n
        val measurePolicy = d80.d(topStart, false)
        val compositeKeyHash = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = s70.F(composerImpl, borderedModifier)
        val factory = ms0.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(factory)
        } else {
            composerImpl.q0()
        }
        val setMeasurePolicy = ms0.f
        cj3.D(composerImpl, setMeasurePolicy, measurePolicy)
        val setLocalMap = ms0.e
        cj3.D(composerImpl, setLocalMap, localMap)
        val setCompositeKeyHash = ms0.g
        cj3.D(composerImpl, setCompositeKeyHash, compositeKeyHash)
        val applyCompositeKeyHash = ms0.h
        cj3.z(composerImpl, applyCompositeKeyHash)
        val setModifier = ms0.d
        cj3.D(composerImpl, setModifier, materialized)
        val both = ResizeAxis.Both
        val empty = ts0.a
        // A null axis matches neither branch, so no handle is shown at all. A skipped branch still
        // opens and closes group -2056043965, so both outcomes use the same number of calls.
        if (axis != both && axis != ResizeAxis.Horizontal) {
            composerImpl.d0(-2056043965)
            composerImpl.p(false)
        } else {
            composerImpl.d0(-2053054356)
            // The drag lambda captures these values and is rebuilt whenever any of them changes.
            // Otherwise the stored lambda is reused, and `empty` marks the first run.
            val invalid = composerImpl.f(alignment) or composerImpl.c(width) or composerImpl.f(density) or
                composerImpl.c(clampedMinWidth) or composerImpl.c(boxMaxWidth) or composerImpl.h(hapticFeedback) or
                composerImpl.f(onResize) or composerImpl.c(height)
            var onDelta = com.welrovan.hype.R()
            if (invalid || onDelta === empty) {
                onDelta = { delta: Float ->
                    onHorizontalDrag(
                        alignment, width, density, clampedMinWidth, boxMaxWidth, hapticFeedback, onResize, height,
                        delta,
                    )
                }
                composerImpl.n0(onDelta)
            }
            @Suppress("UNCHECKED_CAST")
            val draggableState = ji1.b(composerImpl, onDelta as (Float) -> Unit)
            val handleModifier = pc5.m(c75.I(boxScope.a(modifier, pi2.s), 48.0f, 0.0f, 2), 96.0f)
            val stoppedChanged = composerImpl.f(onResizeStopped)
            var onDragStopped = com.welrovan.hype.R()
            // The stop handler is rebuilt only when onResizeStopped changes. It ignores the end
            // velocity it receives.
            if (stoppedChanged || onDragStopped === empty) {
                val stopped: suspend CoroutineScope.(Float) -> Unit = { onResizeStopped() }
                onDragStopped = stopped
                composerImpl.n0(onDragStopped)
            }
            @Suppress("UNCHECKED_CAST")
            val draggableModifier = ji1.a(
                handleModifier, draggableState, m64.Horizontal, false, null, true,
                onDragStopped as suspend CoroutineScope.(Float) -> Unit, false, 172,
            )
            val handlePolicy = d80.d(topStart, false)
            val handleKeyHash = composerImpl.T.hashCode()
            val handleLocalMap = composerImpl.l()
            val handleMaterialized = s70.F(composerImpl, draggableModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.q0()
            }
            cj3.D(composerImpl, setMeasurePolicy, handlePolicy)
            cj3.D(composerImpl, setLocalMap, handleLocalMap)
            mk0.r(handleKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
            cj3.D(composerImpl, setModifier, handleMaterialized)
            val painter = u75.Q(R.drawable.height, composerImpl, 0)
            val tint = cj3.r(composerImpl).b
            // The icon is drawn rotated for the horizontal handle.
            dn2.b(
                painter, null,
                i16.v(
                    ix6.T(i16.f(pc5.q(boxScope.a(modifier, center), 36.0f), cj3.r(composerImpl).a, zx4.a), 7.0f),
                    90.0f,
                ),
                tint, composerImpl, 56, 0,
            )
            composerImpl.p(true)
            composerImpl.p(false)
        }
        if (axis != both && axis != ResizeAxis.Vertical) {
            composerImpl.d0(-2056043965)
            composerImpl.p(false)
        } else {
            composerImpl.d0(-2051106223)
            // The vertical handle mirrors the horizontal one, swapping width for height and pi2.s
            // for pi2.u. Its icon is not rotated.
            val invalid = composerImpl.f(alignment) or composerImpl.c(height) or composerImpl.f(density) or
                composerImpl.c(clampedMinHeight) or composerImpl.c(boxMaxHeight) or composerImpl.h(hapticFeedback) or
                composerImpl.f(onResize) or composerImpl.c(width)
            var onDelta = com.welrovan.hype.R()
            if (invalid || onDelta === empty) {
                onDelta = { delta: Float ->
                    onVerticalDrag(
                        alignment, height, density, clampedMinHeight, boxMaxHeight, hapticFeedback, onResize, width,
                        delta,
                    )
                }
                composerImpl.n0(onDelta)
            }
            @Suppress("UNCHECKED_CAST")
            val draggableState = ji1.b(composerImpl, onDelta as (Float) -> Unit)
            val handleModifier = pc5.m(c75.I(boxScope.a(modifier, pi2.u), 0.0f, 48.0f, 1), 96.0f)
            val stoppedChanged = composerImpl.f(onResizeStopped)
            var onDragStopped = com.welrovan.hype.R()
            if (stoppedChanged || onDragStopped === empty) {
                val stopped: suspend CoroutineScope.(Float) -> Unit = { onResizeStopped() }
                onDragStopped = stopped
                composerImpl.n0(onDragStopped)
            }
            @Suppress("UNCHECKED_CAST")
            val draggableModifier = ji1.a(
                handleModifier, draggableState, m64.Vertical, false, null, true,
                onDragStopped as suspend CoroutineScope.(Float) -> Unit, false, 172,
            )
            val handlePolicy = d80.d(topStart, false)
            val handleKeyHash = composerImpl.T.hashCode()
            val handleLocalMap = composerImpl.l()
            val handleMaterialized = s70.F(composerImpl, draggableModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(factory)
            } else {
                composerImpl.q0()
            }
            cj3.D(composerImpl, setMeasurePolicy, handlePolicy)
            cj3.D(composerImpl, setLocalMap, handleLocalMap)
            mk0.r(handleKeyHash, composerImpl, setCompositeKeyHash, composerImpl, applyCompositeKeyHash)
            cj3.D(composerImpl, setModifier, handleMaterialized)
            val painter = u75.Q(R.drawable.height, composerImpl, 0)
            val tint = cj3.r(composerImpl).b
            dn2.b(
                painter, null,
                ix6.T(i16.f(pc5.q(boxScope.a(modifier, center), 36.0f), cj3.r(composerImpl).a, zx4.a), 7.0f),
                tint, composerImpl, 56, 0,
            )
            composerImpl.p(true)
            composerImpl.p(false)
        }
        composerImpl.p(true)
    } else {
        composerImpl.X()
    }
}

/**
 * Each drag step yields a new width. The height is passed through unchanged, so onResize always
 * receives both sizes.
 */
private fun onHorizontalDrag(
    alignment: k7?,
    width: Float,
    density: bb1,
    minWidth: Float,
    maxWidth: Float,
    hapticFeedback: xh2,
    onResize: (eg1, eg1) -> Unit,
    height: Float,
    delta: Float,
) {
    // Alignments centred horizontally count the drag twice.
    val newWidth = tv6.n(
        density.T(if (alignment == pi2.r || alignment == pi2.o || alignment == pi2.u) delta * 2.0f else delta) + width,
        minWidth,
        maxWidth,
    )
    // The haptic plays only on the step that reaches maxWidth from a width that did not, not on
    // every step while the handle is held at the limit.
    if (eg1.b(newWidth, maxWidth) && !eg1.b(width, maxWidth)) {
        (hapticFeedback as wf4).a(9)
    }
    onResize(eg1(newWidth), eg1(height))
}

/**
 * Each drag step yields a new height. The width is passed through unchanged to onResize.
 */
private fun onVerticalDrag(
    alignment: k7?,
    height: Float,
    density: bb1,
    minHeight: Float,
    maxHeight: Float,
    hapticFeedback: xh2,
    onResize: (eg1, eg1) -> Unit,
    width: Float,
    delta: Float,
) {
    // Alignments centred vertically count the drag twice.
    val newHeight = tv6.n(
        density.T(if (alignment == pi2.r || alignment == pi2.q || alignment == pi2.s) delta * 2.0f else delta) + height,
        minHeight,
        maxHeight,
    )
    // The haptic plays only on the step that first lands on maxHeight.
    if (eg1.b(newHeight, maxHeight) && !eg1.b(height, maxHeight)) {
        (hapticFeedback as wf4).a(9)
    }
    onResize(eg1(width), eg1(newHeight))
}
