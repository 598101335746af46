/*
 * Builds two parts of a wrapped usage summary. The first is an average-usage block: a large
 * two-digit value drawn twice for a shadow, a unit label, and a framed caption that slides between
 * day labels. The second is an FAQ screen with a header, a disclaimer card and ten question and
 * answer items over a tappable background. Most functions take a composer as vs plus a changed bit
 * mask and return y26.a. FAQAndSettingsScreen folds per-callback change bits into dirty, uses them
 * in the check that guards its body and to decide whether its tap handler is rebuilt, and
 * registers a rerun lambda; the recompose helpers rerun a function with bit 0 of changed set.
 */
package com.welrovan.hype.presentation.wrapped.screens

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.welrovan.hype.R
import com.welrovan.hype.presentation.wrapped.data.WrappedData
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import unnamed.c24
import unnamed.c75
import unnamed.cj3
import unnamed.cn5
import unnamed.d80
import unnamed.db
import unnamed.ef6
import unnamed.fm0
import unnamed.fv6
import unnamed.gx0
import unnamed.h80
import unnamed.hb2
import unnamed.i16
import unnamed.ip3
import unnamed.ix6
import unnamed.jp5
import unnamed.ka4
import unnamed.lo6
import unnamed.mk0
import unnamed.no0
import unnamed.ns5
import unnamed.om4
import unnamed.pc5
import unnamed.pd2
import unnamed.pi2
import unnamed.ps3
import unnamed.q44
import unnamed.qk3
import unnamed.rb6
import unnamed.s70
import unnamed.sn0
import unnamed.so1
import unnamed.so5
import unnamed.sv2
import unnamed.ts0
import unnamed.u75
import unnamed.ub6
import unnamed.ug
import unnamed.vs0
import unnamed.w92
import unnamed.wg
import unnamed.xy0
import unnamed.y26
import unnamed.y92
import unnamed.ym5
import unnamed.yp1
import unnamed.z62
import unnamed.zx4

