/*
 * Draws the LegacyShortcutProvider at a given index of items as a tappable card that holds the
 * shortcut's icon and label. The untyped invoke unboxes its arguments into the typed invoke. That
 * method builds a dirty mask from changed, scope and index, then either emits the card or only
 * calls X. The click handler is kept in a slot read with R and replaced through n0. The card body
 * is a nested oa2 object whose invoke emits one group with the icon and a weighted label.
 */
package com.welrovan.hype.components.widget

import com.welrovan.hype.data.shortcut.LegacyShortcutProvider
import unnamed.bj3
import unnamed.cj3
import unnamed.db
import unnamed.g
import unnamed.hb2
import unnamed.i16
import unnamed.ip3
import unnamed.ix6
import unnamed.jy4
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
import unnamed.qk3
import unnamed.s70
import unnamed.sv2
import unnamed.ts0
import unnamed.un0
import unnamed.v23
import unnamed.vs0
import unnamed.w92
import unnamed.y26
import unnamed.y92
import unnamed.zi3
import unnamed.zx4

/**
 * Renders a single shortcut item.
 *
 * Contains:
 * - Shortcut icon and label
 * - Item background/clickable container
 * - Tap handler for shortcut selection
 */
class ShortcutItemContent(
    private val items: List<*>,
    private val onShortcutSelected: y92?,
    private val colorSurface: Long
) : pa2 {

    fun invoke(scope: p43, index: Int, composer: vs0, changed: Int) {
        var dirty: Int
        // When bits 2 and 4 (mask 6) of changed are both clear, dirty gains 4 if f(scope) returns
        // true and 2 otherwise. Bits 16 and 32 (mask 48) are filled the same way from d(index).
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as hb2).f(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if ((composer as hb2).d(index)) 32 else 16)
        }
        val composerImpl = composer as hb2
        // 147 is 128+16+2+1, so the second argument is false only when bits 2, 16 and 128 are set
        // and bit 1 is clear. For example, changed = 0 with both checks false gives dirty 18, and
        // 18 and 147 is 18, so true is passed. When U returns false, X runs instead of the body.
        if (composerImpl.U(dirty and 1, (dirty and 147) != 146)) {
            // Every entry reached here must be a LegacyShortcutProvider, or this cast throws
            // ClassCastException.
            val shortcut = items[index] as LegacyShortcutProvider
            composerImpl.d0(1425080497)

            val itemModifier = p43.a(scope, ix6.V(pc5.g(ip3.a, 1.0f), 0.0f, 4.0f, 1))
            val shape = zx4.b(20.0f)
            // The click handler is remembered until the callback or the shortcut changes
            val clickChanged = composerImpl.f(onShortcutSelected) or composerImpl.h(shortcut)
            var onClick = composerImpl.R()
            // A slot holding ts0.a is handled like a change, so a new handler is built and stored
            // with n0.
            if (clickChanged || onClick === ts0.a) {
                onClick = object : w92 {
                    override fun invoke(): Any? {
                        // A null onShortcutSelected turns the tap into a no-op, but the handler is
                        // still built and stored.
                        onShortcutSelected?.invoke(shortcut)
                        return y26.a
                    }
                }
                composerImpl.n0(onClick)
            }
            no0.h(
                onClick as w92, itemModifier, false, shape, null, null, null,
                db.A(881999937, composerImpl, object : oa2 {
                    fun invoke(cardScope: un0, cardComposer: vs0, cardChanged: Int) {
                        val cardComposerImpl = cardComposer as hb2
                        // 0x11 is 17, so the card body is skipped, with X called instead, only
                        // when bit 16 is set and bit 1 is clear.
                        if (cardComposerImpl.U(cardChanged and 1, (cardChanged and 0x11) != 16)) {
                            val baseModifier = ip3.a
                            val paddedModifier = ix6.T(baseModifier, 16.0f)
                            val alignment = pi2.x
                            val arrangement = pq(12.0f, true, g(3))
                            val rowPolicy = jy4.a(arrangement, alignment, cardComposerImpl, 54)
                            val keyHash = cardComposerImpl.T.hashCode()
                            val localMap = cardComposerImpl.l()
                            val materialized = s70.F(cardComposerImpl, paddedModifier)
                            val factory = ms0.b
                            // h0 is closed by the p(true) before the return. S decides whether
                            // k(factory) or q0() runs, and then the cj3 calls write rowPolicy,
                            // localMap, keyHash and materialized in this order.
                            cardComposerImpl.h0()
                            if (cardComposerImpl.S) {
                                cardComposerImpl.k(factory)
                            } else {
                                cardComposerImpl.q0()
                            }
                            cj3.D(cardComposerImpl, ms0.f, rowPolicy)
                            cj3.D(cardComposerImpl, ms0.e, localMap)
                            cj3.D(cardComposerImpl, ms0.g, keyHash)
                            cj3.z(cardComposerImpl, ms0.h)
                            cj3.D(cardComposerImpl, ms0.d, materialized)
                            // colorSurface is used only here, as the i16.f argument for the 36.0
                            // icon clipped by zx4.b(10.0f).
                            nd2.b(
                                shortcut.icon, null,
                                ix6.T(i16.f(sv2.v(pc5.q(baseModifier, 36.0f), zx4.b(10.0f)), colorSurface, qk3.j), 4.0f),
                                cardComposerImpl, 48, 1016
                            )
                            val weight = v23(1.0f, true)
                            ns5.b(
                                shortcut.label, weight, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                                (cardComposerImpl.j(bj3.a) as zi3).b.i, cardComposerImpl, 0, 24960, 110588
                            )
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

    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        // o must be a p43, o1 and o3 Numbers and o2 a vs0, otherwise the casts throw; the result
        // is always y26.a.
        invoke(o as p43, (o1 as Number).toInt(), o2 as vs0, (o3 as Number).toInt())
        return y26.a
    }
}
