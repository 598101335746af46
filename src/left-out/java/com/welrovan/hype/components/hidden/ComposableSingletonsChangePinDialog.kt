/*
 * Holds two composable bodies that render the dialog's Cancel and Apply button texts through the
 * same ns5.b call, differing only in the string resource. Public a and b forward to them, and each
 * body guards its drawing on the changed flags.
 */
package com.welrovan.hype.components.hidden

import com.welrovan.hype.R
import unnamed.fv6
import unnamed.hb2
import unnamed.lq0
import unnamed.ly4
import unnamed.ns5
import unnamed.oa2
import unnamed.pq0
import unnamed.vs0
import unnamed.y26

object `ComposableSingletons$ChangePinDialogKt` {
    internal var `lambda$1855252326`: oa2 = lq0(1855252326, false, pq0(20))
        private set
    internal var `lambda$1781667748`: oa2 = lq0(1781667748, false, pq0(21))
        private set

    /**
     * Note that a reaches the Cancel body and b reaches the Apply body.
     */
    @JvmStatic
    fun a(rowScope: ly4, composer: vs0, changed: Int): y26 {
        return lambda1781667748Lambda1(rowScope, composer, changed)
    }

    @JvmStatic
    fun b(rowScope: ly4, composer: vs0, changed: Int): y26 {
        return lambda1855252326Lambda0(rowScope, composer, changed)
    }

    @JvmStatic
    private fun lambda1781667748Lambda1(rowScope: ly4, composer: vs0, changed: Int): y26 {
        // Masks bits 0 and 4 of changed: 0x10 gives 16, so shouldCompose is false, while 0x11 or 0
        // gives true.
        val shouldCompose = (changed and 0x11) != 16
        val composerImpl = composer as hb2
        if (composerImpl.U(changed and 1, shouldCompose)) {
            ns5.b(fv6.N(composerImpl, R.string.common_cancel), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
        } else {
            composerImpl.X()
        }

        // Both branches reach this line, so y26.a is returned whether or not the text was drawn.
        return y26.a
    }

    @JvmStatic
    private fun lambda1855252326Lambda0(rowScope: ly4, composer: vs0, changed: Int): y26 {
        val shouldCompose = (changed and 0x11) != 16
        val composerImpl = composer as hb2
        if (composerImpl.U(changed and 1, shouldCompose)) {
            ns5.b(fv6.N(composerImpl, R.string.common_apply), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142)
        } else {
            composerImpl.X()
        }

        return y26.a
    }
}