// Big two-digit value with an offset shadow, followed by its unit label.
private fun averageUsageTimeUnit(palette: WrappedPalette, label: String, value: Long, vs: vs0, changed: Int): y26 {
    // The cast throws ClassCastException if vs is not an hb2; the composing functions in this file
    // all rely on the same cast.
    val composer = vs as hb2
    // Worked values: changed 2 gives 0 and false, changed 0 gives 0 and true, and changed 1 or 3
    // gives 1 and true.
    if (composer.U(changed and 1, (changed and 3) != 2)) {
        val horizontalAlignment = pi2.A
        val modifier = ip3.a
        val floatingModifier = floatingAnimation(modifier, 15.0f, 2000, composer, 438, 0)
        val columnPolicy = sn0.a(q44.c, horizontalAlignment, composer, 48)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val columnModifier = s70.F(composer, floatingModifier)
        val nodeFactory = ms0.b
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        val setMeasurePolicy = ms0.f
        cj3.D(composer, setMeasurePolicy, columnPolicy)
        val setLocalMap = ms0.e
        cj3.D(composer, setLocalMap, localMap)
        val setCompositeKeyHash = ms0.g
        cj3.D(composer, setCompositeKeyHash, compositeKeyHash)
        val applyCompositeKeyHash = ms0.h
        cj3.z(composer, applyCompositeKeyHash)
        val setModifier = ms0.d
        cj3.D(composer, setModifier, columnModifier)
        val boxPolicy = d80.d(pi2.n, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocalMap = composer.l()
        val boxModifier = s70.F(composer, modifier)
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        cj3.D(composer, setMeasurePolicy, boxPolicy)
        cj3.D(composer, setLocalMap, boxLocalMap)
        mk0.r(boxKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash)
        cj3.D(composer, setModifier, boxModifier)
        // "%02d" pads to at least two digits but never truncates: 5 becomes "05", 123 stays "123",
        // and -3 becomes "-3". String.format uses the default locale, so the digit characters can
        // vary with it.
        val shadowText = String.format("%02d", value)
        // Shadow and main copy take the same lo6.w(120) size and valueWeight. Beyond the offset
        // and color, the only difference is lo6.w(-4), passed to the main copy alone.
        val valueFontSize = lo6.w(120)
        val valueWeight = z62.x
        val shadowColor = fm0.c(0.5f, palette.textColor)
        // The shadow copy is emitted before the main value, so the value, as the later child of
        // the box, draws over it. The shadow is offset by 4 and 4 and uses half the text color's
        // alpha.
        ns5.b(shadowText, c75.H(modifier, 4.0f, 4.0f), shadowColor, valueFontSize, valueWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0,
                262056)
        // The same format is applied to the same value, so the shadow and the main copy always
        // carry identical digits.
        val valueText = String.format("%02d", value)
        val mainFontSize = lo6.w(120)
        ns5.b(valueText, null, palette.accentColor, mainFontSize, valueWeight, null, lo6.w(-4), null, null, 0L, 0, false, 0, 0, null, composer, 102260736, 0,
                261802)
        // This closes the box, so the label that follows becomes the next child of the column and
        // appears below the number, not layered over it.
        composer.p(true)
        // The label gets palette.textColor at size 20, against 120 for the number above it.
        val labelFontSize = lo6.w(20)
        val labelWeight = z62.v
        val labelColor = palette.textColor
        ns5.b(label, ix6.V(i16.f(modifier, palette.surfaceColor, qk3.j), 8.0f, 0.0f, 2), labelColor, labelFontSize, labelWeight, null, 0L, null, null, 0L, 0, false,
                0, 0, null, composer, 1597440, 0, 262056)
        // This closes the column opened for the whole block. The two closing calls must match the
        // two nodes opened above.
        composer.p(true)
    } else {
        composer.X()
    }
    return y26.a
}

// Framed box whose caption slides to the label of the current day.
private fun averageUsageDailyCaption(palette: WrappedPalette, dayIndexState: ps3, dayLabels: List<String>,
        vs: vs0, changed: Int): y26 {
    val composer = vs as hb2
    if (composer.U(changed and 1, (changed and 3) != 2)) {
        val modifier = ip3.a
        val fullWidth = pc5.g(modifier, 1.0f)
        val borderColor = palette.accentColor
        val rectangle = qk3.j
        val boxModifier = pc5.i(ix6.T(i16.f(pd2.h(fullWidth, 4.0f, borderColor, rectangle), palette.surfaceColor, rectangle), 16.0f), 90.0f)
        val boxPolicy = d80.d(pi2.r, false)
        val compositeKeyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materializedModifier = s70.F(composer, boxModifier)
        val nodeFactory = ms0.b
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        cj3.D(composer, ms0.f, boxPolicy)
        cj3.D(composer, ms0.e, localMap)
        cj3.D(composer, ms0.g, compositeKeyHash)
        cj3.z(composer, ms0.h)
        cj3.D(composer, ms0.d, materializedModifier)
        // This index is the target state of the caption animation; each change of value slides in
        // the label at that position in dayLabels.
        val dayIndex = averageUsageDayIndex(dayIndexState)
        val captionModifier = ix6.V(modifier, 8.0f, 0.0f, 2)
        var transitionSpec: Any? = composer.R()
        // The transition lambda is created only when the slot holds ts0.a. It is then stored
        // through composer.n0, so later passes reuse the same instance.
        if (transitionSpec === ts0.a) {
            transitionSpec = { scope: wg -> dailyCaptionTransform(scope) }
            composer.n0(transitionSpec)
        }
        // The item lambda forwards dayLabels, palette and the index it receives to
        // dailyCaptionLabel, which looks that index up in dayLabels.
        rb6.b(dayIndex, captionModifier, transitionSpec as y92, null, "caption_daily", null,
                db.A(1576743089, composer, { scope: ug, index: Int, itemComposer: vs0, itemChanged: Int ->
                    dailyCaptionLabel(dayLabels, palette, scope, index, itemComposer, itemChanged)
                }),
                composer, 1597872, 40)
        composer.p(true)
    } else {
        composer.X()
    }
    return y26.a
}

// New caption slides in from below while the old one slides out upwards, both fading over 200 ms.
private fun dailyCaptionTransform(scope: wg): gx0 {
    return rb6.d0(yp1.m { height: Int -> height }.a(yp1.e(sv2.i0(200, 0, null, 6), 2)),
            yp1.p { height: Int -> -height }.a(yp1.f(sv2.i0(200, 0, null, 6), 2)))
}

private fun dailyCaptionLabel(dayLabels: List<String>, palette: WrappedPalette, scope: ug, index: Int,
        vs: vs0, changed: Int): y26 {
    // Locale.ROOT keeps casing the same on every device; for example, Turkish rules would change
    // how "i" is uppercased. The index must be within dayLabels, or the lookup throws
    // IndexOutOfBoundsException.
    val label = dayLabels[index].uppercase(Locale.ROOT)
    ns5.b(label, null, palette.textColor, lo6.w(16), z62.v, null, 0L, null, jp5(3), lo6.w(22), 0, false, 0, 0, null, vs,
            1597440, 48, 258986)
    return y26.a
}

private fun recomposeAverageUsageScreen(data: WrappedData, visible: Boolean, changed: Int, vs: vs0, force: Int): y26 {
    // Setting bit 0 makes the (changed and 1) argument given to composer.U always 1 on this rerun
    // path.
    AverageUsageScreen(data, visible, vs, no0.U(changed or 1))
    return y26.a
}

private fun recomposeBrutalistFAQItem(question: String, answer: String, accentColor: Long, changed: Int, vs: vs0,
        force: Int): y26 {
    // Bit 0 is set for the same reason as in the other rerun helpers: the callee's first
    // composer.U argument becomes 1.
    BrutalistFAQItem(question, answer, accentColor, vs, no0.U(changed or 1))
    return y26.a
}

/**
 * onPrev and onReset are invoked only from the tap handler below, never while this body runs.
 * changed carries the caller's per-parameter bits: onPrev in the 0xe field and onReset in the 0x70
 * field.
 */
fun FAQAndSettingsScreen(onPrev: w92, onReset: w92, vs: vs0, changed: Int) {
    val composer = vs as hb2
    composer.f0(621203791)
    // The per-parameter bits are filled in only when the caller left them at zero. Each parameter
    // gets 4 or 32 if composer.h reports it, and 2 or 16 if not.
    var dirty = if ((changed and 6) == 0) {
        changed or (if (composer.h(onPrev)) 4 else 2)
    } else {
        changed
    }
    // Example: changed 0, with onPrev reported 2 and onReset reported 32, gives dirty 34. Since 34
    // and 0x13 is 2, not 18, the check below receives true.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onReset)) 32 else 16)
    }
    // The second argument is false only when dirty and 0x13 is exactly 18, meaning both callbacks
    // are flagged 2 and 16 and bit 0 is clear. In every other case it is true.
    if (composer.U(dirty and 1, (dirty and 0x13) != 18)) {
        val backgroundColor = c75.c(4279179050L)
        val accentColor = c75.c(4281908728L)
        val textColor = fm0.f
        val cardColor = c75.c(4280166715L)
        // scrollState is created here and used only by the content column's modifier further down.
        val scrollState = ef6.B(composer)
        val headerThe = fv6.N(composer, R.string.faq_header_the)
        val headerTitle = fv6.N(composer, R.string.faq_header_title)
        val disclaimerTitle = fv6.N(composer, R.string.faq_disclaimer_title)
        val disclaimerText = fv6.N(composer, R.string.faq_disclaimer_text)
        // There are ten question and answer pairs. The strings are read during composition, so
        // they follow the current resources.
        val faqItems = u75.N(
                ka4(fv6.N(composer, R.string.faq_q1), fv6.N(composer, R.string.faq_a1)),
                ka4(fv6.N(composer, R.string.faq_q2), fv6.N(composer, R.string.faq_a2)),
                ka4(fv6.N(composer, R.string.faq_q3), fv6.N(composer, R.string.faq_a3)),
                ka4(fv6.N(composer, R.string.faq_q4), fv6.N(composer, R.string.faq_a4)),
                ka4(fv6.N(composer, R.string.faq_q5), fv6.N(composer, R.string.faq_a5)),
                ka4(fv6.N(composer, R.string.faq_q6), fv6.N(composer, R.string.faq_a6)),
                ka4(fv6.N(composer, R.string.faq_q7), fv6.N(composer, R.string.faq_a7)),
                ka4(fv6.N(composer, R.string.faq_q8), fv6.N(composer, R.string.faq_a8)),
                ka4(fv6.N(composer, R.string.faq_q9), fv6.N(composer, R.string.faq_a9)),
                ka4(fv6.N(composer, R.string.faq_q10), fv6.N(composer, R.string.faq_a10)))
        val modifier = ip3.a
        val fullSize = pc5.e(modifier, 1.0f)
        // Per-parameter bits in dirty: onPrev uses the 0xe field, where 4 means changed, and
        // onReset uses the 0x70 field, where 32 means changed.
        val callbacksChanged = (dirty and 0xe) == 4 || (dirty and 0x70) == 32
        // With dirty 34 from the example above, the 0xe field is 2 and the 0x70 field is 32, so
        // callbacksChanged is true because onReset was flagged.
        var tapHandler: Any? = composer.R()
        // The handler captures onPrev and onReset, so it is rebuilt whenever either one is flagged
        // as changed. Otherwise a kept handler would go on calling the old callbacks.
        if (callbacksChanged || tapHandler === ts0.a) {
            tapHandler = PointerInputEventHandler {
                val scope = this
                suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                    so5.d(scope, null, null, { position: c24 ->
                        val x = Float.fromBits((position.a shr 32).toInt())
                        val y = Float.fromBits((position.a and 0xffffffffL).toInt())
                        // The size in cn5.K packs width in the high 32 bits and height in the low
                        // 32 bits as plain integers, so these are read with toInt and not
                        // Float.fromBits.
                        val width = ((scope as cn5).K shr 32).toInt()
                        val height = ((scope as cn5).K and 0xffffffffL).toInt().toFloat()
                        // Only taps in the vertical middle band near the left or right edge count.
                        if (0.35f * height <= y && y <= height * 0.65f) {
                            // For a 1000 x 2000 area, taps count only when y is between 700 and
                            // 1300. Then x < 200 calls onPrev, x > 800 calls onReset, and any tap
                            // in between does nothing.
                            val widthValue = width.toFloat()
                            val edgeZone = 0.2f * widthValue
                            // Both edge comparisons are strict, so with width 1000 a tap at
                            // exactly x = 200 or x = 800 calls neither callback. The band check
                            // above, by contrast, includes its 0.35 and 0.65 bounds.
                            if (x < edgeZone) {
                                onPrev.invoke()
                            } else if (x > widthValue - edgeZone) {
                                onReset.invoke()
                            }
                        }
                        // The tap lambda yields y26.a on every path, whether or not a callback
                        // ran.
                        y26.a
                    }, continuation, 7)
                }
            }
            composer.n0(tapHandler)
        }
        val handler = tapHandler as PointerInputEventHandler
        // handler is the instance kept from earlier passes, unless the condition above built a new
        // one.
        val tappable = ym5.b(fullSize, y26.a, handler)
        val rectangle = qk3.j
        val rootModifier = i16.f(tappable, backgroundColor, rectangle)
        val boxAlignment = pi2.n
        val rootPolicy = d80.d(boxAlignment, false)
        val rootKeyHash = composer.T.hashCode()
        val rootLocalMap = composer.l()
        val rootMaterialized = s70.F(composer, rootModifier)
        val nodeFactory = ms0.b
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        val setMeasurePolicy = ms0.f
        cj3.D(composer, setMeasurePolicy, rootPolicy)
        val setLocalMap = ms0.e
        cj3.D(composer, setLocalMap, rootLocalMap)
        val setCompositeKeyHash = ms0.g
        cj3.D(composer, setCompositeKeyHash, rootKeyHash)
        val applyCompositeKeyHash = ms0.h
        cj3.z(composer, applyCompositeKeyHash)
        val setModifier = ms0.d
        cj3.D(composer, setModifier, rootMaterialized)
        // The shape is emitted first inside the root box, so the scrolling column that follows
        // draws over it.
        AnimatedShape(c75.H(h80.a.a(modifier, pi2.p), -30.0f, 60.0f), 0.0f, fm0.c(0.3f, accentColor),
                ShapeType.CIRCLE_GRID, AnimationType.ROTATE, composer, 28032, 2)
        val scrollable = ix6.V(ef6.C(pc5.e(modifier, 1.0f), scrollState, true), 24.0f, 0.0f, 2)
        val insetsCache = ub6.w
        // The padding adds 20 to one value read from fv6.j and 40 to the other, so the content
        // keeps a fixed gap beyond those amounts.
        val contentModifier = ix6.X(scrollable, 0.0f, fv6.j(om4.i(composer).g, composer).d() + 20.0f, 0.0f, fv6.j(om4.i(composer).g, composer).a() + 40.0f, 5)
        // verticalArrangement and horizontalAlignment are reused for the column inside the
        // disclaimer card, so both columns get the same values.
        val verticalArrangement = q44.c
        val horizontalAlignment = pi2.z
        val columnPolicy = sn0.a(verticalArrangement, horizontalAlignment, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocalMap = composer.l()
        val columnMaterialized = s70.F(composer, contentModifier)
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        cj3.D(composer, setMeasurePolicy, columnPolicy)
        cj3.D(composer, setLocalMap, columnLocalMap)
        mk0.r(columnKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash)
        cj3.D(composer, setModifier, columnMaterialized)
        val headerFontSize = lo6.w(50)
        val headerWeight = z62.x
        // The header is two separate resource strings passed one after the other with size 50 and
        // headerWeight. Only the color differs: textColor at 0.5 alpha for headerThe and
        // accentColor for headerTitle.
        ns5.b(headerThe, null, fm0.c(0.5f, textColor), headerFontSize, headerWeight, null, 0L, null, null, lo6.w(45), 0, false, 0, 0, null, composer, 1597824,
                48, 260010)
        ns5.b(headerTitle, null, accentColor, lo6.w(50), headerWeight, null, 0L, null, null, lo6.w(45), 0, false, 0, 0, null, composer, 1597824, 48,
                260010)
        // This is a bar 4 high in the accent color, placed after a 40 gap. It is emitted between
        // the header and the disclaimer.
        d80.a(i16.f(pc5.i(mk0.e(modifier, 40.0f, composer, modifier, 1.0f), 4.0f), accentColor, rectangle), composer, 6)
        // pd2.h gets 2.0f here, against 4.0f in the daily caption box, and takes accentColor at
        // 0.5 alpha rather than the full accent. zx4.b(8.0f) is passed to both i16.f and pd2.h.
        val disclaimerModifier = ix6.T(pd2.h(i16.f(mk0.e(modifier, 24.0f, composer, modifier, 1.0f), cardColor, zx4.b(8.0f)), 2.0f, fm0.c(0.5f, accentColor),
                zx4.b(8.0f)), 16.0f)
        val disclaimerPolicy = d80.d(boxAlignment, false)
        val disclaimerKeyHash = composer.T.hashCode()
        val disclaimerLocalMap = composer.l()
        val disclaimerMaterialized = s70.F(composer, disclaimerModifier)
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        cj3.D(composer, setMeasurePolicy, disclaimerPolicy)
        cj3.D(composer, setLocalMap, disclaimerLocalMap)
        mk0.r(disclaimerKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash)
        cj3.D(composer, setModifier, disclaimerMaterialized)
        val disclaimerColumnPolicy = sn0.a(verticalArrangement, horizontalAlignment, composer, 0)
        val disclaimerColumnKeyHash = composer.T.hashCode()
        val disclaimerColumnLocalMap = composer.l()
        val disclaimerColumnMaterialized = s70.F(composer, modifier)
        composer.h0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.q0()
        }
        cj3.D(composer, setMeasurePolicy, disclaimerColumnPolicy)
        cj3.D(composer, setLocalMap, disclaimerColumnLocalMap)
        mk0.r(disclaimerColumnKeyHash, composer, setCompositeKeyHash, composer, applyCompositeKeyHash)
        cj3.D(composer, setModifier, disclaimerColumnMaterialized)
        val disclaimerTitleSize = lo6.w(18)
        ns5.b(disclaimerTitle, null, c75.c(4294688548L), disclaimerTitleSize, headerWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0,
                262058)
        u75.i(composer, pc5.i(modifier, 8.0f))
        val disclaimerTextSize = lo6.w(14)
        val bodyWeight = z62.s
        ns5.b(disclaimerText, null, fm0.c(0.8f, textColor), disclaimerTextSize, bodyWeight, null, 0L, null, null, lo6.w(20), 0, false, 0, 0, null, composer, 1597824,
                48, 260010)
        u75.i(composer, so1.f(composer, true, true, modifier, 32.0f))
        composer.d0(-1812333707)
        // Each item is followed by a 16 spacer, including the last one, so the list ends with an
        // extra gap before the column closes.
        for (faqItem in faqItems as Iterable<ka4>) {
            // Every item receives the same accentColor as the header bar, so changing it there
            // changes all ten items.
            BrutalistFAQItem(faqItem.e as String, faqItem.n as String, accentColor, composer, 384)
            u75.i(composer, pc5.i(modifier, 16.0f))
        }
        xy0.r(composer, false, true, true)
    } else {
        composer.X()
    }
    // restartScope is read after both branches of the check above, so the rerun lambda is set on
    // either path.
    val restartScope = composer.v()
    if (restartScope != null) {
        // The restart lambda passes the original changed, not dirty, so the callback bits are
        // worked out again on every rerun.
        restartScope.d = { recomposer: vs0, force: Int ->
            recomposeFAQAndSettingsScreen(onPrev, onReset, changed, recomposer, force)
        }
    }
}

private fun recomposeFAQAndSettingsScreen(onPrev: w92, onReset: w92, changed: Int, vs: vs0, force: Int): y26 {
    // Bit 0 is always set here, so the check inside FAQAndSettingsScreen receives 1 as its first
    // argument and its second argument is never false.
    FAQAndSettingsScreen(onPrev, onReset, vs, no0.U(changed or 1))
    return y26.a
}
