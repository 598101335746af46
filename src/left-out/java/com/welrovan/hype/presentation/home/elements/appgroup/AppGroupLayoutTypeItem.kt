/*
 * Draws one entry of a lazy list of layout-type options, acting as the item-content function that
 * takes scope, index, composer and change flags. It reads the (value, label) pair at the index and
 * marks the entry selected when value equals currentLayoutType(editedLayoutType). It then hands
 * uh0.b that flag, a click handler from LayoutTypeClick over the same editedLayoutType, and a
 * label from LayoutTypeLabel.
 */
package com.welrovan.hype.presentation.home.elements.appgroup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function4
import unnamed.cw1
import unnamed.bj3
import unnamed.db
import unnamed.hb2
import unnamed.ts0
import unnamed.uh0
import unnamed.zi3

class AppGroupLayoutTypeItem(
    private val items: List<Any?>,
    private val editedLayoutType: MutableState<String>,
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {

    override fun invoke(itemScope: LazyItemScope, index: Int, composer: Composer?, changed: Int) {
        // Record which arguments changed since the last composition
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = changed or if ((composer as hb2).f(itemScope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as hb2).d(index)) 32 else 16
        }
        val composerImpl = composer as hb2
        // The body runs unless dirty masked with 0x93 equals 146 (bits 2, 16 and 128 set, bit 1
        // clear); otherwise only X() is called.
        if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
            val (value, label) = items[index] as Pair<String, String>
            composerImpl.d0(2074433006)
            val selected = currentLayoutType(editedLayoutType) == value
            val valueChanged = composerImpl.f(value)
            var onClick = composerImpl.R()
            // A fresh LayoutTypeClick is made and stored with n0 only when f reports value changed
            // or R() returned ts0.a; otherwise the handler from R() is reused.
            if (valueChanged || onClick === ts0.a) {
                onClick = LayoutTypeClick(value, editedLayoutType)
                composerImpl.n0(onClick)
            }
            uh0.b(
                selected,
                onClick as () -> Unit,
                db.A(-1469226447, composerImpl, LayoutTypeLabel(label)),
                null, false, null, null,
                cw1.b(
                    0L, 0L, 0L, 0L, 0L,
                    (composerImpl.j(bj3.a) as zi3).a.c,
                    (composerImpl.j(bj3.a) as zi3).a.d,
                    0L, composerImpl, 3455,
                ),
                null, null, null, null, composerImpl, 384, 16120,
            )
            composerImpl.p(false)
            return
        }
        composerImpl.X()
    }
}
