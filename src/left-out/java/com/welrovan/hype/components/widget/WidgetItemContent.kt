/*
 * Draws one AppWidgetProviderInfo from items as a tappable card: an optional preview image above a
 * row with the widget's icon and label. The untyped invoke unboxes its arguments into the typed
 * invoke. That method builds a dirty mask from changed, scope and index, then either emits the
 * card or only calls X. Preview, icon and click handler each live in a slot read with R and
 * replaced through n0. Preview and icon are checked against info.provider alone, so a change in
 * density does not reload them. The card body opens an outer group for the preview and an inner
 * one for the row.
 */
package com.welrovan.hype.components.widget

import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import unnamed.bb1
import unnamed.bj3
import unnamed.cj3
import unnamed.db
import unnamed.eg1
import unnamed.g
import unnamed.hb2
import unnamed.i16
import unnamed.ip3
import unnamed.ix6
import unnamed.jy4
import unnamed.mk0
import unnamed.ms0
import unnamed.nd2
import unnamed.no0
import unnamed.ns5
import unnamed.oa2
import unnamed.p43
import unnamed.pa2
import unnamed.pc5
import unnamed.pi2
import unnamed.pq
import unnamed.q44
import unnamed.qk3
import unnamed.s70
import unnamed.sn0
import unnamed.ts0
import unnamed.tv6
import unnamed.un0
import unnamed.v23
import unnamed.vs0
import unnamed.w92
import unnamed.y26
import unnamed.y92
import unnamed.zi3
import unnamed.zx4

class WidgetItemContent(
    private val items: List<*>,
    private val onWidgetSelected: y92,
    private val context: Context,
    private val density: bb1,
    private val packageManager: PackageManager
) : pa2 {

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        invoke(o as p43, (o1 as Number).toInt(), o2 as vs0, (o3 as Number).toInt())
        return y26.a
    }

    fun invoke(scope: p43, index: Int, composer: vs0, changed: Int) {
        var dirty: Int
        // When bits 2 and 4 of changed are clear, f(scope) adds 4 if it returns true and 2
        // otherwise. Bits 16 and 32 are filled the same way from d(index).
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as hb2).f(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer as hb2).d(index)) 32 else 16)
        }
        val composerImpl = composer as hb2
        // The second argument is false only when dirty has bits 2, 16 and 128 set and bit 1 clear
        // (147 against 146). For example, changed = 128 with both checks false gives dirty 146, so
        // false is passed. If U returns false, only X runs.
        if (composerImpl.U(dirty and 1, (dirty and 147) != 146)) {
            val info = items[index] as AppWidgetProviderInfo
            composerImpl.d0(333418768)
            // Preview and icon are cached per widget provider
            val previewChanged = composerImpl.f(info.provider)
            var previewSlot = composerImpl.R()
            val empty = ts0.a
            // A slot equal to ts0.a is treated like a changed provider, so the preview is loaded
            // and stored on that pass.
            if (previewChanged || previewSlot === empty) {
                // The density argument is density.b() times 160 passed through cj3.B, so a b() of
                // 2.0 gives 320 before cj3.B. loadPreviewImage may return null, and that null is
                // stored too.
                previewSlot = info.loadPreviewImage(context, cj3.B(density.b() * 160.0f))
                composerImpl.n0(previewSlot)
            }
            val previewImage = previewSlot as Drawable?
            val iconChanged = composerImpl.f(info.provider)
            var iconSlot = composerImpl.R()
            if (iconChanged || iconSlot === empty) {
                // loadIcon gets the same computed density and the same provider check as the
                // preview, but it is kept in a separate slot.
                iconSlot = info.loadIcon(context, cj3.B(density.b() * 160.0f))
                composerImpl.n0(iconSlot)
            }
            val icon = iconSlot as Drawable?
            val itemModifier = p43.a(scope, ix6.V(pc5.g(ip3.a, 1.0f), 0.0f, 4.0f, 1))
            val shape = zx4.b(20.0f)
            // f on the callback and h on info decide, together with the ts0.a check, whether a new
            // handler replaces the stored one.
            val clickChanged = composerImpl.f(onWidgetSelected) or composerImpl.h(info)
            var onClick = composerImpl.R()
            if (clickChanged || onClick === empty) {
                onClick = object : w92 {
                    override fun invoke(): Any? {
                        onWidgetSelected.invoke(info)
                        return y26.a
                    }
                }
                composerImpl.n0(onClick)
            }
            no0.h(
                onClick as w92, itemModifier, false, shape, null, null, null,
                db.A(802120386, composerImpl, object : oa2 {
                    fun invoke(cardScope: un0, cardComposer: vs0, cardChanged: Int) {
                        val cardComposerImpl = cardComposer as hb2
                        // 0x11 is 17, so the body is skipped, with X called instead, only when bit
                        // 16 is set and bit 1 is clear.
                        if (cardComposerImpl.U(cardChanged and 1, (cardChanged and 0x11) != 16)) {
                            val columnPolicy = sn0.a(q44.c, pi2.z, cardComposerImpl, 0)
                            val keyHash = cardComposerImpl.T.hashCode()
                            val localMap = cardComposerImpl.l()
                            val baseModifier = ip3.a
                            val materialized = s70.F(cardComposerImpl, baseModifier)
                            val factory = ms0.b
                            // The outer group opened by h0 is closed by the second p(true) at the
                            // end. S chooses between k(factory) and q0().
                            cardComposerImpl.h0()
                            if (cardComposerImpl.S) {
                                cardComposerImpl.k(factory)
                            } else {
                                cardComposerImpl.q0()
                            }
                            val setMeasurePolicy = ms0.f
                            // setMeasurePolicy, setLocalMap, setKeyHash, applyKeyHash and
                            // setModifier are applied in this order. The inner row group below
                            // repeats the sequence with its own values.
                            cj3.D(cardComposerImpl, setMeasurePolicy, columnPolicy)
                            val setLocalMap = ms0.e
                            cj3.D(cardComposerImpl, setLocalMap, localMap)
                            val setKeyHash = ms0.g
                            cj3.D(cardComposerImpl, setKeyHash, keyHash)
                            val applyKeyHash = ms0.h
                            cj3.z(cardComposerImpl, applyKeyHash)
                            val setModifier = ms0.d
                            cj3.D(cardComposerImpl, setModifier, materialized)
                            // Both branches call d0 with different keys, so the single p(false)
                            // after them closes one group on either path.
                            if (previewImage != null) {
                                cardComposerImpl.d0(-1885903505)
                                val fillWidth = pc5.g(baseModifier, 1.0f)
                                // minHeight is bounded by 60 and 200, so 300 yields 200, 40 yields
                                // 60 and 120 stays 120. The e field of that result is the height
                                // passed to pc5.i.
                                val minHeight = info.minHeight.toFloat()
                                // Preview height follows the widget's minimum height, clamped to a range
                                nd2.b(
                                    previewImage, null,
                                    ix6.T(
                                        i16.f(
                                            pc5.i(fillWidth, (tv6.q(eg1(minHeight), eg1(60.0f), eg1(200.0f)) as eg1).e),
                                            (cardComposerImpl.j(bj3.a) as zi3).a.r, qk3.j
                                        ),
                                        16.0f
                                    ),
                                    cardComposerImpl, 48, 1016
                                )
                            } else {
                                cardComposerImpl.d0(-1911156074)
                            }
                            cardComposerImpl.p(false)
                            val rowModifier = ix6.T(baseModifier, 16.0f)
                            val alignment = pi2.x
                            val rowPolicy = jy4.a(pq(12.0f, true, g(3)), alignment, cardComposerImpl, 54)
                            val rowKeyHash = cardComposerImpl.T.hashCode()
                            val rowLocalMap = cardComposerImpl.l()
                            val rowMaterialized = s70.F(cardComposerImpl, rowModifier)
                            cardComposerImpl.h0()
                            if (cardComposerImpl.S) {
                                cardComposerImpl.k(factory)
                            } else {
                                cardComposerImpl.q0()
                            }
                            cj3.D(cardComposerImpl, setMeasurePolicy, rowPolicy)
                            cj3.D(cardComposerImpl, setLocalMap, rowLocalMap)
                            // mk0.r receives the row key hash along with the same setKeyHash and
                            // applyKeyHash the outer group passed to cj3.D and cj3.z.
                            mk0.r(rowKeyHash, cardComposerImpl, setKeyHash, cardComposerImpl, applyKeyHash)
                            cj3.D(cardComposerImpl, setModifier, rowMaterialized)
                            nd2.b(icon, null, pc5.q(baseModifier, 24.0f), cardComposerImpl, 432, 1016)
                            val weight = v23(1.0f, true)
                            val label: String = info.loadLabel(packageManager)
                            ns5.b(
                                label, weight, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                                (cardComposerImpl.j(bj3.a) as zi3).b.i, cardComposerImpl, 0, 24960, 110588
                            )
                            // The first p(true) closes the inner row group, and the second closes
                            // the outer group opened before the preview.
                            cardComposerImpl.p(true)
                            cardComposerImpl.p(true)
                            return
                        }
                        cardComposerImpl.X()
                    }

                    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
                        invoke(o as un0, o1 as vs0, (o2 as Number).toInt())
                        return y26.a
                    }
                }),
                composerImpl, 100663296
            )
            composerImpl.p(false)
            return
        }
        composerImpl.X()
    }
}
